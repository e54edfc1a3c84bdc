/*
 * Compares interlocutor list items so the list updates only the rows that changed.
 */
package app.quanoza.list;

import app.list.item.InterlocutorListItem;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class QuanozaDiffCallback extends DiffUtil.ItemCallback<InterlocutorListItem> {
    @Override
    public boolean areItemsTheSame(InterlocutorListItem oldItem, InterlocutorListItem newItem) {
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }
        // Items are the same when their getId values match.
        return ((InterlocutorListItem) oldItem).getId() == ((InterlocutorListItem) newItem).getId();
    }

    @Override
    public boolean areContentsTheSame(InterlocutorListItem oldItem, InterlocutorListItem newItem) {
        if (oldItem == null) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            throw null;
        }
        if (newItem == null) {
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            throw null;
        }
        // Contents count as unchanged when the titles are equal, even if other fields differ, so
        // such rows are not rebound.
        return Intrinsics.areEqual(oldItem.getTitle(), newItem.getTitle());
    }
}
