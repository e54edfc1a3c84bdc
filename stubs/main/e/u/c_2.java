package e.u;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Stands for androidx.room.EntityDeletionOrUpdateAdapter: c() = createQuery, a(statement, entity) = bind, a(entity) = handle. */
public abstract class c_2<T> extends EntityDeletionOrUpdateAdapter<T> {
    public c_2(RoomDatabase database) {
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

    public final int a(T entity) {
        return handle(entity);
    }
}
