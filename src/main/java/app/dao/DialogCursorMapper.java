/*
 * Turns each page of a paged dialog-list query into DialogRepresentation objects.
 * LimitOffsetDataSource runs the query for one limit/offset window and passes the cursor to
 * convertRows. convertRows resolves every column index once, then walks the rows and converts each
 * one. Uri, Calendar and MessageStatus values go through the Converters reached via
 * owner.dao.converters. Integer flags count as true when nonzero. The last-message flags stay
 * nullable Boolean, so a dialog without a message keeps null rather than false.
 */
package app.dao;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.chat.messages.DialogRepresentation;

import chat.model.MessageStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogCursorMapper extends LimitOffsetDataSource<DialogRepresentation> {

    /**
     * Its dao field supplies the one Converters instance used for every row.
     */
    public final DialogDaoHolder owner;

    /**
     * The table names go to the superclass, which watches them so the data source is invalidated
     * when they change.
     */
    public DialogCursorMapper(DialogDaoHolder dialogDaoHolder, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = dialogDaoHolder;
    }

    @Override
    public List<DialogRepresentation> convertRows(Cursor cursor) {
        boolean isService;
        Boolean incoming;
        Boolean isShown;
        Boolean isRead;
        // Indexes are looked up by name, so column order in the query does not matter. A column
        // the query does not return makes getColumnIndexOrThrow throw before any row is read.
        int dialogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dialog_id");
        int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int interlocutorImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interlocutorImei");
        int avatarPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatarPath");
        int isServiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isService");
        int unreadCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unreadMessagesCount");
        int isMutedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isMuted");
        int isPinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPinned");
        int draftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draft");
        int canControlMuteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCanUserControlMute");
        int canControlPinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCanUserControlPin");
        int canMessagingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCanUserMessaging");
        int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
        int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        int createDtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDt");
        int messageStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageState");
        int isShownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isShown");
        int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
        int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceName");
        int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "macAddress");
        int iconColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconColor");
        // Sized to this page's row count; a cursor with no rows yields an empty list, never null.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            long dialogId = cursor.getLong(dialogIdIndex);
            String name = cursor.getString(nameIndex);
            String interlocutorImei = cursor.getString(interlocutorImeiIndex);
            Uri avatarPath = this.owner.dao.converters.stringToUri(cursor.getString(avatarPathIndex));
            // canMessaging starts true and only a stored 0 clears it, which gives the same result
            // as the != 0 tests on the other flags.
            boolean canMessaging = true;
            if (cursor.getInt(isServiceIndex) != 0) {
                isService = true;
            } else {
                isService = false;
            }
            int unreadMessagesCount = cursor.getInt(unreadCountIndex);
            boolean isMuted = cursor.getInt(isMutedIndex) != 0;
            boolean isPinned = cursor.getInt(isPinnedIndex) != 0;
            String draft = cursor.getString(draftIndex);
            boolean canControlMute = cursor.getInt(canControlMuteIndex) != 0;
            boolean canControlPin = cursor.getInt(canControlPinIndex) != 0;
            if (cursor.getInt(canMessagingIndex) == 0) {
                canMessaging = false;
            }
            // Last-message columns are nullable when the dialog has no messages
            Integer incomingValue = cursor.isNull(incomingIndex) ? null : Integer.valueOf(cursor.getInt(incomingIndex));
            // Example: a NULL incoming column gives null, a stored 1 gives TRUE and a stored 0
            // gives FALSE.
            if (incomingValue == null) {
                incoming = null;
            } else {
                incoming = Boolean.valueOf(incomingValue.intValue() != 0);
            }
            String content = cursor.getString(contentIndex);
            // A stored 0 comes back from timestampToCalendar as a null Calendar.
            Calendar createDt = this.owner.dao.converters.timestampToCalendar(cursor.getLong(createDtIndex));
            // The int code is decoded by MessageStatus.Companion.fromCode through the converters.
            MessageStatus messageState = this.owner.dao.converters.intToMessageState(cursor.getInt(messageStateIndex));
            Integer isShownValue = cursor.isNull(isShownIndex) ? null : Integer.valueOf(cursor.getInt(isShownIndex));
            if (isShownValue == null) {
                isShown = null;
            } else {
                isShown = Boolean.valueOf(isShownValue.intValue() != 0);
            }
            Integer isReadValue = cursor.isNull(isReadIndex) ? null : Integer.valueOf(cursor.getInt(isReadIndex));
            if (isReadValue == null) {
                isRead = null;
            } else {
                isRead = Boolean.valueOf(isReadValue.intValue() != 0);
            }
            String deviceName = cursor.getString(deviceNameIndex);
            String macAddress = cursor.getString(macAddressIndex);
            // iconColor stays a nullable Integer rather than a defaulted int, so a NULL column
            // reaches the representation as null.
            Integer iconColor = cursor.isNull(iconColorIndex) ? null : Integer.valueOf(cursor.getInt(iconColorIndex));
            // Arguments are positional and follow DialogRepresentation's parameter order. Swapping
            // two of the same type, such as isMuted and isPinned, would still compile but mislabel
            // the values.
            arrayList.add(new DialogRepresentation(dialogId, name, interlocutorImei, avatarPath, isService, unreadMessagesCount, isMuted, isPinned, draft, canControlMute, canControlPin, canMessaging, incoming, content, createDt, messageState, isShown, isRead, deviceName, macAddress, iconColor));
        }
        return arrayList;
    }
}
