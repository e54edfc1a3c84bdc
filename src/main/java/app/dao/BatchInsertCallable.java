package app.dao;

import app.storage.model.User;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class BatchInsertCallable implements Callable<Unit> {
    public final User entity;
    public final UserDaoImpl dao;

    public BatchInsertCallable(UserDaoImpl userDaoImpl, User entity) {
        this.dao = userDaoImpl;
        this.entity = entity;
    }

    @Override
    public Unit call() {
        // setTransactionSuccessful() runs only if updateAdapter.handle returns normally;
        // endTransaction() is in finally, so it also runs after a throw.
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }

}
