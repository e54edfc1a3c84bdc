package app.messages.selection;

import app.storage.model.Message;

import e.t.d.m;

import f.p.c.j;

public final class MessagesDiffCallback extends m.d_2 {
    @Override
    public boolean b(Object oldItem, Object newItem) {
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
    public boolean a(Object oldItem, Object newItem) {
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
