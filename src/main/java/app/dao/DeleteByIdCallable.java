package app.dao;

import java.util.concurrent.Callable;

public class DeleteByIdCallable implements Callable<f.k> {
    public final long deviceId;
    public final DialogDao dao;

    public DeleteByIdCallable(DialogDao dialogDao, long deviceId) {
        this.dao = dialogDao;
        this.deviceId = deviceId;
    }

    @Override
    public f.k call() {
        // The id is bound before the try block, so a failure in a() or in binding skips the
        // finally block entirely.
        e.w.a.d_2 statement = this.dao.deleteByIdStatement.a();
        statement.a(1, this.deviceId);
        this.dao.database.c();
        e.w.a.g.e_2 sqliteStatement = (e.w.a.g.e_2) statement;
        try {
            sqliteStatement.b();
            this.dao.database.n();
            return f.k.a;
        } finally {
            this.dao.database.e();
            // e() runs first. The flag is cleared only when a() handed back the shared instance c,
            // not some other statement.
            e.u.p deleteByIdStatement = this.dao.deleteByIdStatement;
            // Marks the shared statement as free for reuse
            deleteByIdStatement.release(statement);
        }
    }
}
