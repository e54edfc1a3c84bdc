/*
 * List rows for interlocutors: an abstract base giving each row a long id and a title, with one
 * subclass wrapping a stored Interlocutor and another for an add row built from a title alone. An
 * InterlocutorItem copies id and name from its interlocutor at construction and compares only by
 * that interlocutor. An AddInterlocutorItem draws a random id and compares only by title.
 */
package app.list.item;

import android.net.Uri;

import app.storage.model.Interlocutor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public abstract class InterlocutorListItem {

    public abstract long getId();
    public abstract String getTitle();

    public InterlocutorListItem(DefaultConstructorMarker marker) {
    }

    public InterlocutorListItem() {
    }

    public static final class InterlocutorItem extends InterlocutorListItem {
        public final Interlocutor interlocutor;

        public final long id;
        public final String name;


        /**
         * Throws on a null interlocutor. id and name are read once here, so later reassignment of
         * the interlocutor's fields does not reach getId or getTitle.
         */
        public InterlocutorItem(Interlocutor interlocutor) {
            super(null);
            if (interlocutor == null) {
                Intrinsics.checkNotNullParameter(interlocutor, "interlocutor");
                throw null;
            }
            this.interlocutor = interlocutor;
            long interlocutorId = this.interlocutor.id;
            this.id = interlocutorId;
            this.name = this.interlocutor.name;
            Uri uri = this.interlocutor.avatarPath;
            String imei = this.interlocutor.imei;

        }

        public long getId() {
            return this.id;
        }

        public String getTitle() {
            return this.name;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof InterlocutorItem) {
                    // Equality and hash come from the interlocutor alone, and id and name are
                    // derived from it.
                    return Intrinsics.areEqual(this.interlocutor, ((InterlocutorItem) obj).interlocutor);
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            Interlocutor interlocutor = this.interlocutor;
            if (interlocutor != null) {
                return interlocutor.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("InterlocutorItem(interlocutor=");
            builder.append(this.interlocutor);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class AddInterlocutorItem extends InterlocutorListItem {
        public final long id;
        public final String title;

        public AddInterlocutorItem(String title) {
            super(null);
            if (title == null) {
                Intrinsics.checkNotNullParameter(title, "title");
                throw null;
            }
            this.title = title;
            // Random id for the "add" row
            this.id = Random.Default.nextLong();
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof AddInterlocutorItem) {
                    // Compares titles only and leaves out the random id.
                    return Intrinsics.areEqual(this.title, ((AddInterlocutorItem) obj).title);
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String str = this.title;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        public String toString() {
            return new StringBuilder("AddInterlocutorItem(title=").append(this.title).append(")").toString();
        }

        @Override
        public long getId() {
            return this.id;
        }

        @Override
        public String getTitle() {
            return this.title;
        }
    }
}
