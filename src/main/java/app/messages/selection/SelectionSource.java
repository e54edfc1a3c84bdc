package app.messages.selection;

import e.t.c.l;

/**
 * Supplies selection state with Long keys, matching the message ids the adapter's tracker uses.
 */
public interface SelectionSource {
    l.a<Long> getSelection();
}
