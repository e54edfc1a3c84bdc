/*
 * Exposes the repository's interlocutor list as LiveData and resolves a dialog for a chosen
 * interlocutor. An existing dialog is reused before a new one is created. Both steps need a stored
 * user.
 */
package app.quanoza.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.repository.InterlocutorRepository
import app.storage.model.Interlocutor

class QuanozaListingViewModel(private val repository: InterlocutorRepository, application: Application) :
        AndroidViewModel(application) {

    private val quanoza: LiveData<List<Interlocutor>> = repository.quanoza

    fun getQuanoza() = quanoza

    suspend fun addNewDialogOrOpenExist(interlocutor: Interlocutor): Long? {
        // With no stored user, this returns null, which CreateDialogContinuation treats as
        // failure.
        val user =
                (repository.userDao).getUser() ?: return null

        return repository.findExistingDialog(user, interlocutor) ?: repository.createDialog(user, interlocutor)
    }

    override fun onCleared() {
        // Cancels the repository's job when this view model is cleared.
        repository.job.cancel()
    }

    suspend fun getCurrentLogin() = repository.getCurrentLogin()
}
