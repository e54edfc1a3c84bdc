/*
 * Inserts one Message through MessageDao3's insertion adapter inside a transaction and returns the
 * row id the insert produced.
 */
package app.dao;

import app.storage.model.Message;

import java.util.concurrent.Callable;

public class InsertMessageCallable2 implements Callable<Long> {
    public final MessageDao3 dao;
    public final Message message;

    public InsertMessageCallable2(MessageDao3 dao, Message message) {
        this.dao = dao;
        this.message = message;
    }

    @Override
    public Long call() {
        dao.database.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so the finally block's
            // endTransaction rolls back instead of committing.
            Long result = dao.insertionAdapter.insertAndReturnId(message);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
