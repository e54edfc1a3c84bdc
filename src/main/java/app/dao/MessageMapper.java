/*
 * Turns each page of cursor rows into Message objects for the paging library's limit-offset data
 * source. The superclass runs the query with LIMIT and OFFSET and calls convertRows for every
 * page. Date and state columns are decoded through factory.dao.converters.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import chat.model.MessageStatus;
import app.storage.model.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageMapper extends LimitOffsetDataSource<Message> {
    /**
     * Kept only to reach factory.dao.converters while rows are converted.
     */
    public final MessageDao3.MessageMapperFactory factory;

    public MessageMapper(MessageDao3.MessageMapperFactory factory, RoomDatabase db, androidx.sqlite.db.SupportSQLiteQuery query,
                            boolean inTransaction, String... tables) {
        // tables lists the tables whose invalidation makes this data source invalid so the pager
        // reloads. inTransaction controls whether the count and page loads run inside one
        // transaction.
        super(db, query, inTransaction, tables);
        this.factory = factory;
    }

    @Override
    public List<Message> convertRows(Cursor cursor) {
        // All eleven columns are looked up by name, so the query must select every one of them; a
        // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
        final int _cursorIndexOfDialogId = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int _cursorIndexOfCreateDt = CursorUtil.getColumnIndexOrThrow(cursor, "create_dt");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        final int _cursorIndexOfSendToBeaconDt = CursorUtil.getColumnIndexOrThrow(cursor, "send_to_beacon_dt");
        final int _cursorIndexOfSendToServerDt = CursorUtil.getColumnIndexOrThrow(cursor, "send_to_server_dt");
        final int _cursorIndexOfIsStared = CursorUtil.getColumnIndexOrThrow(cursor, "is_stared");
        final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(cursor, "is_shown");
        final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
        // Sized to the page's row count; an empty page produces an empty list.
        final List<Message> _result = new ArrayList<Message>(cursor.getCount());
        while(cursor.moveToNext()) {
            final Message _item;
            final long _tmpId;
            _tmpId = cursor.getLong(_cursorIndexOfId);
            final boolean _tmpIncoming;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfIncoming);
            // Stored integers decode as true when nonzero, so 1 and 2 both read as true and only 0
            // reads as false. The same rule holds for is_stared, is_shown and is_read.
            _tmpIncoming = _tmp != 0;
            final long _tmpDialogId;
            _tmpDialogId = cursor.getLong(_cursorIndexOfDialogId);
            final String _tmpContent;
            _tmpContent = cursor.getString(_cursorIndexOfContent);
            final Calendar _tmpCreateDt;
            final long _tmp_1;
            _tmp_1 = cursor.getLong(_cursorIndexOfCreateDt);
            _tmpCreateDt = factory.dao.converters.timestampToCalendar(_tmp_1);
            final MessageStatus _tmpState;
            final int _tmp_3;
            _tmp_3 = cursor.getInt(_cursorIndexOfState);
            // The state column holds an int that converters.intToMessageState maps back to a
            // MessageStatus.
            _tmpState = factory.dao.converters.intToMessageState(_tmp_3);
            final Calendar _tmpSendToBeaconDt;
            final long _tmp_5;
            _tmp_5 = cursor.getLong(_cursorIndexOfSendToBeaconDt);
            // Both delivery times are read as long timestamps and turned into Calendar by the same
            // converter used for create_dt.
            _tmpSendToBeaconDt = factory.dao.converters.timestampToCalendar(_tmp_5);
            final Calendar _tmpSendToServerDt;
            final long _tmp_7;
            _tmp_7 = cursor.getLong(_cursorIndexOfSendToServerDt);
            _tmpSendToServerDt = factory.dao.converters.timestampToCalendar(_tmp_7);
            final boolean _tmpIsStared;
            final int _tmp_9;
            _tmp_9 = cursor.getInt(_cursorIndexOfIsStared);
            _tmpIsStared = _tmp_9 != 0;
            final boolean _tmpIsShown;
            final int _tmp_10;
            _tmp_10 = cursor.getInt(_cursorIndexOfIsShown);
            _tmpIsShown = _tmp_10 != 0;
            final boolean _tmpIsRead;
            final int _tmp_11;
            _tmp_11 = cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_11 != 0;
            // The constructor takes three consecutive booleans (stared, shown, read). Their order
            // is checked only by type, so swapping two would still compile but mix up the flags.
            _item = new Message(_tmpId,_tmpIncoming,_tmpDialogId,_tmpContent,_tmpCreateDt,_tmpState,_tmpSendToBeaconDt,_tmpSendToServerDt,_tmpIsStared,_tmpIsShown,_tmpIsRead);
            _result.add(_item);
        }
        return _result;
    }
}
