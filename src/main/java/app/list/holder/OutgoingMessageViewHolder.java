/*
 * Recycler row for an outgoing message that also acts as a SelectionSource. Companion.create
 * inflates OutgoingMessageHolderBinding under the parent without attaching it and wraps it, and
 * the public binding is filled by the adapter. getSelection hands the selection library details
 * that read this holder's item id and adapter position only when queried, so they follow
 * rebinding.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.selection.SelectionSource;
import app.ui.binding.OutgoingMessageHolderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OutgoingMessageViewHolder extends RecyclerView.ViewHolder implements SelectionSource {
    @Override
    public ItemDetailsLookup.ItemDetails<Long> getSelection() {
        // A new object is built on each call. The key is -1 (NO_ID) unless the adapter uses stable
        // ids, and the position is -1 (NO_POSITION) while the holder's position is unknown.
        return new ItemDetailsLookup.ItemDetails<Long>() {

            @Override
            public Long getSelectionKey() {
                return OutgoingMessageViewHolder.this.getItemId();
            }

            @Override
            public int getPosition() {
                return OutgoingMessageViewHolder.this.getAdapterPosition();
            }

        };
    }

    public static final Companion Companion = new Companion(null);

    public final OutgoingMessageHolderBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final OutgoingMessageViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }

            // Uses the parent for layout params only. RecyclerView attaches the view.
            OutgoingMessageHolderBinding binding = OutgoingMessageHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemMsgOutgoingHolde…tInflater, parent, false)");
            return new OutgoingMessageViewHolder(binding, null);
        }
    }

    private OutgoingMessageViewHolder(OutgoingMessageHolderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Ignores its marker. Companion.create passes null.
     */
    public OutgoingMessageViewHolder(OutgoingMessageHolderBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
