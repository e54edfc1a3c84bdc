/*
 * Recycler row for a favorite message. Companion.create inflates AbstractFavoriteMessageBinding
 * under the parent without attaching it and wraps it, and the adapter fills the public binding.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractFavoriteMessageBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteMessageViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    public final AbstractFavoriteMessageBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final FavoriteMessageViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            // Inflating with the parent gives the root the parent's layout params, and attaching
            // is left to RecyclerView.
            AbstractFavoriteMessageBinding binding = AbstractFavoriteMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemFavoriteMessageB…tInflater, parent, false)");
            return new FavoriteMessageViewHolder(binding, null);
        }
    }

    private FavoriteMessageViewHolder(AbstractFavoriteMessageBinding binding) {
        // The binding root becomes the holder's item view, pairing view and binding for the
        // holder's life.
        super(binding.getRoot());
        this.binding = binding;

    }

    /**
     * Ignores its marker. Companion.create passes null.
     */
    public FavoriteMessageViewHolder(AbstractFavoriteMessageBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }
}
