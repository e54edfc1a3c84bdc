/*
 * Builds the adapter's rows as the add row followed by one InterlocutorItem per interlocutor, in
 * input order. It then submits them on the main thread.
 */
package app.quanoza.list

import app.list.item.InterlocutorListItem
import app.storage.model.Interlocutor
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QuanozaSubmitContinuation(
    private val adapter: QuanozaListAdapter,
    private val quanoza: List<Interlocutor>
) {

    suspend fun invokeSuspend() {
        val items = mutableListOf<InterlocutorListItem>()
        items.add(
            InterlocutorListItem.AddInterlocutorItem(
                adapter.resources.getString(R.string.add_new_interlocutor_toolbar_title)
            )
        )
        // For example, 3 interlocutors give 4 rows. An empty list still gives the single add row.
        items.addAll(quanoza.map { InterlocutorListItem.InterlocutorItem(it) })
        // submitList is switched to Main because this may run on a background dispatcher.
        withContext(Dispatchers.Main) {
            adapter.submitList(items)
        }
    }

}
