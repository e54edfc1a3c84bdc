/*
 * Immutable row value for an about list: a numeric id, a required title, an optional description
 * and a no-argument action. equals, hashCode and toString all cover the same four fields, so two
 * rows are equal only when every field matches.
 */
package app.list;

import kotlin.jvm.internal.Intrinsics;

public final class AboutRow {
    public final long id;
    public final String title;
    public final String description;
    public final kotlin.jvm.functions.Function0<?> action;

    public AboutRow(long id, String title, String description, kotlin.jvm.functions.Function0<?> action) {
        // Title and action must be non-null, and either one being null throws before any field is
        // set. Description is not checked and may be null.
        if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        }
        if (action == null) {
            Intrinsics.checkNotNullParameter(action, "action");
            throw null;
        }
        this.id = id;
        this.title = title;
        this.description = description;
        this.action = action;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AboutRow) {
                AboutRow aboutRow = (AboutRow) obj;
                // Fields are compared in the order id, title, description, action. areEqual treats
                // two nulls as equal, which covers a null description.
                return this.id == aboutRow.id && Intrinsics.areEqual(this.title, aboutRow.title) && Intrinsics.areEqual(this.description, aboutRow.description) && Intrinsics.areEqual(this.action, aboutRow.action);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long idValue = this.id;
        String str = this.title;
        int actionHash = 0;
        int hashCode = str != null ? str.hashCode() : 0;
        String str2 = this.description;
        // The hash is ((titleHash + foldedId*31)*31 + descriptionHash)*31 + actionHash. The id is
        // folded to an int by xoring its high and low halves, so id 2 folds to 2.
        int partial = ((hashCode + (((int) (idValue ^ (idValue >>> 32))) * 31)) * 31 + (str2 != null ? str2.hashCode() : 0)) * 31;
        kotlin.jvm.functions.Function0<?> actionValue = this.action;
        if (actionValue != null) {
            actionHash = actionValue.hashCode();
        }
        return partial + actionHash;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("AboutRow(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", action=");
        builder.append(this.action);
        builder.append(")");
        return builder.toString();
    }
}
