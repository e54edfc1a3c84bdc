/*
 * Lets AboutAdapter's differ match old and new about rows. Matching ids decide whether a row was
 * kept or moved, and full equality decides whether a kept row must be rebound. Arguments are cast
 * to AboutRow and nulls are rejected.
 */
package app.ui.about;

import app.list.AboutRow;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class AboutDiffCallback extends DiffUtil.ItemCallback {

    // Compares the two rows by equality.
    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        AboutRow oldItem = (AboutRow) obj;
        AboutRow newItem = (AboutRow) obj2;
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem != null) {
            // Relies on AboutRow.equals, so a change to any field that equals compares triggers a
            // rebind.
            return Intrinsics.areEqual(oldItem, newItem);
        }
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        throw null;
    }

    // Compares the two rows by id.
    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        AboutRow oldItem = (AboutRow) obj;
        AboutRow newItem = (AboutRow) obj2;
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }
        return oldItem.id == newItem.id;
    }
}
