/*
 * Implements the paired-device DAO over the paired_bluetooth_devices table. The constructor builds
 * the insertion adapter that insert uses. Each read method acquires a RoomSQLiteQuery, runs it
 * through DBUtil.query and maps every row to a BluetoothDevice2 with the shared Converters. getAll
 * returns LiveData that re-runs its query whenever the invalidation tracker reports a change to
 * the table. getById and getLastConnected run once through CoroutinesRoom and release their query
 * afterwards. Inserts run in a transaction through InsertCallable.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;
import app.storage.model.BluetoothDevice2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PairedDeviceDaoImpl extends PairedDeviceDao {
    /**
     * InsertCallable reads this adapter directly from outside the class, so it must stay
     * accessible.
     */
    public final EntityInsertionAdapter<BluetoothDevice2> __insertionAdapterOfBluetoothDevice2;

    /**
     * One converter instance serves both binding and row mapping, so values are written and read
     * with the same encoding.
     */
    public final Converters converters = new Converters();

    /**
     * Also used by InsertCallable, which begins and ends the insert transaction on it.
     */
    public final RoomDatabase database;

    public PairedDeviceDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binding indexes 1 to 9 follow the column order of the INSERT in createQuery(); moving a column
        // means changing both places.
        this.__insertionAdapterOfBluetoothDevice2 = new EntityInsertionAdapter<BluetoothDevice2>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, BluetoothDevice2 bluetoothDevice2) {
                // The id is bound as a plain long, and the query wraps it in nullif(?, 0).
                // Example: an id of 7 is written as 7, while an id of 0 is written as NULL.
                statement.bindLong(1, bluetoothDevice2.id);
                // Each null string takes bindNull, so no index is skipped when a
                // field is null.
                if (bluetoothDevice2.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bluetoothDevice2.name);
                }
                if (bluetoothDevice2.macAddress == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bluetoothDevice2.macAddress);
                }
                if (bluetoothDevice2.iridiumImei == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bluetoothDevice2.iridiumImei);
                }
                if (bluetoothDevice2.gsmImei == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bluetoothDevice2.gsmImei);
                }
                // A null Calendar is stored as 0, which timestampToCalendar turns back into null.
                statement.bindLong(6, PairedDeviceDaoImpl.this.converters.calendarToTimestamp(bluetoothDevice2.firstConnectionTimestamp));
                statement.bindLong(7, PairedDeviceDaoImpl.this.converters.calendarToTimestamp(bluetoothDevice2.lastConnectionTimestamp));
                // beaconTypeToInt throws for a null beaconType, so a device without a type cannot
                // be inserted.
                statement.bindLong(8, PairedDeviceDaoImpl.this.converters.beaconTypeToInt(bluetoothDevice2.beaconType));
                // The int color widens to a long for binding, so any int value is stored
                // unchanged.
                statement.bindLong(9, bluetoothDevice2.iconColor);
            }

            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation aborts this statement and surfaces as an
                // exception from insertAndReturnId.
                return "INSERT OR ABORT INTO `paired_bluetooth_devices` (`id`,`name`,`mac_address`,`iridium_imei`,`gsm_imei`,`first_connection_timestamp`,`last_connection_timestamp`,`beacon_type`,`iconColor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                statement.bindLong(1, ((BluetoothDevice2) entity).id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `paired_bluetooth_devices` WHERE `id` = ?";
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                BluetoothDevice2 bluetoothDevice2 = (BluetoothDevice2) entity;
                statement.bindLong(1, bluetoothDevice2.id);
                if (bluetoothDevice2.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bluetoothDevice2.name);
                }
                if (bluetoothDevice2.macAddress == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bluetoothDevice2.macAddress);
                }
                if (bluetoothDevice2.iridiumImei == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bluetoothDevice2.iridiumImei);
                }
                if (bluetoothDevice2.gsmImei == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bluetoothDevice2.gsmImei);
                }
                statement.bindLong(6, PairedDeviceDaoImpl.this.converters.calendarToTimestamp(bluetoothDevice2.firstConnectionTimestamp));
                statement.bindLong(7, PairedDeviceDaoImpl.this.converters.calendarToTimestamp(bluetoothDevice2.lastConnectionTimestamp));
                statement.bindLong(8, PairedDeviceDaoImpl.this.converters.beaconTypeToInt(bluetoothDevice2.beaconType));
                statement.bindLong(9, bluetoothDevice2.iconColor);
                statement.bindLong(10, bluetoothDevice2.id);
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `paired_bluetooth_devices` SET `id` = ?,`name` = ?,`mac_address` = ?,`iridium_imei` = ?,`gsm_imei` = ?,`first_connection_timestamp` = ?,`last_connection_timestamp` = ?,`beacon_type` = ?,`iconColor` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM paired_bluetooth_devices";
            }
        };
    }

    @Override
    public LiveData<List<BluetoothDevice2>> getAll() {
        // The 0 passed to acquire is the count of bound arguments. Rows come oldest connection
        // first, so a device whose last timestamp was stored as 0 sorts before every dated one.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM paired_bluetooth_devices ORDER BY last_connection_timestamp ASC", 0);
        // The table array tells the invalidation tracker which writes make the LiveData call
        // call() again. The false means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"paired_bluetooth_devices"}, false, new Callable<List<BluetoothDevice2>>() {
            // The query object is captured once and read by every call() on this callable. So
            // query.release() is tied to finalize, not to each read.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<BluetoothDevice2> call() {
                // Each refresh opens a new cursor, which is closed in finally even if mapping a
                // row throws.
                Cursor cursor = DBUtil.query(PairedDeviceDaoImpl.this.database, query, false);
                try {
                    // Columns are looked up by name, so the order from SELECT * does not matter,
                    // but a renamed column makes getColumnIndexOrThrow throw.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac_address");
                    int iridiumImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iridium_imei");
                    int gsmImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gsm_imei");
                    int firstConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_connection_timestamp");
                    int lastConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_connection_timestamp");
                    int beaconTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beacon_type");
                    int iconColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconColor");
                    // An empty table yields an empty list rather than null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The arguments follow the constructor order: id, name, MAC, the two
                        // IMEIs, first and last connection, beacon type and icon color.
                        BluetoothDevice2 bluetoothDevice2 = new BluetoothDevice2(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(macAddressIndex), cursor.getString(iridiumImeiIndex), cursor.getString(gsmImeiIndex), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(firstConnectionIndex)), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(lastConnectionIndex)), PairedDeviceDaoImpl.this.converters.intToBeaconType(cursor.getInt(beaconTypeIndex)), cursor.getInt(iconColorIndex));
                        arrayList.add(bluetoothDevice2);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object getById(long deviceId, kotlin.coroutines.Continuation<? super BluetoothDevice2> continuation) {
        // acquire is told there is one argument, so the :deviceId placeholder is bound at index 1
        // before the query runs.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM paired_bluetooth_devices WHERE id = :deviceId", 1);
        query.bindLong(1, deviceId);
        // The false keeps the read out of a transaction; the Callable's return value is what the
        // continuation receives.
        return CoroutinesRoom.execute(this.database, false, new Callable<BluetoothDevice2>() {
            @Override
            public BluetoothDevice2 call() {
                BluetoothDevice2 bluetoothDevice2;
                Cursor cursor = DBUtil.query(PairedDeviceDaoImpl.this.database, query, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac_address");
                    int iridiumImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iridium_imei");
                    int gsmImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gsm_imei");
                    int firstConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_connection_timestamp");
                    int lastConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_connection_timestamp");
                    int beaconTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beacon_type");
                    int iconColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconColor");
                    // Only the first row is read; when no device matches, the result is null, not
                    // an exception.
                    if (cursor.moveToFirst()) {
                        bluetoothDevice2 = new BluetoothDevice2(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(macAddressIndex), cursor.getString(iridiumImeiIndex), cursor.getString(gsmImeiIndex), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(firstConnectionIndex)), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(lastConnectionIndex)), PairedDeviceDaoImpl.this.converters.intToBeaconType(cursor.getInt(beaconTypeIndex)), cursor.getInt(iconColorIndex));
                    } else {
                        bluetoothDevice2 = null;
                    }
                    return bluetoothDevice2;
                } finally {
                    cursor.close();
                    // Unlike getAll, query.release() runs right after the single read, in finally.
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLastConnected(kotlin.coroutines.Continuation<? super BluetoothDevice2> continuation) {
        // The subquery takes last_connected_beacon_id from at most one user row, with no ORDER BY
        // to decide which one. If the user table is empty or that id is NULL, then id = NULL
        // matches no row and the result is null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n\t\tSELECT \n\t\t\t*\n\t\tFROM\n\t\t\tpaired_bluetooth_devices\n\t\tWHERE id = (\n\t\t\tSELECT \n\t\t\t\tu.last_connected_beacon_id\n\t\t\tFROM \n\t\t\t\tuser u\n\t\t\tLIMIT 1\n\t\t)\n\t", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<BluetoothDevice2>() {
            @Override
            public BluetoothDevice2 call() {
                Cursor cursor = DBUtil.query(PairedDeviceDaoImpl.this.database, query, false);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac_address");
                    int iridiumImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iridium_imei");
                    int gsmImeiIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gsm_imei");
                    int firstConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_connection_timestamp");
                    int lastConnectionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_connection_timestamp");
                    int beaconTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "beacon_type");
                    int iconColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "iconColor");
                    // Uses the same column mapping as getById; the result is null when the
                    // subquery finds no device.
                    return cursor.moveToFirst() ? new BluetoothDevice2(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(macAddressIndex), cursor.getString(iridiumImeiIndex), cursor.getString(gsmImeiIndex), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(firstConnectionIndex)), PairedDeviceDaoImpl.this.converters.timestampToCalendar(cursor.getLong(lastConnectionIndex)), PairedDeviceDaoImpl.this.converters.intToBeaconType(cursor.getInt(beaconTypeIndex)), cursor.getInt(iconColorIndex)) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(BluetoothDevice2 bluetoothDevice2, kotlin.coroutines.Continuation<? super Long> continuation) {
        // The true routes the call through Room's transaction path. InsertCallable itself begins
        // and ends the transaction and returns the new row id.
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, bluetoothDevice2), continuation);
    }
}
