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
        // n() is reached only after the adapter returns a row id; e() sits in finally, so it runs
        // even when the insert aborts.
        this.dao.database.c();
        try {
            long rowId = this.dao.__insertionAdapterOfBluetoothDevice2.a(this.entity);
            this.dao.database.n();
            return rowId;
        } finally {
            this.dao.database.e();
        }
    }
}
