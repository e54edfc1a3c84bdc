/*
 * Recycler row for a date header in a message list that also serves as a SelectionSource.
 * Companion.create inflates ListItemMsgDateHolderBinding and passes only its root to
 * RecyclerView.ViewHolder, and the binding itself is not kept. getSelection gives the selection
 * library details whose key and position are read from this holder when asked.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.selection.ItemDetailsLookup;
import androidx.recyclerview.widget.RecyclerView;

import app.messages.selection.SelectionSource;
import app.ui.binding.ListItemMsgDateHolderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateHeaderViewHolder extends RecyclerView.ViewHolder implements SelectionSource {
    @Override
    public ItemDetailsLookup.ItemDetails<Long> getSelection() {
        // A new details object is built on each call. Its key is the holder's item id, which is
        // NO_ID (-1) without stable ids. Its position is NO_POSITION (-1) while the holder has no
        // known adapter position.
        return new ItemDetailsLookup.ItemDetails<Long>() {

            @Override
            public Long getSelectionKey() {
                return DateHeaderViewHolder.this.getItemId();
            }

            @Override
            public int getPosition() {
                return DateHeaderViewHolder.this.getAdapterPosition();
            }

        };
    }

    public static final Companion Companion = new Companion(null);



    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final DateHeaderViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }

            ListItemMsgDateHolderBinding binding = ListItemMsgDateHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemMsgDateHolderBin…tInflater, parent, false)");
            return new DateHeaderViewHolder(binding, null);
        }
    }

    private DateHeaderViewHolder(ListItemMsgDateHolderBinding binding) {
        super(binding.getRoot());

    }

    public DateHeaderViewHolder(ListItemMsgDateHolderBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
