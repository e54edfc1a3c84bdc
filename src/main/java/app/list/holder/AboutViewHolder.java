/*
 * RecyclerView holder for an about row. Companion.create inflates an AboutItemBinding and wraps
 * it, and the binding is kept public so the adapter can fill it.
 */
package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AboutItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AboutViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    public final AboutItemBinding binding;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final AboutViewHolder create(ViewGroup parent) {
            if (parent == null) {
                Intrinsics.checkNotNullParameter(parent, "parent");
                throw null;
            }
            // Inflating with the parent gives the root the parent's layout params. attachToParent
            // is false because RecyclerView adds the row view itself.
            AboutItemBinding binding = AboutItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "ListItemAboutFullBinding…tInflater, parent, false)");
            return new AboutViewHolder(binding);
        }
    }

    public AboutViewHolder(AboutItemBinding aboutItemBinding) {
        // The binding root becomes the holder's item view, so view and binding stay paired for the
        // holder's lifetime.
        super(aboutItemBinding.getRoot());
        if (aboutItemBinding != null) {
            this.binding = aboutItemBinding;
        } else {
            Intrinsics.checkNotNullParameter(aboutItemBinding, "binding");
            throw null;
        }
    }
}
