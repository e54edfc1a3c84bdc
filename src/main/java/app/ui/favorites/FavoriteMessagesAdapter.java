/*
 * Shows favorite messages as a paged list whose rows are diffed with FavoriteItemCallback. Every
 * view type resolves to a FavoriteMessageViewHolder, and binding fills its data binding with the
 * click holder, the message, a Message built from it and a pair of colour values chosen by
 * direction. An optional SelectionTracker keyed by message id marks selected rows as activated,
 * and getItemId supplies those same ids.
 */
package app.ui.favorites;

import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.messages.FavoriteMessage;
import chat.model.ItemType;
import app.list.holder.FavoriteMessageViewHolder;
import app.storage.model.Message;

import androidx.recyclerview.selection.SelectionTracker;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class FavoriteMessagesAdapter extends PagedListAdapter<FavoriteMessage, RecyclerView.ViewHolder> {
    /**
     * Stays null until it is assigned from outside; while it is null, no row is shown as selected.
     */
    public SelectionTracker<Long> selectionTracker;
    public final FavoriteClickHolder clickListener;
    public FavoriteMessagesAdapter(FavoriteClickHolder clickListener) {
        super(new FavoriteItemCallback());
        if (clickListener != null) {
            this.clickListener = clickListener;
        } else {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row not loaded yet (null) reports Item too, and binds empty until its page arrives.
        Object value = getItem(position);
        if (value instanceof FavoriteMessage) {
            return ItemType.Item.code;
        }
        return ItemType.Item.code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            throw null;
        }
        // fromCode maps the int from getItemViewType back to an ItemType. A Header code is
        // rejected with IllegalArgumentException because this list has only message rows.
        ItemType type = ItemType.Companion.fromCode(viewType);
        switch (type) {
            case Header:
                throw new IllegalArgumentException("Неправильный holder для Dialog");
            case Item:
                return FavoriteMessageViewHolder.Companion.create(parent);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean selected = false;
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        // Holders of any other type are left unbound.
        if (holder instanceof FavoriteMessageViewHolder) {
            FavoriteMessage item = getItem(position);
            FavoriteMessageViewHolder viewHolder = (FavoriteMessageViewHolder) holder;
            FavoriteClickHolder clickListener = this.clickListener;
            SelectionTracker<Long> selectionTracker = this.selectionTracker;
            if (selectionTracker != null) {
                FavoriteMessage current = getItem(position);
                // The tracker is queried with the message id, the same key getItemId returns for
                // loaded rows.
                selected = selectionTracker.isSelected(current != null ? Long.valueOf(current.messageId) : null);
            }
            if (clickListener != null) {
                viewHolder.binding.setFavorite(clickListener);
                viewHolder.binding.setMessage(item);
                if (item != null) {
                    // Rebuilds a Message from the favorite's id, direction, dialog id, content,
                    // creation time, state and star flag, with null and false in its remaining
                    // slots. An unloaded row does not reach this call, so its recycled binding
                    // keeps the sender it had before.
                    viewHolder.binding.setSender(new Message(item.messageId, item.incoming, item.getDialogId(), item.content, item.getMessageCreateDt(), item.state, null, null, item.isStared, false, false));
                }
                // Incoming messages get text 0 and background 8; outgoing or unloaded rows get the
                // reverse pair.
                if (item == null || !item.incoming) {
                    viewHolder.binding.setTextColor(8);
                    viewHolder.binding.setBackgroundColor(0);
                } else {
                    viewHolder.binding.setTextColor(0);
                    viewHolder.binding.setBackgroundColor(8);
                }
                holder.itemView.setActivated(selected);
                // Applies the bindings right away instead of on the next frame, so the row shows
                // its new data before RecyclerView measures it.
                viewHolder.binding.executePendingBindings();
                return;
            }
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Reads the current list directly so that asking for an id does not trigger a page load.
        androidx.paging.PagedList<FavoriteMessage> currentList = getCurrentList();
        if (currentList != null) {
            FavoriteMessage message = currentList.get(position);
            if (message != null) {
                return message.messageId;
            }
        }
        // Items that are not loaded yet get a random id.
        return Random.Default.nextLong();
    }
}
