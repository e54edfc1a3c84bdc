/*
 * Pushes each new paged list of dialog representations from the observed LiveData straight into
 * the adapter with submitList, passing a null list on unchanged.
 */
package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import app.chat.messages.DialogRepresentation
import app.dialogs.selection.DialogsAdapter

class DialogListObserver(private val adapter: DialogsAdapter) : Observer<PagedList<DialogRepresentation>> {

    override fun onChanged(it: PagedList<DialogRepresentation>?) {
        adapter.submitList(it)
    }

}
