/*
 * Stores, updates and queries chat messages in the SQLite `messages` table, joined with `dialogs`
 * and `interlocutor` where a read needs the peer's name, imei or service flag. The constructor
 * builds the insertion adapter and the shared UPDATE and DELETE statements once. The write methods
 * hand this DAO, with their arguments, to helper Callables that can reach those public fields.
 * Each read method binds its arguments, runs the query inside CoroutinesRoom.execute, maps the
 * cursor rows through the shared Converters and releases the query when done. Dates are stored as
 * long timestamps and MessageStatus as an int, both through the same Converters instance.
 */
package app.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.chat.messages.MessageCopy;
import app.chat.messages.MessageForPackage;
import app.converter.Converters;
import app.storage.model.Message;
import chat.model.MessageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room-style DAO for the `messages` table. Every query method hands a Callable and the
 * continuation to CoroutinesRoom.execute, and the boolean passed there is true only for the writes (insert,
 * setReadStatus).
 */
public final class MessageDao3 extends MessageDao2 {
    /**
     * Database that every adapter and statement here is compiled against and that every
     * CoroutinesRoom.execute call runs on.
     */
    public final RoomDatabase database;

    /**
     * Public, and no method in this class calls it directly; insert passes this DAO to
     * InsertMessageCallable2 instead.
     */
    public final EntityInsertionAdapter<Message> insertionAdapter;

    /**
     * One instance serves both the binders and the cursor readers, so a Calendar or MessageStatus
     * written here is read back through the same mapping.
     */
    public final Converters converters = new Converters();

    /**
     * Sets is_read for one id; SQLite numbers named parameters by first appearance, so :newState
     * is index 1 and :messageId is index 2.
     */
    public final SharedSQLiteStatement markReadQuery;
    /**
     * Sets state and send_to_beacon_dt for one id: index 1 is :newMessageState, 2 is
     * :sendToBeaconDt and 3 is :messageId.
     */
    public final SharedSQLiteStatement updateStateQuery;
    /**
     * Sets state and send_to_server_dt for one id: index 1 is :newMessageState, 2 is :sendToServer
     * and 3 is :messageId.
     */
    public final SharedSQLiteStatement updateServerDtQuery;
    /**
     * Deletes every row whose dialog_id equals its single parameter :dialogId.
     */
    public final SharedSQLiteStatement deleteByDialogQuery;

