package app.ui.favorites;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.messages.FavoriteMessage;
import chat.model.ItemType;
import app.list.holder.FavoriteMessageViewHolder;
import app.storage.model.Message;

import androidx.recyclerview.selection.SelectionTracker;

import f.p.c.j;

/**
 * Rows are keyed by messageId: both the selection lookup and the item ids use it.
 */
public final class FavoriteMessagesAdapter extends e.s.i<FavoriteMessage, RecyclerView.ViewHolder> {
    public SelectionTracker<Long> selectionTracker;
    public final FavoriteClickHolder clickListener;
    public FavoriteMessagesAdapter(FavoriteClickHolder clickListener) {
        super(new FavoriteItemCallback());
        if (clickListener != null) {
            this.clickListener = clickListener;
        } else {
            j.a("clickListener");
            throw null;
        }
    }

    @Override
    public int b(int position) {
        // A row not loaded yet (null) reports Item too, and binds empty until its page arrives.
        Object value = c(position);
        if (value instanceof FavoriteMessage) {
            return ItemType.Item.code;
        }
        return ItemType.Item.code;
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup parent, int viewType) {
        if (parent == null) {
            j.a("parent");
            throw null;
        }
        ItemType type = ItemType.Companion.fromCode(viewType);
        // Only Item rows get a holder here. A Header view type throws.
        switch (type) {
            case Header:
                throw new IllegalArgumentException("Неправильный holder для Dialog");
            case Item:
                return FavoriteMessageViewHolder.Companion.create(parent);
            default:
                throw new f.d_2();
        }
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, int position) {
        // This stays false when no selection tracker has been set.
        boolean selected = false;
        if (holder == null) {
            j.a("holder");
            throw null;
        }
        if (holder instanceof FavoriteMessageViewHolder) {
            FavoriteMessage item = c(position);
            FavoriteMessageViewHolder viewHolder = (FavoriteMessageViewHolder) holder;
            FavoriteClickHolder clickListener = this.clickListener;
            SelectionTracker<Long> selectionTracker = this.selectionTracker;
            if (selectionTracker != null) {
                FavoriteMessage current = c(position);
                // An item that is not loaded yet is looked up with a null key.
                selected = selectionTracker.isSelected(current != null ? Long.valueOf(current.messageId) : null);
            }
            if (clickListener != null) {
                viewHolder.binding.setFavorite(clickListener);
                viewHolder.binding.setMessage(item);
                // The sender is rebuilt from the favorite's own fields on each bind. This is
                // skipped for an item that is not loaded.
                if (item != null) {
                    viewHolder.binding.setSender(new Message(item.messageId, item.incoming, item.getDialogId(), item.content, item.getMessageCreateDt(), item.state, null, null, item.isStared, false, false));
                }
                // Incoming items swap the two values used by outgoing and unloaded items.
                if (item == null || !item.incoming) {
                    viewHolder.binding.setTextColor(8);
                    viewHolder.binding.setBackgroundColor(0);
                } else {
                    viewHolder.binding.setTextColor(0);
                    viewHolder.binding.setBackgroundColor(8);
                }
                holder.itemView.setActivated(selected);
                viewHolder.binding.c();
                return;
            }
            j.a("clickListener");
            throw null;
        }
    }

    @Override
    public long a(int position) {
        // Reads the current list directly so that asking for an id does not trigger a page load.
        androidx.paging.PagedList<FavoriteMessage> currentList = getCurrentList();
        if (currentList != null) {
            FavoriteMessage message = currentList.get(position);
            // A loaded item's id is its messageId, the same key the selection tracker is given.
            if (message != null) {
                return message.messageId;
            }
        }
        // Items that are not loaded yet get a random id.
        return f.q.c_2.b.b();
    }
}
