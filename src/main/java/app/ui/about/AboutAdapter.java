/*
 * Feeds AboutRow items into a RecyclerView through ListAdapter, which uses AboutDiffCallback to
 * work out changes when a new list is submitted. Every row gets an AboutViewHolder, and binding
 * hands the row and the shared click listener to the holder's data binding.
 */
package app.ui.about;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.AboutRow;
import app.list.holder.AboutViewHolder;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AboutAdapter extends ListAdapter<AboutRow, RecyclerView.ViewHolder> {
    public AboutAdapter(AboutClickListenerHolder clickListener) {
        super(new AboutDiffCallback());
        if (clickListener != null) {
            this.clickListener = clickListener;
            return;
        }
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        throw null;
    }

    @Override
    public long getItemId(int position) {
        AboutRow item = getCurrentList().get(position);
        return item.id;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        // Holders of any other type are left unbound.
        if (!(holder instanceof AboutViewHolder)) {
            return;
        }
        AboutRow aboutItem = getCurrentList().get(position);
        AboutViewHolder aboutViewHolder = (AboutViewHolder) holder;
        AboutClickListenerHolder clickListener = this.clickListener;
        Intrinsics.checkNotNullExpressionValue(aboutItem, "aboutItem");
        if (clickListener != null) {
            aboutViewHolder.binding.setClickListener(clickListener);
            aboutViewHolder.binding.setAvatar(aboutItem);
            // Applying the bindings now instead of on the next frame keeps a recycled holder from
            // briefly showing its previous row.
            aboutViewHolder.binding.executePendingBindings();
        } else {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // viewType is ignored, so every position gets the same holder layout.
            return AboutViewHolder.Companion.create(parent);
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        throw null;
    }
    public final AboutClickListenerHolder clickListener;
}
