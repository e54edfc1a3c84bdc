/*
 * Holds the summary of one dialog, with its interlocutor, device and mute and messaging
 * permissions. Equality and hashing are written by hand in place of the generated data class
 * versions.
 */
package app.chat.messages

import android.net.Uri

data class DialogMini(
    val id: Long,
    val name: String?,
    val interlocutorImei: String?,
    val avatarPath: Uri?,
    val isService: Boolean,
    val isMuted: Boolean,
    val draft: String?,
    val isCanUserControlMute: Boolean,
    val isCanUserMessaging: Boolean,
    val deviceName: String?,
    val macAddress: String?,
    val iconColor: Int?
) {

    // isService does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null class and so returns false; since a data class cannot be
        // subclassed, only another DialogMini can pass this check.
        if (javaClass != other?.javaClass) return false

        other as DialogMini

        if (id != other.id) return false
        if (name != other.name) return false
        if (interlocutorImei != other.interlocutorImei) return false
        if (avatarPath != other.avatarPath) return false
        if (isMuted != other.isMuted) return false
        if (draft != other.draft) return false
        if (isCanUserControlMute != other.isCanUserControlMute) return false
        if (isCanUserMessaging != other.isCanUserMessaging) return false
        if (deviceName != other.deviceName) return false
        if (macAddress != other.macAddress) return false
        if (iconColor != other.iconColor) return false

        return true
    }

    // Only the identifying fields take part in the hash
    override fun hashCode(): Int {
        // Every field hashed here is also compared in equals, so equal objects always get equal
        // hashes; dialogs that differ only in the other fields simply share a hash.
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (interlocutorImei?.hashCode() ?: 0)
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        return result
    }
}
