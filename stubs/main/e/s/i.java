package e.s;

import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands for androidx.paging.PagedListAdapter: c(p) = getItem, a() = getItemCount; the adapters
 * override a(int) = getItemId, b(int) = getItemViewType, b(VH, int) = onBindViewHolder and
 * b(ViewGroup, int) = onCreateViewHolder.
 */
public abstract class i<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    protected i(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public T c(int position) {
        return getItem(position);
    }

    public int a() {
        return getItemCount();
    }

    public long a(int position) {
        return RecyclerView.NO_ID;
    }

    public int b(int position) {
        return 0;
    }

    public abstract void b(VH holder, int position);

    public abstract VH b(ViewGroup parent, int viewType);

    @Override
    public long getItemId(int position) {
        return a(position);
    }

    @Override
    public int getItemViewType(int position) {
        return b(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        b(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }
}
