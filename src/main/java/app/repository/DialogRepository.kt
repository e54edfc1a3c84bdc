/*
 * Creates the pinned service dialog for the most recently connected beacon. The dialog's
 * interlocutor is keyed by the beacon's Iridium IMEI, and an existing one is reused.
 * insertNewServiceDialog2 is a suspend function, so it runs inside a caller's coroutine.
 * getInstance hands out one shared repository, built on first call.
 */
package app.repository

import android.content.res.Resources
import app.dao.BluetoothDeviceDao
import app.dao.DialogDao
import app.dao.InterlocutorDao
import app.dao.MessageDao2
import app.dao.UserDao
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber

class DialogRepository private constructor(val dialogDao: DialogDao,
                       val messageDao: MessageDao2,
                       val bluetoothDeviceDao: BluetoothDeviceDao,
                       val interlocutorDao: InterlocutorDao,
                       userDao: UserDao,
                       private val resources: Resources) {

    val scopeJob = Job()
    /**
     * This scope runs on the main dispatcher, and cancelling scopeJob cancels every coroutine
     * launched in it.
     */
    private val scopeIO = CoroutineScope(Dispatchers.Main + scopeJob)

    // Добавляет диалог с сервисным интерлокутором, при этом закрепляет диалог за текущим устройством
    suspend fun insertNewServiceDialog2() {
        // Returns early when the last beacon already has a dialog, so each beacon gets at most one
        // service dialog.
        if (dialogDao.findOnLastBeacon() != null) return

        val lastBeacon = bluetoothDeviceDao.getLastConnected()
        val imei = lastBeacon?.iridiumImei

        // This check covers both a missing last beacon and a beacon without an IMEI. In either
        // case nothing is inserted.
        if (imei == null) {
            Timber.d("insertNewServiceDialog() - 55 - ОШИБКА ERROR we have the beacon in database without iridium_imei!")
            return
        }

        val interlocutorExists = interlocutorDao.getServiceChatByImei(imei)
        // Reuses the service interlocutor already stored for this IMEI. Otherwise it inserts one
        // and takes the id that insert returns.
        val serviceInterlocutorId = interlocutorExists?.id ?: interlocutorDao.insert(Interlocutor(name = resources.getString(R.string.service_chat_db_name), imei = imei, isServiceChat = true))

        // lastBeacon is non-null here, because imei was read from it. The dialog is pinned and has
        // isCanUserMessaging set to false.
        val serviceDialog = Dialog(beaconId = lastBeacon!!.id, interlocutorId = serviceInterlocutorId, isPinned = true, isCanUserMessaging = false)
        dialogDao.insert(serviceDialog)
    }


    companion object {
        /**
         * Volatile makes a finished instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var instance: DialogRepository? = null

        fun getInstance(dialogDao: DialogDao,
                        messageDao: MessageDao2,
                        bluetoothDeviceDao: BluetoothDeviceDao,
                        interlocutorDao: InterlocutorDao,
                        userDao: UserDao,
                        resources: Resources
                        ) = instance
                                                ?: synchronized(this) {
                                                        // Checked again inside the lock so concurrent first
                                                        // callers end up sharing one repository.
                                                        instance
                                                            ?: DialogRepository(dialogDao,
                                                                               messageDao,
                                                                               bluetoothDeviceDao,
                                                                               interlocutorDao,
                                                                               userDao,
                                                                               resources)
                                                                    .also { instance = it } }
    }
}
