/*
 * Recycler row holding a ListItemInterlocutorCreateNewBinding. Companion.create, also reachable as
 * the static from, inflates that binding under the parent without attaching it and wraps it. The
 * binding stays public so the adapter can fill it.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemInterlocutorCreateNewBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InterlocutorCreateViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    public final ListItemInterlocutorCreateNewBinding binding;

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static InterlocutorCreateViewHolder from(ViewGroup parent) {
        return Companion.create(parent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final InterlocutorCreateViewHolder create(ViewGroup viewGroup) {
            if (viewGroup == null) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                throw null;
            }
            // Inflated with the parent to get its layout params. RecyclerView attaches the view
            // itself.
            ListItemInterlocutorCreateNewBinding binding = ListItemInterlocutorCreateNewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            // Throws if inflate returned null.
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemInterlocutorCrea…tInflater, parent, false)");
            return new InterlocutorCreateViewHolder(binding, null);
        }
    }

    private InterlocutorCreateViewHolder(ListItemInterlocutorCreateNewBinding binding) {
        // The binding root becomes the item view, so view and binding stay paired.
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Ignores its marker and delegates to the private constructor. Companion.create passes null.
     */
    public InterlocutorCreateViewHolder(ListItemInterlocutorCreateNewBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
