/*
 * Recycler row for a chat list entry. Companion.create, or the static create shortcut, inflates
 * AbstractChatListItemBinding under the parent without attaching it and wraps it. The binding
 * stays public for the adapter to fill.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractChatListItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChatViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    public final AbstractChatListItemBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final ChatViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            // attachToParent is false because RecyclerView adds the row view itself.
            AbstractChatListItemBinding binding = AbstractChatListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // Throws if inflate returned null, with a message naming the inflate call.
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemChatBinding.infl…tInflater, parent, false)");
            return new ChatViewHolder(binding, null);
        }
    }

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static ChatViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

    private ChatViewHolder(AbstractChatListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

    }

    /**
     * Ignores the marker and delegates to the private constructor. Companion.create passes null.
     */
    public ChatViewHolder(AbstractChatListItemBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
