package app.ui.about;

import app.list.AboutRow;

import androidx.recyclerview.widget.DiffUtil;

import f.p.c.j;

/**
 * Both arguments must be AboutRow instances. Any other type fails the cast, and a null argument
 * ends in an exception.
 */
public final class AboutDiffCallback extends DiffUtil.ItemCallback {

    // Compares the two rows by equality.
    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        AboutRow oldItem = (AboutRow) obj;
        AboutRow newItem = (AboutRow) obj2;
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem != null) {
            return j.a(oldItem, newItem);
        }
        j.a("newItem");
        throw null;
    }

    // Compares the two rows by id.
    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        AboutRow oldItem = (AboutRow) obj;
        AboutRow newItem = (AboutRow) obj2;
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem == null) {
            j.a("newItem");
            throw null;
        }
        return oldItem.id == newItem.id;
    }
}
