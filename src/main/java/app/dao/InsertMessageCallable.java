/*
 * Callable that inserts one Dialog through the dao's insertion adapter inside a transaction and
 * returns the row id the adapter reports.
 */
package app.dao;

import app.storage.model.Dialog;

import java.util.concurrent.Callable;

public class InsertMessageCallable implements Callable<Long> {
    public final Dialog entity;
    public final DialogDao dao;

    public InsertMessageCallable(DialogDao dialogDao, Dialog dialog) {
        this.dao = dialogDao;
        this.entity = dialog;
    }

    @Override
    public Long call() {
        // setTransactionSuccessful() runs only when insertAndReturnId returns; endTransaction() in
        // finally also runs after a throw.
        this.dao.database.beginTransaction();
        try {
            // If the insert throws, the transaction ends without being marked successful, so it
            // rolls back and no id is returned.
            long rowId = this.dao.insertionAdapter.insertAndReturnId(this.entity);
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.dao.database.endTransaction();
        }
    }

}
