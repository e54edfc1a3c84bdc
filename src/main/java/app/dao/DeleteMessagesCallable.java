/*
 * Deletes rows through the DAO's shared deleteByDialogQuery statement inside one transaction,
 * binding messageId as its single argument, and returns Kotlin's Unit so a coroutine runner can
 * await it.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class DeleteMessagesCallable implements Callable {
    public final MessageDao3 dao;
    public final long messageId;

    public DeleteMessagesCallable(MessageDao3 dao, long messageId) {
        this.dao = dao;
        this.messageId = messageId;
    }

    @Override
    public kotlin.Unit call() {
        // The shared statement is released in the finally block after the transaction ends, so a
        // failed delete still hands it back for the next acquire.
        final SupportSQLiteStatement stmt = dao.deleteByDialogQuery.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, messageId);
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteByDialogQuery.release(stmt);
        }
    }
}
