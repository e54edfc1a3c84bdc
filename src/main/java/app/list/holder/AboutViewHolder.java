package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AboutItemBinding;

import f.p.c.g_2;
import f.p.c.j;

/**
 * Holds the inflated about-row binding; build instances through Companion.create.
 */
public final class AboutViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    public final AboutItemBinding binding;

    public static final class Companion {
        public Companion(g_2 marker) {
        }

        public final AboutViewHolder create(ViewGroup parent) {
            if (parent == null) {
                j.a("parent");
                throw null;
            }
            // Inflated with attachToParent false because RecyclerView attaches item views itself
            // and rejects a view that already has a parent.
            AboutItemBinding binding = AboutItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            j.a(binding, "ListItemAboutFullBinding…tInflater, parent, false)");
            return new AboutViewHolder(binding);
        }
    }

    public AboutViewHolder(AboutItemBinding aboutItemBinding) {
        super(aboutItemBinding.getRoot());
        if (aboutItemBinding != null) {
            this.binding = aboutItemBinding;
        } else {
            j.a("binding");
            throw null;
        }
    }
}
