/*
 * Wraps a FavoriteMessageViewHolder and reads its item id and adapter position on each call, so
 * the details follow the holder's current binding.
 */
package app.list.holder;

import androidx.recyclerview.selection.ItemDetailsLookup;

// Selection details for a favorite message row
public final class FavoriteMessageItem extends ItemDetailsLookup.ItemDetails<Long> {
    public final FavoriteMessageViewHolder holder;

    @Override
    public Long getSelectionKey() {
        return holder.getItemId();
    }

    public FavoriteMessageItem(FavoriteMessageViewHolder favoriteMessageViewHolder) {
        super();
        this.holder = favoriteMessageViewHolder;
    }

    @Override
    public int getPosition() {
        // Returns -1 (NO_POSITION) when the holder has no known adapter position.
        return holder.getAdapterPosition();
    }
}
