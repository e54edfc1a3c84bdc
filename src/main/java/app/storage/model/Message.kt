package app.storage.model

import chat.model.MessageStatus
import java.util.Calendar

/** One message of a dialog, incoming or queued/sent: one row of messages. */
data class Message(
    @JvmField var id: Long = 0,
    @JvmField var incoming: Boolean = false,
    var dialogId: Long,
    @JvmField var content: String,
    @JvmField var createDt: Calendar = Calendar.getInstance(),
    @JvmField var state: MessageStatus = MessageStatus.NeedToSend,
    var sendToBeaconDt: Calendar? = null,
    var sendToServerDt: Calendar? = null,
    @JvmField var isStared: Boolean = false,
    var isShown: Boolean = false,
    var isRead: Boolean = false
)
