package e.s;

import androidx.paging.DataSource;

/** Stands for androidx.paging.DataSource; a = DataSource.Factory (a() = create). */
public final class e_2 {
    private e_2() {
    }

    public abstract static class a<K, V> extends DataSource.Factory<K, V> {
        public abstract DataSource<K, V> a();

        @Override
        public DataSource<K, V> create() {
            return a();
        }
    }
}
