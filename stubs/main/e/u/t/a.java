package e.u.t;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/** Stands for androidx.room.paging.LimitOffsetDataSource: a(cursor) = convertRows. */
public abstract class a<T> extends LimitOffsetDataSource<T> {
    protected a(RoomDatabase database, SupportSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    public abstract List<T> a(Cursor cursor);

    @Override
    protected List<T> convertRows(Cursor cursor) {
        return a(cursor);
    }
}
