package app.dao;

import app.storage.model.User;

import java.util.concurrent.Callable;

public class BatchInsertCallable implements Callable<f.k> {
    public final User entity;
    public final UserDaoImpl dao;

    public BatchInsertCallable(UserDaoImpl userDaoImpl, User entity) {
        this.dao = userDaoImpl;
        this.entity = entity;
    }

    @Override
    public f.k call() {
        // n() runs only if updateAdapter.a returns normally; e() is in finally, so it also runs
        // after a throw.
        this.dao.database.c();
        try {
            this.dao.updateAdapter.a(this.entity);
            this.dao.database.n();
            return f.k.a;
        } finally {
            this.dao.database.e();
        }
    }

}
