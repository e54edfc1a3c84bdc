/*
 * Handles a pick from the interlocutor listing. If the chosen interlocutor's imei matches the
 * current login, it shows a short toast and opens nothing. Otherwise it asks the view model for an
 * existing or newly created dialog id and navigates to the messages screen with it.
 */
package app.quanoza.list

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.storage.model.Interlocutor
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.views.fragments.quanozaListing.QuanozaListingFragment
import timber.log.Timber

class CreateDialogContinuation(
    private val fragment: QuanozaListingFragment,
    private val viewModel: QuanozaListingViewModel,
    private val interlocutor: Interlocutor
) {

    suspend fun invokeSuspend() {
        if (interlocutor.imei == viewModel.getCurrentLogin()) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.canot_create_dialog_with_myself),
                Toast.LENGTH_SHORT
            )
                .show()
        } else {
            val dialogOpenId = viewModel.addNewDialogOrOpenExist(interlocutor)
            // A null id means no stored user was found, and -1 is also treated as failure. Only
            // any other id leads to navigation.
            if (dialogOpenId != null && dialogOpenId != -1L) {
                fragment.findNavController().navigate(
                    QuanozaFragmentDirections.directions.actionToMessages(dialogOpenId, -1L)
                )
            } else {
                // A failed lookup is only logged, so the user sees nothing happen.
                Timber.d("QuanozaListingFragment - 74 - Попытка перейти в диалог неудачна")
            }
        }
    }

}
