/*
 * Reads and writes the interlocutor table for the DialogDao2 interface. Writes go through two
 * statement adapters built once in the constructor and are run by InsertInterlocutorCallable and
 * UpdateInterlocutorCallable, which read the database and adapter fields. Reads acquire a pooled
 * RoomSQLiteQuery per call and map each row into an Interlocutor, using the shared Converters for
 * the Calendar and Uri columns. Suspending methods return the result of CoroutinesRoom.execute,
 * while getQuanoza returns LiveData that requeries whenever the interlocutor table changes.
 */
package app.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;
import app.storage.model.Interlocutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InterlocutorDao_Impl implements DialogDao2 {
    /**
     * Read by InsertInterlocutorCallable and UpdateInterlocutorCallable to open and close their
     * transactions.
     */
    public final RoomDatabase database;

    /**
     * One converter instance is shared by every bind and row mapping here. It turns a Calendar
     * into a long timestamp and a Uri into a string, and converts them back.
     */
    public final Converters converter = new Converters();

    /**
     * Used by InsertInterlocutorCallable, which calls it inside a transaction on the database
     * field.
     */
    public final EntityInsertionAdapter<Interlocutor> insertionAdapter;

    /**
     * Used by UpdateInterlocutorCallable, whose handle call runs the UPDATE for one entity.
     */
    public final EntityDeletionOrUpdateAdapter<Interlocutor> updateAdapter;

    public InterlocutorDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Interlocutor>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so an entity that was never saved does
                // not insert a literal 0 id, while an id such as 7 is inserted as 7. OR ABORT
                // makes a constraint conflict, such as a duplicate id, throw instead of replacing
                // the existing row.
                return "INSERT OR ABORT INTO `interlocutor` (`id`,`name`,`created_dt`,`avatar_path`,`interlocutor_imei`,`is_service_chat`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Interlocutor value) {
                // Positions 1 to 6 follow the column list in createQuery, so adding a column means
                // changing both the SQL and every index here.
                stmt.bindLong(1, value.id);
                // A null name is bound as SQL NULL rather than as an empty string.
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                // The Calendar from getCreatedDt is stored as the long timestamp produced by the
                // shared converter.
                stmt.bindLong(3, converter.calendarToTimestamp(value.getCreatedDt()));

                // The Uri is converted to text first; when that conversion yields null, column 4
                // gets SQL NULL.
                final String _tmp = converter.uriToString(value.avatarPath);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.imei == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.imei);
                }
                final int _tmp_1;
                // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below
                // treat any nonzero value as true.
                _tmp_1 = value.isServiceChat() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
            }
        };
        // Delete adapter: constructed but not kept
        new EntityDeletionOrUpdateAdapter<Interlocutor>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `interlocutor` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Interlocutor value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Interlocutor>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice from the same value, at position 1 to set it and at
                // position 7 for the WHERE clause. The row is therefore found by its current id
                // and the id itself never changes; if no row has that id, nothing is updated.
                return "UPDATE OR ABORT `interlocutor` SET `id` = ?,`name` = ?,`created_dt` = ?,`avatar_path` = ?,`interlocutor_imei` = ?,`is_service_chat` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Interlocutor value) {
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }

                stmt.bindLong(3, converter.calendarToTimestamp(value.getCreatedDt()));

                final String _tmp = converter.uriToString(value.avatarPath);
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.imei == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.imei);
                }
                final int _tmp_1;
                _tmp_1 = value.isServiceChat() ? 1 : 0;
                stmt.bindLong(6, _tmp_1);
                stmt.bindLong(7, value.id);
            }
        };
    }

    @Override
    public Object insert(final Interlocutor interlocutor, Continuation<? super Long> continuation) {
        // Runs InsertInterlocutorCallable through CoroutinesRoom with the transaction flag set.
        // The returned Object is either the new row id or the coroutine suspension marker until
        // the write finishes.
        return CoroutinesRoom.execute(database, true, new InsertInterlocutorCallable(this, interlocutor), continuation);
    }

    @Override
    public Object update(final Interlocutor interlocutor, Continuation<? super Unit> continuation) {
        // Follows the same path as insert, but the callable runs the update adapter and yields
        // Unit.
        return CoroutinesRoom.execute(database, true, new UpdateInterlocutorCallable(this, interlocutor), continuation);
    }

    @Override
    public LiveData<List<Interlocutor>> getQuanoza() {
        final String sql = "SELECT * FROM interlocutor WHERE is_service_chat = 0";

        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The LiveData reruns the callable each time the interlocutor table is invalidated, so
        // observers get a fresh list after every insert or update. The false flag runs the query
        // outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"interlocutor"}, false, new Callable<List<Interlocutor>>() {
            @Override
            public List<Interlocutor> call() {
                final Cursor cursor = DBUtil.query(InterlocutorDao_Impl.this.database, statement, false);
                try {
                    // Column positions are looked up by name on every run; a missing column makes
                    // getColumnIndexOrThrow throw rather than read the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(cursor, "created_dt");
                    final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_path");
                    final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(cursor, "interlocutor_imei");
                    final int _cursorIndexOfIsServiceChat = CursorUtil.getColumnIndexOrThrow(cursor, "is_service_chat");
                    // The list is presized to the row count, and an empty result yields an empty
                    // list, not null.
                    final List<Interlocutor> _result = new ArrayList<Interlocutor>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        final Interlocutor _item;
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = cursor.getString(_cursorIndexOfName);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = cursor.getLong(_cursorIndexOfCreatedDt);
                        _tmpCreatedDt = converter.timestampToCalendar(_tmp);
                        final Uri _tmpAvatarPath;
                        final String _tmp_2;
                        _tmp_2 = cursor.getString(_cursorIndexOfAvatarPath);
                        _tmpAvatarPath = converter.stringToUri(_tmp_2);
                        final String _tmpImei;
                        _tmpImei = cursor.getString(_cursorIndexOfImei);
                        final boolean _tmpIsServiceChat;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfIsServiceChat);
                        // The WHERE clause keeps only rows with is_service_chat = 0, so this flag
                        // is false for every row returned here.
                        _tmpIsServiceChat = _tmp_3 != 0;
                        _item = new Interlocutor(_tmpId,_tmpName,_tmpCreatedDt,_tmpAvatarPath,_tmpImei,_tmpIsServiceChat);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement is not released here
                    // because the LiveData may run this callable again.
                    cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The pooled query is returned only when the callable itself is finalized, since
                // every LiveData refresh reuses the same statement.
                statement.release();
            }
        });
    }

    @Override
    public Object getInterlocutorById(final long interlocutorId,
            Continuation<? super Interlocutor> continuation) {
        final String sql = "SELECT * FROM interlocutor WHERE id = :interlocutorId";
        // The :interlocutorId placeholder takes bind position 1, so one argument slot is reserved
        // and filled with the id before the query is handed to the background runner.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, interlocutorId);
        // The false flag reads without a transaction; the single-row result reaches the caller
        // through the continuation.
        return CoroutinesRoom.execute(database, false, new Callable<Interlocutor>() {
            @Override
            public Interlocutor call() {
                final Cursor cursor = DBUtil.query(InterlocutorDao_Impl.this.database, statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(cursor, "created_dt");
                    final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_path");
                    final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(cursor, "interlocutor_imei");
                    final int _cursorIndexOfIsServiceChat = CursorUtil.getColumnIndexOrThrow(cursor, "is_service_chat");
                    final Interlocutor _result;
                    // Only the first matching row is mapped; with no match the result is null, so
                    // callers must handle a missing interlocutor.
                    if(cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = cursor.getString(_cursorIndexOfName);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = cursor.getLong(_cursorIndexOfCreatedDt);
                        _tmpCreatedDt = converter.timestampToCalendar(_tmp);
                        final Uri _tmpAvatarPath;
                        final String _tmp_2;
                        _tmp_2 = cursor.getString(_cursorIndexOfAvatarPath);
                        _tmpAvatarPath = converter.stringToUri(_tmp_2);
                        final String _tmpImei;
                        _tmpImei = cursor.getString(_cursorIndexOfImei);
                        final boolean _tmpIsServiceChat;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfIsServiceChat);
                        _tmpIsServiceChat = _tmp_3 != 0;
                        _result = new Interlocutor(_tmpId,_tmpName,_tmpCreatedDt,_tmpAvatarPath,_tmpImei,_tmpIsServiceChat);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    // Unlike the LiveData query, this one runs once, so the pooled statement is
                    // released right after its cursor closes.
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countNonServiceQuanoza(Continuation<? super Long> continuation) {
        final String sql = "SELECT COUNT(*) FROM interlocutor WHERE is_service_chat = 0";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        return CoroutinesRoom.execute(database, false, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor cursor = DBUtil.query(InterlocutorDao_Impl.this.database, statement, false);
                try {
                    final Long _result;
                    // Reads the count from column 0 of the first row; for example, three
                    // non-service interlocutors give 3.
                    if(cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object countByImei(final String interlocutorImei,
            Continuation<? super Long> continuation) {
        // Counts only non-service rows with that IMEI, so a service chat with the same IMEI is not
        // included.
        final String sql = "SELECT COUNT(*) FROM interlocutor WHERE interlocutor_imei = :interlocutorImei AND is_service_chat = 0";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null IMEI is bound as SQL NULL, and because interlocutor_imei = NULL is never true in
        // SQL, the count is then 0.
        if (interlocutorImei == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, interlocutorImei);
        }
        return CoroutinesRoom.execute(database, false, new Callable<Long>() {
            @Override
            public Long call() {
                final Cursor cursor = DBUtil.query(InterlocutorDao_Impl.this.database, statement, false);
                try {
                    final Long _result;
                    if(cursor.moveToFirst()) {
                        if (cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getServiceChatByImei(final String iridiumImei,
            Continuation<? super Interlocutor> continuation) {
        // Mirrors countByImei: only rows with is_service_chat = 1 match, and the first match is
        // returned.
        final String sql = "SELECT * FROM interlocutor WHERE is_service_chat = 1 AND interlocutor_imei = :iridium_imei";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL, which matches no row, so the result is null.
        if (iridiumImei == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, iridiumImei);
        }
        return CoroutinesRoom.execute(database, false, new Callable<Interlocutor>() {
            @Override
            public Interlocutor call() {
                final Cursor cursor = DBUtil.query(InterlocutorDao_Impl.this.database, statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(cursor, "created_dt");
                    final int _cursorIndexOfAvatarPath = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_path");
                    final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(cursor, "interlocutor_imei");
                    final int _cursorIndexOfIsServiceChat = CursorUtil.getColumnIndexOrThrow(cursor, "is_service_chat");
                    final Interlocutor _result;
                    // If several service chats share one IMEI, only the first row the cursor
                    // returns is used, and the query sets no ORDER BY.
                    if(cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        _tmpName = cursor.getString(_cursorIndexOfName);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = cursor.getLong(_cursorIndexOfCreatedDt);
                        _tmpCreatedDt = converter.timestampToCalendar(_tmp);
                        final Uri _tmpAvatarPath;
                        final String _tmp_2;
                        _tmp_2 = cursor.getString(_cursorIndexOfAvatarPath);
                        _tmpAvatarPath = converter.stringToUri(_tmp_2);
                        final String _tmpImei;
                        _tmpImei = cursor.getString(_cursorIndexOfImei);
                        final boolean _tmpIsServiceChat;
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfIsServiceChat);
                        _tmpIsServiceChat = _tmp_3 != 0;
                        _result = new Interlocutor(_tmpId,_tmpName,_tmpCreatedDt,_tmpAvatarPath,_tmpImei,_tmpIsServiceChat);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                    // The cursor and the pooled statement are both released in finally, so a
                    // mapping error still frees them.
                    statement.release();
                }
            }
        }, continuation);
    }
}
