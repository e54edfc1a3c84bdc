/*
 * Room data access for the dialogs table: it turns Dialog objects into bound SQL for insert,
 * update and delete, and turns query rows back into Dialog, DialogMini, ids, counts, flags and
 * boolean arrays. The read methods bind their arguments first, then hand a Callable to
 * CoroutinesRoom.execute together with the Continuation; each of those Callables closes its cursor
 * and releases its query in a finally block. Several queries keep only dialogs of the beacon
 * stored as last_connected_beacon_id in the first user row. The two paging methods return
 * factories that build cursor-backed data sources over joined tables. Booleans are written as 1 or
 * 0 and read back as non-zero, and the created date passes both ways through the shared Converters
 * instance.
 */
package app.dao;

import android.database.Cursor;
import android.net.Uri;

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

import app.chat.messages.DialogMini;
import app.chat.messages.DialogRepresentation;
import app.chat.messages.FavoriteMessage;
import app.converter.Converters;
import app.storage.model.Dialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each MessageDao method here pairs a fixed or assembled SQL string with Room's statement helpers,
 * all over the one RoomDatabase given to the constructor.
 */
public final class DialogDao implements MessageDao {

    // Configuration to transform simple data types to specified ones and backward
    public final Converters converters = new Converters();

    // Main database with all tables
    public final RoomDatabase database;

    // ORM allowing to insert all specific fields in the certain table
    public final EntityInsertionAdapter<Dialog> insertionAdapter;

    // Sets the last message identifier of a dialog
    public final SharedSQLiteStatement updateLastMessageStatement;

    // Deletes a dialog by its identifier
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Everything is built against the given database, so this must run before any query method. No
     * SQL runs here: the adapters and shared statements only hold their query text until a
     * statement is first acquired.
     */
    public DialogDao(RoomDatabase database) {
        this.database = database;

        // To insert new record in the dialogs table
        this.insertionAdapter = new EntityInsertionAdapter<Dialog>(database) {

            // Binds the twelve columns in the order of createQuery's column list, with indexes
            // starting at 1. Index 1 goes through nullif in the SQL, so a Dialog whose id is 0 is
            // written with a NULL id.
            @Override
            public void bind(SupportSQLiteStatement statement, Dialog dialog) {
                statement.bindLong(1, dialog.id);
                // The created date becomes a long through the shared Converters instance; the read
                // methods reverse it with timestampToCalendar.
                statement.bindLong(2, converters.calendarToTimestamp(dialog.getCreatedDt()));
                statement.bindLong(3, dialog.getBeaconId());
                statement.bindLong(4, dialog.getInterlocutorId());
                statement.bindLong(5, dialog.getUnreadMessagesCount());
                // Booleans are stored as 1 or 0, and every read below turns them back with != 0,
                // so any non-zero stored value reads as true.
                statement.bindLong(6, dialog.isMuted() ? 1L : 0L);
                statement.bindLong(7, dialog.isPinned() ? 1L : 0L);
                // lastMessageId and draft are the only nullable values bound here, so they get
                // bindNull and the column stays NULL instead of taking a default value.
                if (dialog.lastMessageId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, dialog.lastMessageId);
                }
                if (dialog.draft == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, dialog.draft);
                }
                statement.bindLong(10, dialog.isCanUserControlMute() ? 1L : 0L);
                statement.bindLong(11, dialog.isCanUserControlPin() ? 1L : 0L);
                statement.bindLong(12, dialog.isCanUserMessaging() ? 1L : 0L);
            }

            // Description what directly is inserted
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing the row. nullif(?, 0) turns a bound 0 into NULL, so a new
                // Dialog with id 0 is written with a NULL id.
                return "INSERT OR ABORT INTO `dialogs` (`id`,`created_dt`,`beacon_id`,`interlocutor_id`" +
                        ",`unread_messages_count`,`is_muted`,`is_pinned`,`last_message_id`,`draft`," +
                        "`is_can_user_control_mute`,`is_can_user_control_pin`,`is_can_user_messaging`" +
                        ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        // Deletion, update and clear-all statements are created but not kept
        new EntityDeletionOrUpdateAdapter<Dialog>(database) {
            // Binds only the id, which fills the single placeholder of the DELETE below.
            @Override
            public void bind(SupportSQLiteStatement statement, Dialog dialog) {
                statement.bindLong(1, dialog.id);
            }

            @Override
            public String createQuery() {
                // Removes at most the row whose id matches; an unknown id deletes nothing and
                // raises no error.
                return "DELETE FROM `dialogs` WHERE `id` = ?";
            }
        };

