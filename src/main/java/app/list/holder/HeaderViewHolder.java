/*
 * Recycler row for a section header with a title and a busy indicator. Companion.create, or the
 * static from, inflates ListItemHeaderBinding under the parent without attaching it. The adapter
 * then calls bind for each position it shows.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemHeaderBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static HeaderViewHolder from(ViewGroup parent) {
        return Companion.create(parent);
    }

    public final ListItemHeaderBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final HeaderViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            // attachToParent is false because RecyclerView adds the row view itself.
            ListItemHeaderBinding binding = ListItemHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemHeaderBinding.in…tInflater, parent, false)");
            return new HeaderViewHolder(binding, null);
        }
    }

    private HeaderViewHolder(ListItemHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public HeaderViewHolder(ListItemHeaderBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

    /** Shows the title; a searching header shows its progress. */
    public final void bind(String title, boolean isSearching) {
        this.binding.setTitle(title);
        // isSearching is fed to the binding's loading variable.
        this.binding.setLoading(isSearching);
        // Applies title and loading now rather than on the next frame, so a reused header shows
        // the new values before it is drawn.
        this.binding.executePendingBindings();
    }
}
