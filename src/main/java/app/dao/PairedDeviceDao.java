package app.dao;

import androidx.lifecycle.LiveData;

import app.storage.model.BluetoothDevice2;

import java.util.List;

public abstract class PairedDeviceDao implements BaseDao<BluetoothDevice2> {

    /**
     * Ordered by last connection, oldest first.
     */
    public abstract LiveData<List<BluetoothDevice2>> getAll();

    /**
     * Resumes with null when no row has this id.
     */
    public abstract Object getById(long deviceId, kotlin.coroutines.Continuation<? super BluetoothDevice2> continuation);

    // Device whose id is stored as the user's last connected beacon
    public abstract Object getLastConnected(kotlin.coroutines.Continuation<? super BluetoothDevice2> continuation);

    // The beacon the dialogs screen shows: the last connected one
    public Object getBluetoothDevice(kotlin.coroutines.Continuation<? super BluetoothDevice2> continuation) {
        return getLastConnected(continuation);
    }
}
