/*
 * Recycler row for one interlocutor entry. Companion.create, or the static from, inflates
 * ListItemInterlocutorBinding with the parent's context and layout params, leaves attaching to
 * RecyclerView, and wraps the binding. The binding is public for the adapter to fill.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ListItemInterlocutorBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InterlocutorViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);

    public final ListItemInterlocutorBinding binding;

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static InterlocutorViewHolder from(ViewGroup parent) {
        return Companion.create(parent);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final InterlocutorViewHolder create(ViewGroup viewGroup) {
            if (viewGroup == null) {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                throw null;
            }
            // attachToParent is false because RecyclerView adds the row view itself.
            ListItemInterlocutorBinding binding = ListItemInterlocutorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            // Throws if inflate returned null.
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemInterlocutorBind…tInflater, parent, false)");
            return new InterlocutorViewHolder(binding, null);
        }
    }

    private InterlocutorViewHolder(ListItemInterlocutorBinding binding) {
        super(binding.getRoot());
        // The binding root is the item view passed to the superclass, so both refer to the same
        // row.
        this.binding = binding;
    }

    /**
     * Ignores its marker and delegates to the private constructor. Companion.create passes null.
     */
    public InterlocutorViewHolder(ListItemInterlocutorBinding binding, DefaultConstructorMarker marker) {
        this(binding);
    }

}
