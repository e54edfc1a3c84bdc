/*
 * Updates one message through MessageDao3's shared updateStateQuery statement with a converted
 * state, a timestamp and the message id. Everything runs inside one transaction, which rolls back
 * if the update throws.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import chat.model.MessageStatus;

import java.util.Calendar;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class SetMessageStateCallable implements Callable<Unit> {
    public final MessageDao3 dao;
    public final MessageStatus state;
    public final Calendar date;
    public final long messageId;

    public SetMessageStateCallable(MessageDao3 dao, MessageStatus state, Calendar date, long messageId) {
        this.dao = dao;
        this.state = state;
        this.date = date;
        this.messageId = messageId;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement stmt = dao.updateStateQuery.acquire();
        int _argIndex = 1;
        final long _tmp;
        // dao.converters turns MessageStatus into an int and the Calendar into a long timestamp.
        // These are bound at positions 1 and 2 and the id at position 3, and this order must match
        // the placeholders of updateStateQuery.
        _tmp = dao.converters.messageStateToInt(state);
        stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        final long _tmp_1;
        _tmp_1 = dao.converters.calendarToTimestamp(date);
        stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        stmt.bindLong(_argIndex, messageId);
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // Release comes last in finally, so the pooled statement is returned even when
            // executeUpdateDelete throws.
            dao.updateStateQuery.release(stmt);
        }
    }
}
