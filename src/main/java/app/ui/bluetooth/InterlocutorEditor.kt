/*
 * Contract for editing one interlocutor. Screens observe the name, IMEI, interlocutor and photo
 * URI as LiveData and push edits through the setters. The suspend functions, called from a
 * coroutine, check an IMEI and save or update; the last two may return null.
 */
package app.ui.bluetooth

import android.net.Uri
import androidx.lifecycle.LiveData
import app.storage.model.Interlocutor

/** What the add and edit screens read and write of the interlocutor being edited. */
interface InterlocutorEditor {
    val interlocutorName: LiveData<String>
    val interlocutorImei: LiveData<String>
    val interlocutorLive: LiveData<Interlocutor>
    val photoUriLive: LiveData<Uri>

    fun setInterlocutorName(newName: String)
    fun setInterlocutorImei(newImei: String)
    fun setPhotoUri(path: Uri)
    fun setPhotoUriValue(uri: Uri?)

    suspend fun checkIfImeiExist(imei: String?): Boolean
    suspend fun saveInterlocutor(): Interlocutor?
    suspend fun updateInterlocutor(): Interlocutor?
}