        // The bind order here must match the SET list in createQuery(), plus a 13th index for the WHERE id.
        new EntityDeletionOrUpdateAdapter<Dialog>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Dialog dialog) {
                // Index 1 rewrites id with the same value it is matched on at index 13, so the key
                // does not change when both come from one Dialog.
                statement.bindLong(1, dialog.id);
                statement.bindLong(2, converters.calendarToTimestamp(dialog.getCreatedDt()));
                statement.bindLong(3, dialog.getBeaconId());
                statement.bindLong(4, dialog.getInterlocutorId());
                statement.bindLong(5, dialog.getUnreadMessagesCount());
                statement.bindLong(6, dialog.isMuted() ? 1L : 0L);
                statement.bindLong(7, dialog.isPinned() ? 1L : 0L);
                if (dialog.lastMessageId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, dialog.lastMessageId);
                }
                if (dialog.draft == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, dialog.draft);
                }
                statement.bindLong(10, dialog.isCanUserControlMute() ? 1L : 0L);
                statement.bindLong(11, dialog.isCanUserControlPin() ? 1L : 0L);
                statement.bindLong(12, dialog.isCanUserMessaging() ? 1L : 0L);
                // Index 13 fills the WHERE placeholder; a Dialog whose id matches no row makes the
                // update touch zero rows without error.
                statement.bindLong(13, dialog.id);
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails with an exception on a constraint conflict and rolls back
                // only this statement's changes.
                return "UPDATE OR ABORT `dialogs` SET `id` = ?,`created_dt` = ?,`beacon_id` = ?,`interlocutor_id` = ?,`unread_messages_count` = ?,`is_muted` = ?,`is_pinned` = ?,`last_message_id` = ?,`draft` = ?,`is_can_user_control_mute` = ?,`is_can_user_control_pin` = ?,`is_can_user_messaging` = ? WHERE `id` = ?";
            }
        };

        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so running it would remove every dialog regardless of
                // beacon.
                return "DELETE FROM dialogs";
            }
        };

        // Saved request passed to RDBMS
        this.updateLastMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite numbers named parameters by first appearance, so :newLastMsgId is index 1
                // and :dialogId is index 2, the order in which updateLastMessage binds them.
                return "UPDATE dialogs SET last_message_id = :newLastMsgId WHERE id = :dialogId";
            }
        };

        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The single :id parameter is index 1; the tabs and newlines around the statement
                // make no difference to SQLite.
                String query = "\n\t\tDELETE\n" +
                        "\t\tFROM dialogs\n" +
                        "\t\tWHERE id = :id \n\t";
                return query;
            }
        };
    }

    // Query that return Dialog items
    public DataSource.Factory<Integer, DialogRepresentation> getDialogListItems() {

        // Builds one row per dialog of the last connected beacon, with its interlocutor, last
        // message and paired device. The LEFT JOINs keep a dialog that has no interlocutor row or
        // no last message, filling those columns with NULL. The plain JOIN drops any dialog whose
        // beacon_id has no paired_bluetooth_devices row.
        final String sql = "\n\t\t\t\n" +
                "\t\t\tSELECT \n" +
                "\t\t\t\td.id AS dialog_id, \n" +
                "\t\t\t\ti.name AS name, \n" +
                "\t\t\t\ti.interlocutor_imei AS interlocutorImei, \n" +
                "\t\t\t\ti.avatar_path AS avatarPath,\n" +
                "\t\t\t\ti.is_service_chat AS isService,\n" +
                "\t\t\t\td.unread_messages_count AS unreadMessagesCount, \n" +
                "\t\t\t\td.is_muted AS isMuted, \n" +
                "\t\t\t\td.is_pinned AS isPinned, \n" +
                "\t\t\t\td.draft AS draft, \n" +
                "\t\t\t\td.is_can_user_control_mute AS isCanUserControlMute, \n" +
                "\t\t\t\td.is_can_user_control_pin AS isCanUserControlPin, \n" +
                "\t\t\t\td.is_can_user_messaging AS isCanUserMessaging, \n" +
                "\t\t\t\tm.incoming AS incoming, \n" +
                "\t\t\t\tm.content AS content, \n" +
                "\t\t\t\tm.create_dt AS createDt, \n" +
                "\t\t\t\tm.state AS messageState, \n" +
                "\t\t\t\tm.is_shown AS isShown, \n" +
                "\t\t\t\tm.is_read AS isRead, \n" +
                "\t\t\t\tb.name AS deviceName, \n" +
                "\t\t\t\tb.mac_address AS macAddress, \n" +
                "\t\t\t\tb.iconColor AS iconColor \n" +
                "\t\t\tFROM \n" +
                "\t\t\t\tdialogs d \n" +
                "\t\t\tLEFT JOIN \n" +
                "\t\t\t\tinterlocutor i \n" +
                "\t\t\tON \n" +
                "\t\t\t\td.interlocutor_id = i.id \n" +
                "\t\t\tLEFT JOIN messages m \n" +
                "\t\t\tON \n" +
                "\t\t\t\td.last_message_id = m.id \n" +
                "\t\t\tJOIN \n" +
                "\t\t\t\tpaired_bluetooth_devices b \n" +
                "\t\t\tON \n" +
                "\t\t\t\td.beacon_id = b.id \n" +
                "\t\t\tWHERE \n" +
                "\t\t\t\td.beacon_id = \n" +
                "\t\t\t\t(SELECT \n" +
                "\t\t\t\t\tu.last_connected_beacon_id\n" +
                "\t\t\t\tFROM \n" +
                "\t\t\t\t\tuser u\n" +
                "\t\t\t\tLIMIT 1)\n" +
                "\t\t\tORDER BY \n" +
                "\t\t\t\td.is_pinned DESC,\n" +
            "\t\t\t\ti.is_service_chat DESC,\n" +
            "\t\t\t\tm.create_dt DESC\n" +
                "\t\t\t\n\t\t\t\n" +
                "\t\t\t\n" +
                "\t\t";


        // Takes zero arguments because the beacon filter comes from the user subquery. If user has
        // no row, the subquery yields NULL, d.beacon_id = NULL is never true, and the list is
        // empty. Ordering puts pinned dialogs first, then service chats, then the newest last
        // message. A dialog with no last message has a NULL create_dt, which SQLite sorts after
        // all values under DESC.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);

        // Returns a factory rather than rows; each create() builds a new DialogCursorMapper over
        // the same acquired query.
        return new DialogDaoHolder(DialogDao.this) {

            @Override
            public androidx.paging.DataSource<Integer, DialogRepresentation> create() {

                // The table names passed are all the tables the SQL reads, including user from the
                // subquery.
                return new DialogCursorMapper(this, database, query, false, "dialogs", "interlocutor", "messages", "paired_bluetooth_devices", "user");
            }
        };
    }

    /*
        Looking for a record that corresponds to the interlocutor and beacon
     */
    @Override
    public Object findByBeaconAndInterlocutor(long beaconId, long interlocutorId, Continuation<? super Dialog> $completion) {
        // Two positional arguments: beaconId binds to index 1 and interlocutorId to index 2,
        // matching their order in the WHERE clause.
        final String _sql = "SELECT * FROM dialogs WHERE beacon_id = :beaconId AND interlocutor_id = :interlocutorId";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, beaconId);

        _argIndex = 2;
        _statement.bindLong(_argIndex, interlocutorId);

        // false means no transaction is opened around this read; the Callable's return value
        // resumes $completion.
        return CoroutinesRoom.execute(database, false, new Callable<Dialog>() {

            @Override
            public Dialog call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    // getColumnIndexOrThrow fails the call with an exception if SELECT * lacks one
                    // of these columns, so a changed table cannot be read through a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_dt");
                    final int _cursorIndexOfBeaconId = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_id");
                    final int _cursorIndexOfInterlocutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutor_id");
                    final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_messages_count");
                    final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_muted");
                    final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
                    final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
                    final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
                    final int _cursorIndexOfIsCanUserControlMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_control_mute");
                    final int _cursorIndexOfIsCanUserControlPin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_control_pin");
                    final int _cursorIndexOfIsCanUserMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_messaging");
                    final Dialog _result;

                    // Only the first matching row is mapped, so if several dialogs share the
                    // beacon and interlocutor the rest are ignored; no matching row yields null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDt);
                        _tmpCreatedDt = converters.timestampToCalendar(_tmp);
                        final long _tmpBeaconId;
                        _tmpBeaconId = _cursor.getLong(_cursorIndexOfBeaconId);
                        final long _tmpInterlocutorId;
                        _tmpInterlocutorId = _cursor.getLong(_cursorIndexOfInterlocutorId);
                        final int _tmpUnreadMessagesCount;
                        _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
                        final boolean _tmpIsMuted;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted);
                        _tmpIsMuted = _tmp_1 != 0;
                        final boolean _tmpIsPinned;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
                        _tmpIsPinned = _tmp_2 != 0;
                        final Long _tmpLastMessageId;
                        // last_message_id is checked for NULL first, so a NULL column gives a null
                        // Long instead of a number from getLong.
                        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                            _tmpLastMessageId = null;
                        } else {
                            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
                        }
                        final String _tmpDraft;
                        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                        final boolean _tmpIsCanUserControlMute;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCanUserControlMute);
                        _tmpIsCanUserControlMute = _tmp_3 != 0;
                        final boolean _tmpIsCanUserControlPin;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCanUserControlPin);
                        _tmpIsCanUserControlPin = _tmp_4 != 0;
                        final boolean _tmpIsCanUserMessaging;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCanUserMessaging);
                        _tmpIsCanUserMessaging = _tmp_5 != 0;
                        _result = new Dialog(_tmpId, _tmpCreatedDt, _tmpBeaconId, _tmpInterlocutorId, _tmpUnreadMessagesCount, _tmpIsMuted, _tmpIsPinned, _tmpLastMessageId, _tmpDraft, _tmpIsCanUserControlMute, _tmpIsCanUserControlPin, _tmpIsCanUserMessaging);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs on every exit, so the cursor is closed and the acquired query released
                    // even when mapping throws; the released query is not touched again, which is
                    // why each call acquires a fresh one.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findServiceChatId(long beaconId, Continuation<? super Long> $completion) {
        // Finds the dialog on the given beacon whose interlocutor is a service chat. There is no
        // LIMIT and only the first row is read, so if several match, the result is whichever row
        // SQLite returns first.
        final String _sql = "\n\t\tSELECT \n" +
                "\t\t\td.id\n" +
                "\t\tFROM \n" +
                "\t\t\tdialogs d\n" +
                "\t\tJOIN\n" +
                "\t\t\tinterlocutor i\n" +
                "\t\tON \n" +
                "\t\t\td.interlocutor_id = i.id\n" +
                "\t\tWHERE \n" +
                "\t\t\ti.is_service_chat = 1 AND\n" +
                "\t\t\td.beacon_id = :beaconId\n" +
                "\t";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, beaconId);

        return CoroutinesRoom.execute(database, false, new Callable<Long>() {

            @Override
            public Long call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final Long _result;
                    // No matching row gives null, and so does a NULL id column.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object countDialogs(Continuation<? super Long> $completion) {

        // COUNT(*) returns exactly one row even when nothing matches. For example, with no user
        // row the subquery yields NULL, beacon_id = NULL matches nothing, and the count is 0.
        final String _sql = "\n\t\tSELECT \n" +
                "\t\t\tCOUNT(*)\n" +
                "\t\tFROM\n" +
                "\t\t\tdialogs\n" +
                "\t\tWHERE \n" +
                "\t\t\tbeacon_id = (\n" +
                "\t\t\t\tSELECT \n" +
                "\t\t\t\t\tu.last_connected_beacon_id\n" +
                "\t\t\t\tFROM \n" +
                "\t\t\t\t\tuser u\n" +
                "\t\t\t\tLIMIT \n" +
                "\t\t\t\t\t1\n" +
                "\t\t\t)\n" +
                "\t";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return CoroutinesRoom.execute(database, false, new Callable<Long>() {

            @Override
            public Long call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findIdByImei(String imei, Continuation<? super Long> $completion) {
        // Skips service-chat interlocutors and returns at most one dialog id for the IMEI.
        final String _sql = "\n" +
                "\t\tSELECT d.id\n" +
                "\t\tFROM dialogs d\n" +
                "\t\tJOIN interlocutor i\n" +
                "\t\tON\td.interlocutor_id = i.id\n" +
                "\t\tWHERE i.interlocutor_imei = :imei AND\n" +
                "\t\t\t\ti.is_service_chat = 0\n" +
                "\t\tLIMIT 1\n" +
                "\t";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;

        // A null imei is bound as NULL; since = NULL is never true in SQL, the query then finds
        // nothing and the method yields null.
        if (imei == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, imei);
        }

        return CoroutinesRoom.execute(database, false, new Callable<Long>() {

            @Override
            public Long call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getLong(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object setMutedForIds(String[] ids, boolean isMuted, Continuation<? super Unit> $completion) {
        // true runs the Callable inside a Room transaction. The SQL is built inside call() because
        // its placeholder count depends on ids.length.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {

                final StringBuilder _stringBuilder = new StringBuilder();

                _stringBuilder.append("\t\t");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\tUPDATE ");

                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tdialogs");
                _stringBuilder.append("\n");

                _stringBuilder.append("\t\tSET ");

                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tis_muted = ");

                // The single ? for is_muted is index 1, ahead of the id list.
                _stringBuilder.append("?");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t\tWHERE");

                _stringBuilder.append("\n");
                // Only dialogs with is_can_user_control_mute = 1 change; ids naming other dialogs
                // are left as they are, without an error.
                _stringBuilder.append("\t\t\tis_can_user_control_mute = 1 AND");

                _stringBuilder.append("\n");
                _stringBuilder.append("\t\t\tid IN (");

                final int _inputSize = ids.length;

                // Appends one comma-separated ? per id. For example, three ids give id IN (?,?,?),
                // which is filled from index 2 to index 4.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")\t\t");
                _stringBuilder.append("\n");
                _stringBuilder.append("\t");

                final String _sql = _stringBuilder.toString();

                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);

                int _argIndex = 1;
                final int _tmp;

                // isMuted is stored as 1 or 0, matching the encoding the insert adapter uses.
                _tmp = isMuted ? 1 : 0;

                _stmt.bindLong(_argIndex, _tmp);
                _argIndex = 2;

                // Ids are bound as strings in array order. A null entry becomes NULL, which never
                // matches in an IN list.
                for (String _item : ids) {

                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }

                // executeUpdateDelete() runs between beginTransaction() and endTransaction().
                // setTransactionSuccessful() is reached only when it returns without throwing, and
                // endTransaction() runs on every exit.
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public DataSource.Factory<Integer, FavoriteMessage> getStarredMessageItems() {

        // Lists starred messages from dialogs on the last connected beacon, newest first. The
        // inner joins drop messages whose dialog or interlocutor row is missing.
        final String _sql = "\n" +
                "\t\tSELECT \n" +
                "\t\t\tm.id AS messageId,\n" +
                "\t\t\tm.create_dt AS messageCreateDt,\n" +
                "\t\t\tm.incoming AS incoming,\n" +
                "\t\t\tm.content AS content,\n" +
                "\t\t\tm.state AS state,\n" +

                "\t\t\tm.is_stared AS isStared,\n" +

                "\t\t\td.id AS dialogId,\n" +
                "\t\t\ti.name AS interlocutorName,\n" +
                "\t\t\ti.avatar_path AS avatarPath,\n" +
                "\t\t\ti.is_service_chat AS isServiceChat\n" +

                "\t\tFROM\n" +
                "\t\t\tmessages m\n" +
                "\t\tJOIN \n" +
                "\t\t\tdialogs d\n" +
                "\t\tON \t\n" +
                "\t\t\td.id = m.dialog_id\n" +
                "\t\tJOIN \n" +
                "\t\t\tinterlocutor i\n" +
                "\t\tON \n" +
                "\t\t\td.interlocutor_id = i.id\n" +
                "\t\tWHERE\n" +
                "\t\t\td.beacon_id = (\n" +
                "\t\t\t\tSELECT \n" +
                "\t\t\t\t\tu.last_connected_beacon_id\n" +
                "\t\t\t\tFROM \t\n" +
                "\t\t\t\t\tuser u\n" +
                "\t\t\t\tLIMIT \n" +
                "\t\t\t\t\t1\n" +
                "\t\t\t) AND \n" +
                "\t\t\tm.is_stared = 1\n" +
                "\t\tORDER BY\n" +
                "\t\t\tm.create_dt DESC\n" +
                "\t";

        // Takes no arguments because the beacon comes from the user subquery; with no user row the
        // list is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // As in getDialogListItems, each create() builds a new MessageCursorMapper over the same
        // acquired query.
        return new MessageDaoHolder(DialogDao.this) {

            @Override
            public androidx.paging.DataSource<Integer, FavoriteMessage> create() {

                // The table names passed cover every table the query reads, including user from
                // the subquery.
                return new MessageCursorMapper(this, database, _statement, false, "messages", "dialogs", "interlocutor", "user");
            }
        };
    }

    @Override
    public Object updateLastMessage(long dialogId, long newLastMsgId, Continuation<? super Unit> $completion) {

        // Runs inside a transaction and uses the shared statement built in the constructor instead
        // of compiling a new one.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {

            @Override
            public Unit call() {

                // acquire hands out the shared compiled statement, so it must be given back
                // through release; the finally block does that after endTransaction.
                final SupportSQLiteStatement _stmt = updateLastMessageStatement.acquire();

                int _argIndex = 1;
                // Binding order follows the statement's parameters: newLastMsgId first, then
                // dialogId.
                _stmt.bindLong(_argIndex, newLastMsgId);

                _argIndex = 2;
                _stmt.bindLong(_argIndex, dialogId);

                database.beginTransaction();

                try {
                    // If no dialog has dialogId, zero rows change; that is not an error, and the
                    // transaction still commits.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Releases the shared statement
                    updateLastMessageStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object isMuted(long dialogId, Continuation<? super Boolean> $completion) {
        // Reads one column for a single dialog. The result is null when no dialog has that id, and
        // otherwise true for any non-zero is_muted.
        final String _sql = "\n" +
                "\t\tSELECT d.is_muted\n" +
                "\t\tFROM dialogs d\n" +
                "\t\tWHERE d.id = :dialogId\n" +
                "\t";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, dialogId);

        return CoroutinesRoom.execute(database, false, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        // A NULL is_muted also gives null rather than false.
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object findOnLastBeacon(Continuation<? super Dialog> $completion) {

        // Selects every dialog of the last connected beacon, but only the first row is mapped.
        // There is no ORDER BY, so when there are several dialogs, which one comes back is up to
        // SQLite.
        final String _sql = "\t\t\n" +

                "\t\tSELECT \n" +
                "\t\t\t*\n" +

                "\t\tFROM \n" +
                "\t\t\tdialogs \n" +

                "\t\tWHERE \n" +
                "\t\t\tbeacon_id = (\n" +
                "\t\t\t\tSELECT\n" +
                "\t\t\t\t\tu.last_connected_beacon_id\n" +
                "\t\t\t\tFROM \n" +
                "\t\t\t\t\tuser u\n" +
                "\t\t\t\tLIMIT 1\n" +
                "\t\t\t)\t\t\n" +

                "\t";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return CoroutinesRoom.execute(database, false, new Callable<Dialog>() {
            @Override
            public Dialog call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCreatedDt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_dt");
                    final int _cursorIndexOfBeaconId = CursorUtil.getColumnIndexOrThrow(_cursor, "beacon_id");
                    final int _cursorIndexOfInterlocutorId = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutor_id");
                    final int _cursorIndexOfUnreadMessagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_messages_count");
                    final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_muted");
                    final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
                    final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
                    final int _cursorIndexOfDraft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
                    final int _cursorIndexOfIsCanUserControlMute = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_control_mute");
                    final int _cursorIndexOfIsCanUserControlPin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_control_pin");
                    final int _cursorIndexOfIsCanUserMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "is_can_user_messaging");
                    final Dialog _result;
                    // Uses the same mapping as findByBeaconAndInterlocutor. No row gives null, and
                    // that includes the case of an empty user table.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Calendar _tmpCreatedDt;
                        final long _tmp;
                        _tmp = _cursor.getLong(_cursorIndexOfCreatedDt);
                        _tmpCreatedDt = converters.timestampToCalendar(_tmp);
                        final long _tmpBeaconId;
                        _tmpBeaconId = _cursor.getLong(_cursorIndexOfBeaconId);
                        final long _tmpInterlocutorId;
                        _tmpInterlocutorId = _cursor.getLong(_cursorIndexOfInterlocutorId);
                        final int _tmpUnreadMessagesCount;
                        _tmpUnreadMessagesCount = _cursor.getInt(_cursorIndexOfUnreadMessagesCount);
                        final boolean _tmpIsMuted;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted);
                        _tmpIsMuted = _tmp_1 != 0;
                        final boolean _tmpIsPinned;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPinned);
                        _tmpIsPinned = _tmp_2 != 0;
                        final Long _tmpLastMessageId;
                        if (_cursor.isNull(_cursorIndexOfLastMessageId)) {
                            _tmpLastMessageId = null;
                        } else {
                            _tmpLastMessageId = _cursor.getLong(_cursorIndexOfLastMessageId);
                        }
                        final String _tmpDraft;
                        _tmpDraft = _cursor.getString(_cursorIndexOfDraft);
                        final boolean _tmpIsCanUserControlMute;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCanUserControlMute);
                        _tmpIsCanUserControlMute = _tmp_3 != 0;
                        final boolean _tmpIsCanUserControlPin;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsCanUserControlPin);
                        _tmpIsCanUserControlPin = _tmp_4 != 0;
                        final boolean _tmpIsCanUserMessaging;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsCanUserMessaging);
                        _tmpIsCanUserMessaging = _tmp_5 != 0;
                        _result = new Dialog(_tmpId, _tmpCreatedDt, _tmpBeaconId, _tmpInterlocutorId, _tmpUnreadMessagesCount, _tmpIsMuted, _tmpIsPinned, _tmpLastMessageId, _tmpDraft, _tmpIsCanUserControlMute, _tmpIsCanUserControlPin, _tmpIsCanUserMessaging);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getInterlocutorName(long dialogId, Continuation<? super String> $completion) {

        // Returns null for a service-chat dialog as well as for an unknown dialogId, because
        // i.is_service_chat = 0 filters out the first case.
        final String _sql = "\n\t\tSELECT \n" +
                "\t\t\ti.name\n" +
                "\t\tFROM \n" +
                "\t\t\tdialogs d\n" +
                "\t\tJOIN\n" +
                "\t\t\tinterlocutor i \n" +
                "\t\tON \n" +
                "\t\t\td.interlocutor_id = i.id\n" +
                "\t\tWHERE\t\n" +
                "\t\t\td.id = :dialogId AND\n" +
                "\t\t\ti.is_service_chat = 0\n" +
                "\t\tLIMIT \n" +
                "\t\t\t1\n" +
                "\t\t\n" +
                "\t";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, dialogId);

        return CoroutinesRoom.execute(database, false, new Callable<String>() {
            @Override
            public String call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final String _result;
                    if (_cursor.moveToFirst()) {
                        // Column 0 is i.name, the only column selected.
                        _result = _cursor.getString(0);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getDialogDetails(long dialogId, Continuation<? super DialogMini> $completion) {

        // The inner joins need both an interlocutor row and a paired device row; a dialog missing
        // either gives null, just like an unknown id.
        final String _sql = "\n" +
                "\t\tSELECT \n" +
                "\t\t\td.id AS id, \n" +

                "\t\t\ti.name AS name, \n" +
                "\t\t\ti.interlocutor_imei AS interlocutorImei, \n" +
                "\t\t\ti.avatar_path AS avatarPath, \n" +
                "\t\t\ti.is_service_chat AS isService,\n" +

                "\t\t\td.is_muted AS isMuted, \n" +
                "\t\t\td.draft AS draft, \n" +
                "\t\t\td.is_can_user_control_mute AS isCanUserControlMute, \n" +
                "\t\t\td.is_can_user_messaging AS isCanUserMessaging, \n" +

                "\t\t\tb.name AS deviceName, \n" +
                "\t\t\tb.mac_address AS macAddress, \n" +
                "\t\t\tb.iconColor AS iconColor \n" +

                "\t\tFROM \n" +
                "\t\t\tdialogs d \n" +
                "\t\tJOIN \n" +
                "\t\t\tinterlocutor i \n" +
                "\t\tON \n" +
                "\t\t\td.interlocutor_id = i.id \n" +
                "\t\tJOIN \n" +
                "\t\t\tpaired_bluetooth_devices b \n" +
                "\t\tON \n" +
                "\t\t\td.beacon_id = b.id \n" +
                "\t\tWHERE \n" +
                "\t\t\td.id = :dialogId";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);

        int _argIndex = 1;
        _statement.bindLong(_argIndex, dialogId);

        return CoroutinesRoom.execute(database, false, new Callable<DialogMini>() {

            @Override
            public DialogMini call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    // Indexes are looked up by the AS aliases in the SQL, so renaming an alias
                    // there needs the same change here, or the lookup throws.
                    final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int interlocutorImei = CursorUtil.getColumnIndexOrThrow(_cursor, "interlocutorImei");
                    final int avatarPath = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarPath");
                    final int isService = CursorUtil.getColumnIndexOrThrow(_cursor, "isService");
                    final int isMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "isMuted");
                    final int draft = CursorUtil.getColumnIndexOrThrow(_cursor, "draft");
                    final int isCanUserControlMute = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanUserControlMute");
                    final int isCanUserMessaging = CursorUtil.getColumnIndexOrThrow(_cursor, "isCanUserMessaging");
                    final int deviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
                    final int macAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
                    final int iconColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconColor");

                    final DialogMini _result;

                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(id);
                        final String _tmpName;
                        _tmpName = _cursor.getString(name);
                        final String _tmpInterlocutorImei;
                        _tmpInterlocutorImei = _cursor.getString(interlocutorImei);
                        final String _tmp;
                        _tmp = _cursor.getString(avatarPath);
                        final Uri _tmpAvatarPath;
                        // avatar_path is stored as a string and turned into a Uri by the shared
                        // Converters.
                        _tmpAvatarPath = converters.stringToUri(_tmp);
                        final boolean _tmpIsService;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(isService);
                        _tmpIsService = _tmp_1 != 0;
                        final boolean _tmpIsMuted;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(isMuted);
                        _tmpIsMuted = _tmp_2 != 0;
                        final String _tmpDraft;
                        _tmpDraft = _cursor.getString(draft);
                        final boolean _tmpIsCanUserControlMute;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(isCanUserControlMute);
                        _tmpIsCanUserControlMute = _tmp_3 != 0;
                        final boolean _tmpIsCanUserMessaging;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(isCanUserMessaging);
                        _tmpIsCanUserMessaging = _tmp_4 != 0;
                        final String _tmpDeviceName;
                        _tmpDeviceName = _cursor.getString(deviceName);
                        final String _tmpMacAddress;
                        _tmpMacAddress = _cursor.getString(macAddress);
                        final Integer _tmpIconColor;
                        // iconColor is the only nullable number read here, so a NULL maps to a
                        // null Integer.
                        if (_cursor.isNull(iconColor)) {
                            _tmpIconColor = null;
                        } else {
                            _tmpIconColor = _cursor.getInt(iconColor);
                        }
                        _result = new DialogMini(_tmpId, _tmpName, _tmpInterlocutorImei, _tmpAvatarPath, _tmpIsService, _tmpIsMuted, _tmpDraft, _tmpIsCanUserControlMute, _tmpIsCanUserMessaging, _tmpDeviceName, _tmpMacAddress, _tmpIconColor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getIsMutedByIds(String[] ids, Continuation<? super boolean[]> $completion) {

        // The query is built before execute because the placeholder count depends on ids.length.
        // For example, two ids give id IN (?,?) with two arguments.
        final StringBuilder _stringBuilder = new StringBuilder();

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tSELECT");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\td.is_muted");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tFROM ");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tdialogs d");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tWHERE");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tid IN (");

        final int _inputSize = ids.length;

        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);

        _stringBuilder.append(")");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t");

        final String _sql = _stringBuilder.toString();

        // Every argument is an id, so the count equals ids.length; acquire sizes the binding slots
        // to this count.
        final int _argCount = 0 + _inputSize;

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);

        int _argIndex = 1;

        // Ids fill indexes 1 to ids.length in array order; null entries bind NULL and match
        // nothing.
        for (String _item : ids) {

            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }

        return CoroutinesRoom.execute(database, false, new Callable<boolean[]>() {

            @Override
            public boolean[] call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final boolean[] _result;
                    // The array is sized from the row count, so ids with no dialog add no entry
                    // and the result can be shorter than ids. For example, ids {"5","5","9"} with
                    // dialogs 5 and 9 give two entries. Entries follow the cursor's row order, and
                    // the query has no ORDER BY tying it to the order of ids.
                    _result = new boolean[_cursor.getCount()];

                    int _index = 0;
                    int _tmp;

                    while (_cursor.moveToNext()) {
                        // is_muted is read with getInt, and any non-zero value counts as true.
                        _tmp = _cursor.getInt(0);
                        _result[_index] = _tmp != 0;
                        _index++;
                    }

                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Has the same structure as getIsMutedByIds but reads is_pinned; the same length and ordering
     * rules apply to its result.
     */
    @Override
    public Object getIsPinnedByIds(String[] ids, Continuation<? super boolean[]> $completion) {

        final StringBuilder _stringBuilder = new StringBuilder();

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tSELECT");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\td.is_pinned");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tFROM ");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tdialogs d");
        _stringBuilder.append("\n");
        _stringBuilder.append("\t\tWHERE");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t\t\tid IN (");

        final int _inputSize = ids.length;

        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);

        _stringBuilder.append(")");

        _stringBuilder.append("\n");
        _stringBuilder.append("\t");

        final String _sql = _stringBuilder.toString();

        final int _argCount = 0 + _inputSize;

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);

        int _argIndex = 1;

        for (String _item : ids) {

            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }

        return CoroutinesRoom.execute(database, false, new Callable<boolean[]>() {

            @Override
            public boolean[] call() {

                final Cursor _cursor = DBUtil.query(database, _statement, false);

                try {
                    final boolean[] _result;
                    // One entry per returned row, so unknown and duplicate ids do not get their
                    // own slots.
                    _result = new boolean[_cursor.getCount()];

                    int _index = 0;
                    int _tmp;

                    while (_cursor.moveToNext()) {
                        _tmp = _cursor.getInt(0);
                        _result[_index] = _tmp != 0;
                        _index++;
                    }

                    return _result;

                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(Dialog dialog, Continuation<? super Long> $completion) {
        // true wraps InsertMessageCallable in a transaction; the Long that $completion receives is
        // whatever that callable returns.
        return CoroutinesRoom.execute(database, true, new InsertMessageCallable(this, dialog), $completion);
    }

    @Override
    public Object deleteById(long dialogId, Continuation<? super Unit> $completion) {
        // Runs DeleteByIdCallable inside a transaction, handing it this DAO and the id.
        return CoroutinesRoom.execute(database, true, new DeleteByIdCallable(this, dialogId), $completion);
    }

    @Override
    public Object updatePinnedById(String[] ids, boolean isPinned, Continuation<? super Unit> $completion) {
        // The ids and the flag go to UpdatePinnedCallable, which runs inside a transaction in the
        // same way as the mute update.
        return CoroutinesRoom.execute(database, true, new UpdatePinnedCallable(this, ids, isPinned), $completion);
    }
}
