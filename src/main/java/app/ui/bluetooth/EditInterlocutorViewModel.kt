/*
 * Edit variant of AddEditViewModel. On creation it launches a coroutine in viewModelScope that
 * loads the row with interlocutorId into interlocutorData; until that finishes, updateInterlocutor
 * returns null.
 */
package app.ui.bluetooth

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dao.InterlocutorDao_Impl
import app.repository.InterlocutorRepository
import kotlinx.coroutines.launch

class EditInterlocutorViewModel(
    repository: InterlocutorRepository,
    context: Context,
    val interlocutorId: Long,
    application: Application
) : AddEditViewModel(
    repository,
    context,
    application
)
{

    init{

        viewModelScope.launch {
            interlocutorData.value =
                (repository.interlocutorDao as InterlocutorDao_Impl).fetchInterlocutorById(interlocutorId)
        }
    }
}
