/*
 * Keeps one shared LiveData list of Bluetooth devices and records which device the user last
 * connected to. The init block feeds the list from two sources, the stored device table and the
 * scanner's results, each through an observer given this repository. refreshActiveDevices then
 * trims the list to stored devices. The user methods create or update the single user row.
 * getInstance returns one shared repository, built on first call.
 */
package app.repository

import android.content.res.Resources
import androidx.lifecycle.MediatorLiveData
import app.bluetooth.BluetoothLeControlPanel
import app.dao.BluetoothDeviceDao
import app.dao.UserDao
import app.storage.model.BluetoothDevice2
import app.storage.model.User

class BluetoothDeviceRepository private constructor(val deviceDao: BluetoothDeviceDao,
                                private val bluetoothLEControlPanel: BluetoothLeControlPanel,
                                private val userDao: UserDao,
                                val resources: Resources) {

    val devices = MediatorLiveData<List<BluetoothDevice2>>()

    init {
        // Both observers receive this repository, so their callbacks can reach devices.
        devices.addSource(deviceDao.getAll(), ItemsObserver<Any>(this))
        devices.addSource(bluetoothLEControlPanel.scanner.scanResults, ScanResultsObserver<Any>(this))
        // Seeds an empty list so devices.value starts out non-null. LiveData.setValue must run on
        // the main thread, so the constructor must be called from it.
        devices.value = mutableListOf()
    }

    // запрос устройств, к которым имеем доступ
    fun refreshActiveDevices() {
        var activeDevices = mutableListOf<BluetoothDevice2>()
        devices.value?.let { currentListDevices -> currentListDevices.forEach {
            // A positive id marks a row loaded from the database, and entries with id 0 or below
            // are dropped. Example: ids [3, 0, 7] become [3, 7].
            if (it.id > 0) {
                // это бд устройство
                activeDevices.add(it)
            }} }
        // Assigns a new list rather than editing the old one, so observers are notified once with
        // the filtered result.
        devices.value = activeDevices
    }

    // Записывает в бд, к какому устройству пользователь подключался последним
    suspend fun updateUser(bluetoothDeviceId: Long) {
        // getUser yields one row or null, so this is an upsert: update the existing row, otherwise
        // insert a new one holding only this id.
        val userEntitiesList = userDao.getUser()
        if (userEntitiesList != null) {
            userEntitiesList.lastConnectedBeaconId = bluetoothDeviceId
            userDao.update(userEntitiesList)
        } else {
            userDao.insert(User(lastConnectedBeaconId = bluetoothDeviceId))
        }
    }

    /**
     * Inserts a default User only when none exists, so calling it again adds no duplicate.
     */
    suspend fun addUserIfItNotExist() {
        val userEntitiesList = userDao.getUser()
        if (userEntitiesList == null) userDao.insert(User())
    }

    companion object {
        /**
         * Volatile makes a finished instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var instance: BluetoothDeviceRepository? = null

        fun getInstance(bluetoothDeviceDao: BluetoothDeviceDao,
                        bluetoothLEControlPanel: BluetoothLeControlPanel,
                        userDao: UserDao,
                        resources: Resources) = instance
                                                ?: synchronized(this) {
                                                        // Checked again inside the lock so two threads that
                                                        // both saw null do not each build a repository.
                                                        instance
                                                            ?: BluetoothDeviceRepository(bluetoothDeviceDao,
                                                                                         bluetoothLEControlPanel,
                                                                                         userDao,
                                                                                         resources)
                                                                    .also { instance = it } }
    }

}
