package app.dao;

import app.storage.model.BluetoothDevice2;

import java.util.concurrent.Callable;

public class InsertCallable implements Callable<Long> {
    public final BluetoothDevice2 entity;
    public final PairedDeviceDaoImpl dao;

    public InsertCallable(PairedDeviceDaoImpl pairedDeviceDaoImpl, BluetoothDevice2 bluetoothDevice2) {
        this.dao = pairedDeviceDaoImpl;
        this.entity = bluetoothDevice2;
    }

    @Override
    public Long call() {
        // setTransactionSuccessful() is reached only after the adapter returns a row id;
        // endTransaction() sits in finally, so it runs even when the insert aborts.
        this.dao.database.beginTransaction();
        try {
            long rowId = this.dao.__insertionAdapterOfBluetoothDevice2.insertAndReturnId(this.entity);
            this.dao.database.setTransactionSuccessful();
            return rowId;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
