package e.w.a;

import androidx.sqlite.db.SupportSQLiteProgram;

/** Stands for androidx.sqlite.db.SupportSQLiteProgram: a(i) = bindNull, a(i, long) = bindLong, a(i, String) = bindString. */
public interface f_2 extends SupportSQLiteProgram {
    default void a(int index) {
        bindNull(index);
    }

    default void a(int index, long value) {
        bindLong(index, value);
    }

    default void a(int index, String value) {
        bindString(index, value);
    }
}
