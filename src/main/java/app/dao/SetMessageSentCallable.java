/*
 * Updates one message through MessageDao3's shared updateServerDtQuery statement, binding its
 * converted state, a timestamp and the message id. The write runs in a transaction, so a failure
 * leaves the row unchanged.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import chat.model.MessageStatus;

import java.util.Calendar;
import java.util.concurrent.Callable;

import kotlin.Unit;

public class SetMessageSentCallable implements Callable<Unit> {
    public final MessageDao3 dao;
    public final MessageStatus state;
    public final Calendar date;
    public final long messageId;

    public SetMessageSentCallable(MessageDao3 dao, MessageStatus state, Calendar date, long messageId) {
        this.dao = dao;
        this.state = state;
        this.date = date;
        this.messageId = messageId;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement stmt = dao.updateServerDtQuery.acquire();
        int _argIndex = 1;
        final long _tmp;
        // The enum and the Calendar pass through dao.converters so they can be bound as numbers.
        // Positions 1, 2 and 3 must match the statement's placeholders in that order.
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
            // The statement is released after endTransaction, even on failure, so the next acquire
            // can reuse it.
            dao.updateServerDtQuery.release(stmt);
        }
    }
}
