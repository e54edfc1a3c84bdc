/*
 * Holds the name, IMEI and avatar Uri being edited in LiveData. The screen reads these through
 * InterlocutorEditor and writes them through the setters. saveInterlocutor inserts a new row and
 * reloads it into interlocutorData. updateInterlocutor rewrites the row whose id is in
 * interlocutorData, so it returns null until a save or a subclass such as
 * EditInterlocutorViewModel sets that value. Setters and save methods assign LiveData.value, so
 * they must run on the main thread.
 */
package app.ui.bluetooth

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dao.InterlocutorDao_Impl
import app.repository.InterlocutorRepository
import app.storage.model.Interlocutor

abstract class AddEditViewModel(
    val repository: InterlocutorRepository,
    // Not used by the view model
    context: Context,
    application: Application
) : AndroidViewModel(application),
    InterlocutorEditor {

    override val interlocutorName: LiveData<String>
        get() = nameLiveData
    override val interlocutorImei: LiveData<String>
        get() = imeiLiveData

    /**
     * The stored row being edited; updateInterlocutor writes back to its id.
     */
    var interlocutorData: MutableLiveData<Interlocutor> = MutableLiveData<Interlocutor>()

    override val interlocutorLive: LiveData<Interlocutor>
        get() = interlocutorData

    private val nameLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private val imeiLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val photoUri: MutableLiveData<Uri> = MutableLiveData<Uri>()

    override fun setInterlocutorName(newName: String) {
        nameLiveData.value = newName
    }

    override fun setInterlocutorImei(newImei: String) {
        imeiLiveData.value = newImei
    }

    override val photoUriLive: LiveData<Uri>
        get() = photoUri

    override fun setPhotoUri(path: Uri) {
        photoUri.value = path
    }



    /**
     * Keeps the avatar the screen shows (a loaded one too, so an update keeps it). Sets only a new
     * value: the photo's observer calls this back with the value it got.
     */
    fun setAvatarUri(uri: Uri) {
        if (photoUri.value != uri) photoUri.value = uri
    }

    /** The IMEI of the last connected beacon (the user's own), or null. */
    suspend fun getUserImei(): String? = repository.getCurrentLogin()

    /**
     * Unlike setAvatarUri this always assigns, and it accepts null to clear the avatar.
     */
    override fun setPhotoUriValue(uri: Uri?) {
        photoUri.value = uri
    }

    /**
     * True when the DAO counts at least one row with this IMEI; a null IMEI is passed on as is.
     */
    override suspend fun checkIfImeiExist(imei: String?): Boolean =
        (repository.interlocutorDao as InterlocutorDao_Impl).countByImei(imei) != 0L

    override suspend fun saveInterlocutor(): Interlocutor? {

        // Both checks return null without touching the DAO. For example, name "Ann" with IMEI ""
        // fails the second check.
        if(interlocutorName.value == null || interlocutorImei.value == null) {
            return null
        }

        if(interlocutorName.value!!.isEmpty() || interlocutorImei.value!!.isEmpty()) {
            return null
        }

        val interlocutor: Interlocutor = Interlocutor(
            name = nameLiveData.value ?: "",
            imei = imeiLiveData.value,
            avatarPath = photoUri.value
        )
        // The DAO's returned value becomes the id. The row is then read back so interlocutorLive
        // observers see what was stored, but the locally built object is what gets returned.
        interlocutor.id = repository.interlocutorDao.saveInterlocutor(interlocutor)
        interlocutorData.value =
            (repository.interlocutorDao as InterlocutorDao_Impl).fetchInterlocutorById(interlocutor.id)

        return interlocutor
    }

    override suspend fun updateInterlocutor(): Interlocutor? {
        // Uses the same null and empty checks as saveInterlocutor and also needs a loaded row;
        // interlocutorData is not refreshed afterwards.
        if (interlocutorName.value != null && interlocutorImei.value != null
            && interlocutorName.value!!.isNotEmpty() && interlocutorImei.value!!.isNotEmpty()
            && interlocutorData.value != null
        ) {
            val interlocutor: Interlocutor = Interlocutor(
                id = (interlocutorData.value as Interlocutor).id,
                name = nameLiveData.value ?: "",
                imei = imeiLiveData.value,
                avatarPath = photoUri.value
            )
            repository.interlocutorDao.updateInterlocutor(interlocutor)
            return interlocutor
        }
        return null
    }
}
