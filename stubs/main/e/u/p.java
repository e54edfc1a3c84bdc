package e.u;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Stands for androidx.room.SharedSQLiteStatement: c() = createQuery, a() = acquire. */
public abstract class p extends SharedSQLiteStatement {
    public p(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    @Override
    protected String createQuery() {
        return c();
    }

    public e.w.a.d_2 a() {
        return new e.w.a.g.e_2(acquire());
    }

    @Override
    public void release(SupportSQLiteStatement statement) {
        super.release(statement instanceof e.w.a.g.e_2 ? ((e.w.a.g.e_2) statement).e : statement);
    }
}
