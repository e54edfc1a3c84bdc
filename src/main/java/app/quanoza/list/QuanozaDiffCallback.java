package app.quanoza.list;

import app.list.item.InterlocutorListItem;

import androidx.recyclerview.widget.DiffUtil;

import f.p.c.j;

/**
 * Both checks reject a null argument, then cast to InterlocutorListItem, so any other item type
 * fails with ClassCastException.
 */
public final class QuanozaDiffCallback extends DiffUtil.ItemCallback<InterlocutorListItem> {
    @Override
    public boolean areItemsTheSame(InterlocutorListItem oldItem, InterlocutorListItem newItem) {
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem == null) {
            j.a("newItem");
            throw null;
        }
        return ((InterlocutorListItem) oldItem).getId() == ((InterlocutorListItem) newItem).getId();
    }

    @Override
    public boolean areContentsTheSame(InterlocutorListItem oldItem, InterlocutorListItem newItem) {
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem == null) {
            j.a("newItem");
            throw null;
        }
        // Only titles are compared, so a change in any other field is not detected here.
        return j.a((Object) ((InterlocutorListItem) oldItem).getTitle(), (Object) ((InterlocutorListItem) newItem).getTitle());
    }
}
