/*
 * Supplies the Long-keyed item details for the current selection.
 */
package app.messages.selection;

import androidx.recyclerview.selection.ItemDetailsLookup;

public interface SelectionSource {
    ItemDetailsLookup.ItemDetails<Long> getSelection();
}