    /**
     * Each anonymous subclass only supplies its SQL, and for the adapters the bind order; all of
     * them share __db.
     */
    public MessageDao3(final RoomDatabase __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, which lets SQLite assign the key
                // when `id` is an INTEGER PRIMARY KEY; any other id is inserted as given. OR ABORT
                // makes an existing id fail the statement.
                return "INSERT OR ABORT INTO `messages` (`id`,`incoming`,`dialog_id`,`content`,`create_dt`,`state`,`send_to_beacon_dt`,`send_to_server_dt`,`is_stared`,`is_shown`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                // Bind indexes follow the column list above, so id is 1, incoming is 2 and so on
                // up to is_read at 11.
                stmt.bindLong(1, value.id);
                final int _tmp;
                // Booleans are stored as 1 or 0, and the readers below turn them back with != 0.
                _tmp = value.incoming ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getDialogId());
                // Android's SQLite bindString rejects null, so a null content is bound as SQL NULL
                // instead.
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                // The ORDER BY create_dt clauses below sort by whatever long this conversion
                // returns.
                stmt.bindLong(5, converters.calendarToTimestamp(value.createDt));
                // getMessageSummaries filters on state = 0, so it selects whichever MessageStatus
                // this converter maps to 0.
                stmt.bindLong(6, converters.messageStateToInt(
                        value.state));
                stmt.bindLong(7, converters.calendarToTimestamp(value.getSendToBeaconDt()));
                stmt.bindLong(8, converters.calendarToTimestamp(value.getSendToServerDt()));
                final int _tmp_4;
                _tmp_4 = value.isStared ? 1 : 0;
                stmt.bindLong(9, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isShown() ? 1 : 0;
                stmt.bindLong(10, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.isRead() ? 1 : 0;
                stmt.bindLong(11, _tmp_6);
            }
        };
        // the delete, update and delete-all statements are created but not stored
        new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `messages` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                stmt.bindLong(1, value.id);
            }
        };
        new EntityDeletionOrUpdateAdapter<Message>(__db) {
            @Override
            public String createQuery() {
                // Every column is rewritten, including id; the WHERE clause takes the same id
                // again at index 12, so the row keeps its key.
                return "UPDATE OR ABORT `messages` SET `id` = ?,`incoming` = ?,`dialog_id` = ?,`content` = ?,`create_dt` = ?,`state` = ?,`send_to_beacon_dt` = ?,`send_to_server_dt` = ?,`is_stared` = ?,`is_shown` = ?,`is_read` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Message value) {
                stmt.bindLong(1, value.id);
                final int _tmp;
                _tmp = value.incoming ? 1 : 0;
                stmt.bindLong(2, _tmp);
                stmt.bindLong(3, value.getDialogId());
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, converters.calendarToTimestamp(value.createDt));
                stmt.bindLong(6, converters.messageStateToInt(
                        value.state));
                stmt.bindLong(7, converters.calendarToTimestamp(value.getSendToBeaconDt()));
                stmt.bindLong(8, converters.calendarToTimestamp(value.getSendToServerDt()));
                final int _tmp_4;
                _tmp_4 = value.isStared ? 1 : 0;
                stmt.bindLong(9, _tmp_4);
                final int _tmp_5;
                _tmp_5 = value.isShown() ? 1 : 0;
                stmt.bindLong(10, _tmp_5);
                final int _tmp_6;
                _tmp_6 = value.isRead() ? 1 : 0;
                stmt.bindLong(11, _tmp_6);
                // Index 12 is the WHERE id, bound to the same value as index 1.
                stmt.bindLong(12, value.id);
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM messages";
                return _query;
            }
        };
        this.markReadQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Index 1 takes the new is_read value and index 2 the message id.
                final String _query = "\n"
                        + "\t\tUPDATE\t\n"
                        + "\t\t\tmessages\n"
                        + "\t\tSET \t\n"
                        + "\t\t\tis_read = :newState\n"
                        + "\t\tWHERE\n"
                        + "\t\t\tid = :messageId\n"
                        + "\t";
                return _query;
            }
        };
        // Same shape as markReadQuery but for is_shown; it is built but not kept in any field.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "\n"
                        + "\t\tUPDATE\t\n"
                        + "\t\t\tmessages\n"
                        + "\t\tSET \t\n"
                        + "\t\t\tis_shown = :newState\n"
                        + "\t\tWHERE\n"
                        + "\t\t\tid = :messageId\n"
                        + "\t";
                return _query;
            }
        };
        this.updateStateQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // :newMessageState and :sendToBeaconDt are both set by one statement, so state and
                // send_to_beacon_dt change together.
                final String _query = "\t\t\n"
                        + "\t\tUPDATE\n"
                        + "\t\t\tmessages\n"
                        + "\t\tSET\n"
                        + "\t\t\tstate = :newMessageState,\n"
                        + "\t\t\tsend_to_beacon_dt = :sendToBeaconDt\n"
                        + "\t\tWHERE\n"
                        + "\t\t\tid = :messageId\t\t\n"
                        + "\t";
                return _query;
            }
        };
        this.updateServerDtQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same as updateStateQuery except that the date goes to send_to_server_dt.
                final String _query = "\n"
                        + "\t\tUPDATE\n"
                        + "\t\t\tmessages\n"
                        + "\t\tSET\n"
                        + "\t\t\tstate = :newMessageState,\n"
                        + "\t\t\tsend_to_server_dt = :sendToServer\n"
                        + "\t\tWHERE\n"
                        + "\t\t\tid = :messageId\t\n"
                        + "\t";
                return _query;
            }
        };
        this.deleteByDialogQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A dialog id with no messages deletes nothing and raises no error.
                final String _query = "\n"
                        + "\t\tDELETE\n"
                        + "\t\tFROM messages\n"
                        + "\t\tWHERE messages.dialog_id = :dialogId\n"
                        + "\t";
                return _query;
            }
        };
    }

    @Override
    public Object insert(final Message message,
            final Continuation<? super Long> continuation) {
        // The Continuation is typed to receive a Long.
        return CoroutinesRoom.execute(database, true, new InsertMessageCallable2(this, message), continuation);
    }

    @Override
    public DataSource.Factory<Integer, Message> getMessagesFactoryByDialog(
            final long dialogId) {
        // The query is acquired and bound once here, and every data source the factory creates
        // receives this same bound statement; rows come newest create_dt first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages WHERE dialog_id = :dialogId ORDER BY create_dt DESC", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dialogId);
        return new MessageMapperFactory() {
            @Override
            public androidx.paging.DataSource<Integer, Message> create() {
                // Each create() call builds a new data source over the shared statement, which is
                // what a paging reload asks for.
                return new MessageMapper(this, database, _statement, false, "messages");
            }
        };
    }

    @Override
    public Object getMessageSummaries(final int maxSize1, final int maxSize2,
            final Continuation<? super List<MessageForPackage>> continuation) {
        // Pairs each state-0 message m with every state-0 message m1 created before it (or at the
        // same create_dt with an id up to its own).
        // sum(length(m1.content)) is therefore a running total of characters in date order.
        // Example: lengths 10, 20, 30 with maxSize2 = 40 give totals 10, 30, 60, so only the first
        // two rows are kept. maxSize1 only drops long messages from m, but they still count inside
        // other rows' totals. Each message yields its own row, messages sharing a create_dt too.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
                + "\t\tSELECT \n"
                + "\t\t\t\tm.id AS messageId, \n"
                + "\t\t\t\tm.create_dt AS createdDt,\n"
                + "\t\t\t\tm.incoming AS isIncoming,\n"
                + "\t\t\t\tm.content AS content, \n"
                + "\t\t\t\tm.state AS state,\n"
                + "\t\t\t\ti.interlocutor_imei AS imei,\n"
                + "\t\t\t\ti.is_service_chat AS isService,\n"
                + "\t\t\t\tsum(length(m1.content)) AS totalSymbols\n"
                + "\t\tFROM   messages m\n"
                + "\t\tJOIN   messages m1 ON (m1.create_dt < m.create_dt OR (m1.create_dt = m.create_dt AND m1.id <= m.id)) AND m1.state = 0 AND m.state = 0\n"
                + "\t\tJOIN   dialogs d ON d.id = m.dialog_id\n"
                + "\t\tJOIN   interlocutor i ON i.id = d.interlocutor_id\n"
                + "\t\tWHERE  length(m.content) <= :maxSize1  -- optional, to avoid pointless evaluation \n"
                + "\t\tGROUP  BY m.id\n"
                + "\t\tHAVING SUM(length(m1.content)) <= :maxSize2\n"
                + "\t\tORDER  BY m.create_dt ASC, m.id ASC;\n"
                + "\t", 2);
        // maxSize1 is index 1 and maxSize2 is index 2, their order of first appearance. A NULL
        // content adds nothing to SUM, and length(NULL) <= :maxSize1 is not true, so such a
        // message gives no row of its own.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, maxSize1);
        _argIndex = 2;
        _statement.bindLong(_argIndex, maxSize2);
        return CoroutinesRoom.execute(database, false, new Callable<List<MessageForPackage>>() {
            @Override
            public List<MessageForPackage> call() throws Exception {
                // Columns are looked up below by their aliases (messageId, createdDt and so on),
                // so renaming an alias in the SQL breaks these lookups with an exception.
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDt");
                    final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfImei = CursorUtil.getColumnIndexOrThrow(_cursor, "imei");
                    final int _cursorIndexOfIsService = CursorUtil.getColumnIndexOrThrow(_cursor, "isService");
                    final int _cursorIndexOfTotalSymbols = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSymbols");
                    // The list is presized from the row count; each row adds exactly one item.
                    final List<MessageForPackage> _result = new ArrayList<MessageForPackage>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MessageForPackage _item;
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDt);
                        // The stored long goes back through the same converter that wrote it.
                        _tmpCreatedDt = converters.timestampToCalendar(_tmp);
                        final boolean _tmpIsIncoming;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsIncoming);
                        _tmpIsIncoming = _tmp_1 != 0;
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        final MessageStatus _tmpState;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfState);
                        // The stored int goes back to a MessageStatus; rows here all have state 0,
                        // so each item gets the status that 0 maps to.
                        _tmpState = converters.intToMessageState(_tmp_2);
                        final String _tmpImei;
                        _tmpImei = _cursor.getString(_cursorIndexOfImei);
                        final boolean _tmpIsService;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsService);
                        _tmpIsService = _tmp_3 != 0;
                        final int _tmpTotalSymbols;
                        // totalSymbols is the running character total for this row, read as an
                        // int.
                        _tmpTotalSymbols = _cursor.getInt(_cursorIndexOfTotalSymbols);
                        _item = new MessageForPackage(_tmpMessageId,_tmpCreatedDt,_tmpIsIncoming,_tmpContent,_tmpState,_tmpImei,_tmpIsService,_tmpTotalSymbols);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // release gives the statement back to Room's query pool, so it must not be
                    // used after this.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getIdsByDialog(final long dialogId,
            final Continuation<? super List<Long>> continuation) {
        // SQLite identifiers are case-insensitive, so `Id` reads the id column; ids come newest
        // create_dt first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
                + "\t\tSELECT \n"
                + "\t\t\tId\n"
                + "\t\tFROM \n"
                + "\t\t\tmessages m\n"
                + "\t\tWHERE\n"
                + "\t\t\tm.dialog_id = :dialogId \n"
                + "\t\tORDER BY\n"
                + "\t\t\tm.create_dt DESC\n"
                + "\t", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dialogId);
        return CoroutinesRoom.execute(database, false, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        // A NULL id becomes a null element, so the list keeps one entry per row.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getIdsByInterlocutor(final long interlocutorId,
            final Continuation<? super List<Long>> continuation) {
        // The argument is compared with m.dialog_id; there is no ORDER BY, so the order is
        // whatever SQLite returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
                + "\t\tSELECT\n"
                + "\t\t\tm.id\n"
                + "\t\tFROM\n"
                + "\t\t\tmessages m\n"
                + "\t\tWHERE \n"
                + "\t\t\tm.dialog_id = :dialogId\n"
                + "\t", 1);
        int _argIndex = 1;
        // interlocutorId is bound to the :dialogId placeholder, index 1.
        _statement.bindLong(_argIndex, interlocutorId);
        return CoroutinesRoom.execute(database, false, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Long _item;
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Reads m.is_stared for the given ids. The array length equals the number of matching rows,
     * not messageIds.length, and its order is SQLite's output order, so an id with no row simply
     * has no entry.
     */
    @Override
    public Object getReadFlags(final String[] messageIds,
            final Continuation<? super boolean[]> continuation) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tSELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.is_stared");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tFROM");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tmessages m");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tWHERE");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.id");
        _stringBuilder.append(" IN (");
        final int _inputSize = messageIds.length;
        // Writes one comma-separated ? per id, for example three ids give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t");
        final String _sql = _stringBuilder.toString();
        // There are no parameters before the IN list, so the argument count equals the placeholder
        // count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound as strings starting at index 1; a null element binds NULL, and id IN
        // (NULL) matches nothing.
        for (String _item : messageIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        return CoroutinesRoom.execute(database, false, new Callable<boolean[]>() {
            @Override
            public boolean[] call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    // Each row writes its flag at _index, which ends equal to the array length.
                    final boolean[] _result = new boolean[_cursor.getCount()];
                    int _index = 0;
                    while(_cursor.moveToNext()) {
                        final boolean _item_1;
                        final int _tmp;
                        _tmp = _cursor.getInt(0);
                        _item_1 = _tmp != 0;
                        _result[_index] = _item_1;
                        ++_index;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The inner JOINs drop any message whose dialog or interlocutor row is missing, so the result
     * can be shorter than messageIds; rows come oldest create_dt first.
     */
    @Override
    public Object getMessagesByIds(final String[] messageIds,
            final Continuation<? super List<MessageCopy>> continuation) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tSELECT");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.id AS messageId,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.create_dt AS creationDt,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.incoming AS isIncoming,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\ti.name AS interlocutorName,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\ti.interlocutor_imei AS interlocutorImei,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\ti.is_service_chat AS isServiceChat,");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.content AS messageContent");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tFROM");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tmessages m\t\t");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tJOIN ");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tdialogs d");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tON ");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\td.id = m.dialog_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tJOIN");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tinterlocutor i ");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tON");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\ti.id = d.interlocutor_id");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tWHERE");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.id");
        _stringBuilder.append(" IN (");
        final int _inputSize = messageIds.length;
        // Placeholders are built exactly as in getReadFlags, and the ids are again bound as
        // strings from index 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tORDER BY ");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tm.create_dt ASC");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : messageIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        return CoroutinesRoom.execute(database, false, new Callable<List<MessageCopy>>() {
            @Override
            public List<MessageCopy> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfCreationDt = CursorUtil.getColumnIndexOrThrow(_cursor, "creationDt");
                    final int _cursorIndexOfIsIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "isIncoming");
                    final int _cursorIndexOfInterlocutorName = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutorName");
                    final int _cursorIndexOfInterlocutorImei = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutorImei");
                    final int _cursorIndexOfIsServiceChat = CursorUtil.getColumnIndexOrThrow(_cursor, "isServiceChat");
                    final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
                    // One MessageCopy per joined row, built in the SQL's column order.
                    final List<MessageCopy> _result = new ArrayList<MessageCopy>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final MessageCopy _item;
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final Calendar _tmpCreationDt;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfCreationDt);
                        _tmpCreationDt = converters.timestampToCalendar(_tmp);
                        final boolean _tmpIsIncoming;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsIncoming);
                        _tmpIsIncoming = _tmp_1 != 0;
                        final String _tmpInterlocutorName;
                        _tmpInterlocutorName = _cursor.getString(_cursorIndexOfInterlocutorName);
                        final String _tmpInterlocutorImei;
                        _tmpInterlocutorImei = _cursor.getString(_cursorIndexOfInterlocutorImei);
                        final boolean _tmpIsServiceChat;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsServiceChat);
                        _tmpIsServiceChat = _tmp_2 != 0;
                        final String _tmpMessageContent;
                        _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
                        _item = new MessageCopy(_tmpMessageId,_tmpCreationDt,_tmpIsIncoming,_tmpInterlocutorName,_tmpInterlocutorImei,_tmpIsServiceChat,_tmpMessageContent);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Sets is_stared, not is_read, for every listed id to newState.
     */
    @Override
    public Object setReadStatus(final String[] messageIds, final boolean newState,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is rebuilt on each run because the IN list length depends on messageIds.
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\tUPDATE ");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tmessages ");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\tSET ");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tis_stared = ");
                _stringBuilder.append("?");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\tWHERE");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tid");
                _stringBuilder.append(" IN (");
                // With two ids the statement becomes is_stared = ? ... id IN (?,?), for three
                // parameters in all.
                StringUtil.appendPlaceholders(_stringBuilder, messageIds.length);
                _stringBuilder.append(")");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t");
                final String _sql = _stringBuilder.toString();
                // A new statement is compiled for every call; it is not one of the shared
                // statements built in the constructor.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                final int _tmp;
                _tmp = newState ? 1 : 0;
                _stmt.bindLong(_argIndex, _tmp);
                // Index 1 holds newState, so the ids start at 2; with two ids they are bound at 2
                // and 3.
                _argIndex = 2;
                for (String _item : messageIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex ++;
                }
                // beginTransaction() runs before the statement executes. setTransactionSuccessful() is
                // reached only when executeUpdateDelete() returns without throwing, and
                // endTransaction() in finally runs on both paths.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the value returned once the update has finished without error.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteMessages(final long dialogId, final Continuation<? super Unit> continuation) {
        // Passes this DAO and dialogId to DeleteMessagesCallable; CoroutinesRoom runs it as a
        // write.
        return CoroutinesRoom.execute(database, true, new DeleteMessagesCallable(this, dialogId), continuation);
    }

    @Override
    public Object setMessageState(final MessageStatus state, final Calendar date, final long messageId,
            final Continuation<? super Unit> continuation) {
        // state and date are passed as objects; this method converts neither.
        return CoroutinesRoom.execute(database, true, new SetMessageStateCallable(this, state, date, messageId), continuation);
    }

    @Override
    public Object setMessageSent(final MessageStatus state, final Calendar date, final long messageId,
            final Continuation<? super Unit> continuation) {
        // Same arguments as setMessageState, handed to SetMessageSentCallable instead.
        return CoroutinesRoom.execute(database, true, new SetMessageSentCallable(this, state, date, messageId), continuation);
    }

    @Override
    public Object setMessageRead(final boolean isRead, final long messageId, final Continuation<? super Unit> continuation) {
        // Passes the flag and the id, with this DAO, to SetMessageReadCallable.
        return CoroutinesRoom.execute(database, true, new SetMessageReadCallable(this, isRead, messageId), continuation);
    }

    /** The paging factory of getMessagesFactoryByDialog; its data sources convert rows with dao's converters. */
    public abstract class MessageMapperFactory extends DataSource.Factory<Integer, Message> {
        /**
         * Captures the enclosing DAO, so code that holds only the factory can still reach its
         * database and converters.
         */
        public final MessageDao3 dao = MessageDao3.this;
    }
}
