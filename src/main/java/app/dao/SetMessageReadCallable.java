/*
 * Writes a message's read flag through MessageDao3's shared markReadQuery statement inside a
 * transaction, returning Unit for the coroutine runner to await.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class SetMessageReadCallable implements Callable<Unit> {
    public final MessageDao3 dao;
    public final boolean read;
    public final long messageId;

    public SetMessageReadCallable(MessageDao3 dao, boolean read, long messageId) {
        this.dao = dao;
        this.read = read;
        this.messageId = messageId;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement stmt = dao.markReadQuery.acquire();
        int _argIndex = 1;
        final int _tmp;
        // The flag is bound as 1 or 0 at position 1 and the message id at position 2; for
        // read=true and id 42, the statement gets (1, 42).
        _tmp = read ? 1 : 0;
        stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        stmt.bindLong(_argIndex, messageId);
        dao.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.markReadQuery.release(stmt);
        }
    }
}
