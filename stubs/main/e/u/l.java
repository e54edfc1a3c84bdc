package e.u;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Stands for androidx.room.RoomSQLiteQuery (final, so held in e): a(sql, n) = acquire, a(i, ..) = bind, b() = release. */
public final class l implements SupportSQLiteQuery {
    public final RoomSQLiteQuery e;

    private l(RoomSQLiteQuery query) {
        this.e = query;
    }

    public static l a(String sql, int argumentCount) {
        return new l(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void a(int index) {
        e.bindNull(index);
    }

    public void a(int index, long value) {
        e.bindLong(index, value);
    }

    public void a(int index, String value) {
        e.bindString(index, value);
    }

    public void b() {
        e.release();
    }

    @Override
    public String getSql() {
        return e.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        e.bindTo(statement);
    }

    @Override
    public int getArgCount() {
        return e.getArgCount();
    }
}
