package app.storage.model

import android.net.Uri
import java.util.Calendar

/** Someone to write to, known by IMEI: one row of interlocutor. */
data class Interlocutor(
    @JvmField var id: Long = 0,
    @JvmField var name: String,
    var createdDt: Calendar = Calendar.getInstance(),
    @JvmField var avatarPath: Uri? = null,
    @JvmField var imei: String? = null,
    var isServiceChat: Boolean = false
)
