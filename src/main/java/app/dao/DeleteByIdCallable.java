package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteByIdCallable implements Callable<Unit> {
    public final long deviceId;
    public final DialogDao dao;

    public DeleteByIdCallable(DialogDao dialogDao, long deviceId) {
        this.dao = dialogDao;
        this.deviceId = deviceId;
    }

    @Override
    public Unit call() {
        // The id is bound before the try block, so a failure in acquire() or in binding skips the
        // finally block entirely.
        SupportSQLiteStatement statement = this.dao.deleteByIdStatement.acquire();
        statement.bindLong(1, this.deviceId);
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // endTransaction() runs first. The flag is cleared only when acquire() handed back the
            // shared instance, not some other statement.
            // Marks the shared statement as free for reuse
            this.dao.deleteByIdStatement.release(statement);
        }
    }
}
