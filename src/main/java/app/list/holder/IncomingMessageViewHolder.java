/*
 * Recycler row for an incoming message that also serves as a SelectionSource for the selection
 * library. Companion.create inflates MessageIncomingHolderBinding under the parent without
 * attaching it and keeps the binding public for the adapter to fill. getSelection returns details
 * whose key is this holder's item id and whose position is its adapter position, both read at the
 * moment they are asked for.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.selection.SelectionSource;
import app.ui.binding.MessageIncomingHolderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IncomingMessageViewHolder extends RecyclerView.ViewHolder implements SelectionSource {
    @Override
    public ItemDetailsLookup.ItemDetails<Long> getSelection() {
        // Built fresh on each call. The key is -1 (NO_ID) unless the adapter has stable ids, and
        // the position is -1 while unknown.
        return new ItemDetailsLookup.ItemDetails<Long>() {

            @Override
            public Long getSelectionKey() {
                return IncomingMessageViewHolder.this.getItemId();
            }

            @Override
            public int getPosition() {
                return IncomingMessageViewHolder.this.getAdapterPosition();
            }

        };
    }

    public static final Companion Companion = new Companion(null);

    public final MessageIncomingHolderBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final IncomingMessageViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            // attachToParent is false, leaving RecyclerView to add the row view.
            MessageIncomingHolderBinding binding = MessageIncomingHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemMsgIncomingHolde…tInflater, parent, false)");
            return new IncomingMessageViewHolder(binding, null);
        }
    }

    private IncomingMessageViewHolder(MessageIncomingHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Ignores its marker. Companion.create passes null.
     */
    public IncomingMessageViewHolder(MessageIncomingHolderBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
