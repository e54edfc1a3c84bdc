/*
 * Reads the key and position from the wrapped ChatViewHolder on every call, so they follow
 * whatever item the holder is bound to at that moment.
 */
package app.list.holder;

import androidx.recyclerview.selection.ItemDetailsLookup;

// Selection details for a chat row
public final class ChatItem extends ItemDetailsLookup.ItemDetails<Long> {
    public final ChatViewHolder holder;

    @Override
    public Long getSelectionKey() {
        // Without stable ids, getItemId returns RecyclerView.NO_ID (-1).
        return holder.getItemId();
    }

    public ChatItem(ChatViewHolder chatViewHolder) {
        super();
        this.holder = chatViewHolder;
    }

    @Override
    public int getPosition() {
        return holder.getAdapterPosition();
    }
}
