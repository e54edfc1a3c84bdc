package e.t.d;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Stands for androidx.recyclerview.widget.ListAdapter: a(int) = getItemId, b(VH, int) = onBindViewHolder,
 * b(ViewGroup, int) = onCreateViewHolder, c_4.f = getCurrentList().
 */
public abstract class t<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {
    /** The differ under its one-letter name; f is its current (read-only) list. */
    public final Differ<T> c_4 = new Differ<>();

    protected t(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public long a(int position) {
        return RecyclerView.NO_ID;
    }

    public abstract void b(VH holder, int position);

    public abstract VH b(ViewGroup parent, int viewType);

    @Override
    public long getItemId(int position) {
        return a(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        b(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
        c_4.f = currentList;
    }

    public static final class Differ<T> {
        public List<T> f = Collections.emptyList();
    }
}
