/*
 * Holds one row of a dialog list: the dialog's identity, its mute, pin and messaging rights, its
 * unread count, and the last message's text, time and state. Equality and hashing are written by
 * hand in place of the generated data class versions.
 */
package app.chat.messages

import android.net.Uri
import chat.model.MessageStatus
import java.util.Calendar

data class DialogRepresentation(
    val dialog_id: Long,
    val name: String?,
    val interlocutorImei: String?,
    val avatarPath: Uri?,
    val isService: Boolean,
    val unreadMessagesCount: Int,
    val isMuted: Boolean,
    val isPinned: Boolean,
    val draft: String?,
    var isCanUserControlMute: Boolean,
    var isCanUserControlPin: Boolean,
    var isCanUserMessaging: Boolean,
    val incoming: Boolean?,
    val content: String?,
    val createDt: Calendar?,
    val messageState: MessageStatus,
    val isShown: Boolean?,
    val isRead: Boolean?,
    val deviceName: String?,
    val macAddress: String?,
    val iconColor: Int?
) {

    // isService does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null class and so returns false; since a data class cannot be
        // subclassed, only another DialogRepresentation can pass this check.
        if (javaClass != other?.javaClass) return false

        other as DialogRepresentation

        if (dialog_id != other.dialog_id) return false
        if (name != other.name) return false
        if (interlocutorImei != other.interlocutorImei) return false
        if (avatarPath != other.avatarPath) return false
        if (unreadMessagesCount != other.unreadMessagesCount) return false
        if (isMuted != other.isMuted) return false
        if (isPinned != other.isPinned) return false
        if (draft != other.draft) return false
        // The three permission fields are vars, so changing them after creation changes equality
        // but leaves the hash unchanged.
        if (isCanUserControlMute != other.isCanUserControlMute) return false
        if (isCanUserControlPin != other.isCanUserControlPin) return false
        if (isCanUserMessaging != other.isCanUserMessaging) return false
        if (incoming != other.incoming) return false
        if (content != other.content) return false
        if (createDt != other.createDt) return false
        if (messageState != other.messageState) return false
        if (isShown != other.isShown) return false
        if (isRead != other.isRead) return false
        if (deviceName != other.deviceName) return false
        if (macAddress != other.macAddress) return false
        if (iconColor != other.iconColor) return false

        return true
    }

    // Only the identifying fields take part in the hash
    override fun hashCode(): Int {
        // dialog_id, name and createDt are all compared in equals, so equal objects always hash
        // alike; createDt is a mutable Calendar, and changing it while the object sits in a
        // hash-based collection changes its hash.
        var result = dialog_id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (createDt?.hashCode() ?: 0)
        return result
    }
}
