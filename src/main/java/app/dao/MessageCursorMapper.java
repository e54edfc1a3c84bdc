/*
 * Converts each page of a starred-message query into FavoriteMessage objects for paged lists.
 * LimitOffsetDataSource supplies the cursor for one limit/offset window. convertRows looks up the
 * ten column indexes once, then builds one object per row. Timestamps, statuses and avatar Uris go
 * through the Converters reached via owner.dao.converters. Integer flags count as true when
 * nonzero.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.chat.messages.FavoriteMessage;

import chat.model.MessageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageCursorMapper extends LimitOffsetDataSource<FavoriteMessage> {

    public final MessageDaoHolder owner;

    public MessageCursorMapper(MessageDaoHolder messageDaoHolder, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = messageDaoHolder;
    }

    @Override
    public List<FavoriteMessage> convertRows(Cursor cursor) {
        // These names are the column aliases the query must produce; a missing one makes
        // getColumnIndexOrThrow throw before any row is read.
        int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
        int createDtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageCreateDt");
        int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
        int isStaredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isStared");
        int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialogId");
        int interlocutorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interlocutorName");
        int avatarPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarPath");
        int isServiceChatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isServiceChat");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            long messageId = cursor.getLong(messageIdIndex);
            Calendar createDt = this.owner.dao.converters.timestampToCalendar(cursor.getLong(createDtIndex));
            // isStared starts false and is set only for a nonzero stored value, matching the != 0
            // test used for incoming.
            boolean isStared = false;
            boolean incoming = cursor.getInt(incomingIndex) != 0;
            String content = cursor.getString(contentIndex);
            MessageStatus state = this.owner.dao.converters.intToMessageState(cursor.getInt(stateIndex));
            if (cursor.getInt(isStaredIndex) != 0) {
                isStared = true;
            }
            // The last four arguments are read inline: dialog id, interlocutor name, avatar Uri
            // and the service flag. A NULL avatar string becomes a null Uri.
            arrayList.add(new FavoriteMessage(messageId, createDt, incoming, content, state, isStared, cursor.getLong(dialogIdIndex), cursor.getString(interlocutorNameIndex), this.owner.dao.converters.stringToUri(cursor.getString(avatarPathIndex)), cursor.getInt(isServiceChatIndex) != 0));
        }
        return arrayList;
    }
}
