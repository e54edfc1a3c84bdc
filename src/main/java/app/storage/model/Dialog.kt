package app.storage.model

import java.util.Calendar

/** A dialog with one interlocutor through one beacon: one row of dialogs. */
data class Dialog(
    @JvmField var id: Long = 0,
    var createdDt: Calendar = Calendar.getInstance(),
    var beaconId: Long,
    var interlocutorId: Long,
    var unreadMessagesCount: Int = 0,
    var isMuted: Boolean = false,
    var isPinned: Boolean = false,
    @JvmField var lastMessageId: Long? = null,
    @JvmField var draft: String? = null,
    var isCanUserControlMute: Boolean = true,
    var isCanUserControlPin: Boolean = true,
    var isCanUserMessaging: Boolean = true
)
