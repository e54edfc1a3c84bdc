/*
 * Shows interlocutors in a RecyclerView as one leading add row followed by one row per
 * interlocutor. ListAdapter diffs each submitted list through QuanozaDiffCallback. getItemViewType
 * maps item classes to ItemType codes, and onCreateViewHolder maps those codes back to holders, so
 * the two must stay in step. Both row kinds get the choose handler, but only interlocutor rows
 * also get the edit handler.
 */
package app.quanoza.list

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.model.ItemType
import app.list.holder.InterlocutorCreateViewHolder
import app.list.holder.InterlocutorViewHolder
import app.list.item.InterlocutorListItem
import app.storage.model.Interlocutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class QuanozaListAdapter(
    private val chooseClickListener: InterlocutorClickHandler,
    private val editClickListener: InterlocutorClickHandler,
    val resources: Resources
) :
    ListAdapter<InterlocutorListItem, RecyclerView.ViewHolder>(QuanozaDiffCallback()) {

    val scope = CoroutineScope(Dispatchers.Default)

    /** Builds the rows (the add row first) and submits them; see QuanozaSubmitContinuation. */
    suspend fun submitItems(quanoza: List<Interlocutor>) = QuanozaSubmitContinuation(this, quanoza).invokeSuspend()

    override fun getItemId(position: Int): Long {
        // Each row's id is taken from its list item.
        return getItem(position).id
    }

    /**
     * Any item that is not an InterlocutorItem, such as the add row, gets the Header code.
     */
    override fun getItemViewType(position: Int) =
            when (getItem(position)) {
                is InterlocutorListItem.InterlocutorItem -> ItemType.Item.code
                else -> ItemType.Header.code
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InterlocutorViewHolder -> {
                // This cast holds because InterlocutorViewHolder is created only for the Item
                // code, which only InterlocutorItem rows receive.
                val interlocutor =
                        (getItem(position) as InterlocutorListItem.InterlocutorItem).interlocutor
                with(holder.binding) {
                    setInterlocutor(this@QuanozaListAdapter.chooseClickListener)
                    setLastInterlocutor(this@QuanozaListAdapter.editClickListener)
                    setEntity(interlocutor)
                    // Applies the new entity right away, so a recycled row does not briefly show
                    // the previous interlocutor.
                    executePendingBindings()
                }

            }
            is InterlocutorCreateViewHolder -> {
                with(holder.binding) {
                    setInterlocutor(chooseClickListener)
                    // The add row has no interlocutor, so its entity is null.
                    setEntity(null)
                    executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // fromCode turns the code from getItemViewType back into an ItemType.
        return when (ItemType.fromCode(viewType)) {
            ItemType.Item -> InterlocutorViewHolder.from(parent)
            ItemType.Header -> InterlocutorCreateViewHolder.from(parent)
        }
    }
}
