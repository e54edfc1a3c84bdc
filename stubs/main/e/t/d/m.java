package e.t.d;

import androidx.recyclerview.widget.DiffUtil;

/** Stands for androidx.recyclerview.widget.DiffUtil; d_2 = ItemCallback. */
public final class m {
    private m() {
    }

    /** ItemCallback as the callbacks write it: b = areItemsTheSame, a = areContentsTheSame. */
    public abstract static class d_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean b(T oldItem, T newItem);

        public abstract boolean a(T oldItem, T newItem);

        @Override
        public boolean areItemsTheSame(T oldItem, T newItem) {
            return b(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            return a(oldItem, newItem);
        }
    }
}
