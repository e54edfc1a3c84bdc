package app.repository

import app.chat.messages.MessageForPackage
import app.dao.DialogDao2
import app.dao.MessageDao
import app.dao.MessageDao2
import app.dao.PairedDeviceDao
import app.dao.UserDao
import app.storage.model.BluetoothDevice2
import chat.model.MessageStatus
import java.util.Calendar

/**
 * Same double-checked singleton as InterlocutorRepository; DAOs passed after the first call are
 * ignored.
 */
class MainServiceRepository private constructor(
    private val messageDao: MessageDao2,
    private val pairedDeviceDao: PairedDeviceDao,
    private val userDao: UserDao,
    private val dialogDao: MessageDao,
    private val interlocutorDao: DialogDao2
) {

    companion object {
        @Volatile
        private var instance: MainServiceRepository? = null
        fun getInstance(
            messageDao: MessageDao2,
            bluetoothDeviceDao: PairedDeviceDao,
            userDao: UserDao,
            dialogDao: MessageDao,
            interlocutorDao: DialogDao2,
        ) =
            instance ?: synchronized(this) {
                instance ?: MainServiceRepository(
                    messageDao,
                    bluetoothDeviceDao,
                    userDao,
                    dialogDao,
                    interlocutorDao
                )
                    .also { instance = it }
            }
    }


    /**
     * Null when no user is stored or the user has no last connected beacon.
     */
    suspend fun getActiveServiceDialogId(): Long? {
        val user = userDao.getUser() ?: return null

        if (user.lastConnectedBeaconId == null) {
            return null
        }

        return dialogDao.findServiceChatId(user.lastConnectedBeaconId!!)
    }

    suspend fun getLastBluetoothDevice(): BluetoothDevice2? {
        val user = userDao.getUser() ?: return null

        if (user.lastConnectedBeaconId == null) {
            return null
        }

        return pairedDeviceDao.getById(user.lastConnectedBeaconId!!)
    }

    suspend fun updateMessagesStates(
        messages: List<MessageForPackage>?,
        messageStatus: MessageStatus,
        date: Calendar?,
        isForYouPackage: Boolean
    ) {

        // A null list is a no-op. A null date is passed through unchanged.
        if (messages == null) {
            return
        }

        val timeOfAction = date

        // Each message is a separate DAO call, so an exception midway leaves earlier messages
        // already updated.
        messages.forEach() { message ->
            if (isForYouPackage) {
                messageDao.setMessageState(
                    messageStatus,
                    timeOfAction,
                    message.messageId
                )
            } else {
                messageDao.setMessageSent(
                    messageStatus,
                    timeOfAction,
                    message.messageId
                )
            }
        }
    }
}
