package app.messages.selection;

import app.storage.model.Message;

import androidx.recyclerview.widget.DiffUtil;

import f.p.c.j;

public final class MessagesDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem == null) {
            j.a("newItem");
            throw null;
        }
        // Messages count as the same item when their ids match.
        return ((Message) oldItem).id == ((Message) newItem).id;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (oldItem == null) {
            j.a("oldItem");
            throw null;
        }
        if (newItem != null) {
            // The content check uses whole-object equality, so it depends on Message's equals.
            return j.a(oldItem, newItem);
        }
        j.a("newItem");
        throw null;
    }
}
