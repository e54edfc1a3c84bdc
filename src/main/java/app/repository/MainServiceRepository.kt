/*
 * Gives a background service one shared access point to messages, dialogs, interlocutors, paired
 * devices and the user. Lookups of the current service chat and beacon info start from the stored
 * user's lastConnectedBeaconId and return null when either is missing. Outgoing work runs as a
 * cycle: findLimitedMessagesToPackow picks a batch of pending messages, and updateMessagesStatus
 * later records a status and time for each message in that batch. The remaining methods pass
 * straight through to one DAO each.
 */
package app.repository

import app.chat.messages.MessageForPackage
import app.dao.DialogDao2
import app.dao.MessageDao
import app.dao.MessageDao2
import app.dao.PairedDeviceDao
import app.dao.UserDao
import app.storage.model.BluetoothDevice2
import app.storage.model.Dialog
import app.storage.model.Interlocutor
import app.storage.model.Message
import chat.model.MessageStatus
import java.util.Calendar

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
        fun create(
            messageDao: MessageDao2,
            bluetoothDeviceDao: PairedDeviceDao,
            userDao: UserDao,
            dialogDao: MessageDao,
            interlocutorDao: DialogDao2,
        ) =
            instance ?: synchronized(this) {
                // Double-checked creation: the lock plus the repeated null check yield a single
                // instance even under concurrent calls.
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


    suspend fun getCurrentDialogId(): Long? {
        val user = userDao.getUser() ?: return null

        if (user.lastConnectedBeaconId == null) {
            return null
        }

        // Service chat of the last connected beacon, not a dialog with a person.
        return dialogDao.findServiceChatId(user.lastConnectedBeaconId!!)
    }

    suspend fun getBeaconInfo(): BluetoothDevice2? {
        val user = userDao.getUser() ?: return null

        if (user.lastConnectedBeaconId == null) {
            return null
        }

        return pairedDeviceDao.getById(user.lastConnectedBeaconId!!)
    }

    suspend fun updateMessagesStatus(
        messages: List<MessageForPackage>?,
        messageStatus: MessageStatus,
        date: Calendar?,
        saveLastSentBeaconResponseDate: Boolean
    ) {

        if (messages == null) {
            return
        }

        // One timestamp, possibly null, is written to every message in the batch.
        val timeOfAction = date

        // The flag picks the DAO update: true calls setMessageState, false calls setMessageSent,
        // both with the same status and time. For example, two messages with the flag false give
        // two setMessageSent calls.
        messages.forEach() { message ->
            if (saveLastSentBeaconResponseDate) {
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

    // Dialog with the interlocutor of this IMEI (service chats left out), or null
    suspend fun findDialogIdByImei(imei: String): Long? = dialogDao.findIdByImei(imei)

    suspend fun insertMessage(message: Message): Long = messageDao.insert(message)

    suspend fun updateLastMessageOfDialog(dialogId: Long, messageId: Long) =
        dialogDao.updateLastMessage(dialogId, messageId)

    suspend fun getInterlocutorWithMessageUserName(dialogId: Long): String? =
        dialogDao.getInterlocutorName(dialogId)

    /**
     * Anything the DAO returns other than true, including null, is reported as not muted.
     */
    suspend fun isMuted(dialogId: Long): Boolean = dialogDao.isMuted(dialogId) == true

    suspend fun insertInterlocutor(interlocutor: Interlocutor): Long = interlocutorDao.insert(interlocutor)

    suspend fun insertDialog(dialog: Dialog): Long = dialogDao.insert(dialog)

    /**
     * Messages waiting to be sent, oldest first, while their running total of characters stays
     * within one box; none longer than a typed message.
     */
    suspend fun findLimitedMessagesToPackow(): List<MessageForPackage> =
        messageDao.getMessageSummaries(MAX_MESSAGE_LENGTH, MAX_BOX_SYMBOLS)
}

// Longest message the chat lets one type, and the characters of all messages put in one 66-byte box
private const val MAX_MESSAGE_LENGTH = 56
/**
 * Since 56 is below 66, any single message that passes the length limit fits in a box by itself.
 */
private const val MAX_BOX_SYMBOLS = 66
