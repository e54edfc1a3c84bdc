/*
 * Applies the UPDATE adapter of InterlocutorDao_Impl to one Interlocutor inside a transaction and
 * returns Unit; InterlocutorDao_Impl.update runs it as a write.
 */
package app.dao;

import app.storage.model.Interlocutor;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateInterlocutorCallable implements Callable<Unit> {
    public final InterlocutorDao_Impl dao;
    public final Interlocutor interlocutor;

    public UpdateInterlocutorCallable(InterlocutorDao_Impl dao, Interlocutor interlocutor) {
        this.dao = dao;
        this.interlocutor = interlocutor;
    }

    @Override
    public Unit call() {
        dao.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is dropped here, so an id with no
            // matching row completes without error.
            dao.updateAdapter.handle(interlocutor);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
