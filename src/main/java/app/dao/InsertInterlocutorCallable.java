/*
 * Inserts one Interlocutor through InterlocutorDao_Impl's insertion adapter inside a transaction
 * and returns the row id of the new row; InterlocutorDao_Impl.insert hands this callable to
 * CoroutinesRoom as a write.
 */
package app.dao;

import app.storage.model.Interlocutor;

import java.util.concurrent.Callable;

public class InsertInterlocutorCallable implements Callable<Long> {
    public final InterlocutorDao_Impl dao;
    public final Interlocutor interlocutor;

    public InsertInterlocutorCallable(InterlocutorDao_Impl dao, Interlocutor interlocutor) {
        this.dao = dao;
        this.interlocutor = interlocutor;
    }

    @Override
    public Long call() {
        dao.database.beginTransaction();
        try {
            // If the INSERT OR ABORT fails, the exception skips setTransactionSuccessful, so
            // endTransaction rolls the insert back.
            Long result = dao.insertionAdapter.insertAndReturnId(interlocutor);
            dao.database.setTransactionSuccessful();
            return result;
        } finally {
            dao.database.endTransaction();
        }
    }
}
