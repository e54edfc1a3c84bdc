/*
 * Keeps one shared repository that exposes the interlocutor list as observable data and handles
 * dialogs tied to the user's last connected beacon. Construction starts a main-thread coroutine
 * that hooks the DAO's list into quanoza, so observers of quanoza see its updates. The dialog
 * methods and getCurrentLogin read lastConnectedBeaconId first and give up when it is null; the
 * login is the iridiumImei stored for that paired device.
 */
package app.repository

import androidx.lifecycle.MediatorLiveData
import app.dao.DialogDao2
import app.dao.MessageDao
import app.dao.PairedDeviceDao
import app.dao.UserDao
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Calendar

class InterlocutorRepository private constructor(
    val interlocutorDao: DialogDao2,
    private val dialogDao: MessageDao,
    val userDao: UserDao,
    private val deviceDao: PairedDeviceDao,
) {
    val job = Job()
    /**
     * Runs on the main dispatcher because MediatorLiveData.addSource must be called on the main
     * thread; cancelling job cancels this scope's coroutines.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    val quanoza = MediatorLiveData<List<Interlocutor>>()

    companion object {
        @Volatile
        private var instance: InterlocutorRepository? = null
        fun getInstance(
            interlocutorDao: DialogDao2,
            dialogDao: MessageDao,
            userDao: UserDao,
            deviceDao: PairedDeviceDao,
        ) =
            instance ?: synchronized(this) {
                // The second null check inside the lock keeps two racing callers from building two
                // instances; once one exists, DAOs passed to later calls are ignored.
                instance ?: InterlocutorRepository(interlocutorDao, dialogDao, userDao, deviceDao)
                    .also { instance = it }
            }
    }

    init {
        scope.launch {
            var quanozaLiveData = interlocutorDao.getQuanoza()
            // Relays every emission of the DAO's list, but only while quanoza has an active
            // observer.
            quanoza.addSource(quanozaLiveData) { addedQuanoza ->
                quanoza.value = addedQuanoza
            }
        }

    }

    suspend fun findExistingDialog(user:User, interlocutor:Interlocutor): Long? {
        if (user.lastConnectedBeaconId == null) {
            return null
        }

        return dialogDao.findByBeaconAndInterlocutor(user.lastConnectedBeaconId!!, interlocutor.id)?.id
    }

    suspend fun createDialog(user:User, interlocutor:Interlocutor): Long {
        if (user.lastConnectedBeaconId == null) {
            // Callers get -1 instead of a dialog id when the user has no last beacon, so they must
            // check for it before use.
            return -1
        }

        // The new dialog is bound to the last beacon and the interlocutor and stamped with the
        // current time; the other arguments are fixed constants.
        val newDialog = Dialog(
            0,
            Calendar.getInstance(),
            user.lastConnectedBeaconId!!,
            interlocutor.id,
            0,
            false,
            false
        )
        return dialogDao.insert(newDialog)
    }

    suspend fun getCurrentLogin(): String? {
        val user = userDao.getUser() ?: return null

        if (user.lastConnectedBeaconId == null) {
            return null
        }

        val lastBeaconInfo = deviceDao.getById(user.lastConnectedBeaconId!!)

        // Null both when the user has no beacon and when that beacon has no paired-device record.
        return lastBeaconInfo?.iridiumImei
    }
}
