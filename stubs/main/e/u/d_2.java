package e.u;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Stands for androidx.room.EntityInsertionAdapter: c() = createQuery, a(statement, entity) = bind, a(entity) = insertAndReturnId. */
public abstract class d_2<T> extends EntityInsertionAdapter<T> {
    public d_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    public abstract void a(e.w.a.f_2 statement, T entity);

    @Override
    protected String createQuery() {
        return c();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        a(new e.w.a.g.e_2(statement), entity);
    }

    public final long a(T entity) {
        return insertAndReturnId(entity);
    }
}
