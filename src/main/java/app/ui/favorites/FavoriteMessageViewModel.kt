/*
 * Exposes the starred messages as a paged LiveData list and runs copy and flag-update actions for
 * a selection of message ids. Both actions launch coroutines in viewModelScope, so they run
 * asynchronously and stop if the view model is cleared, and callers get no result back. Ids arrive
 * as Long arrays and are turned into strings before reaching the message DAO.
 */
package app.ui.favorites

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.chat.messages.FavoriteMessage
import app.repository.ChatRepository
import app.util.getString
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.launch

class FavoriteMessageViewModel(
    val repository: ChatRepository,
    application: Application
) : AndroidViewModel(application) {

    // Loads starred messages into view as a paged list
    val messages: LiveData<PagedList<FavoriteMessage>> = repository.dialogDao.getStarredMessageItems()
        .toLiveData(Config(pageSize = 30, enablePlaceholders = true, initialLoadSizeHint = 20, maxSize = 300))

    /**
     * Builds one clipboard text with an entry per message, in the form "[dd.MM, HH:mm] sender:
     * text".
     */
    fun copyMessage(ids: Array<Long>?, clipboardManager: ClipboardManager, resources: Resources) {
        viewModelScope.launch {
            // A null or empty selection returns without touching the DAO or the clipboard.
            if (ids.isNullOrEmpty()) return@launch
            val messagesString = repository.messageDao.getMessagesByIds(ids.map { it.toString() }.toTypedArray())
            val messageStrings = StringBuilder()
            messagesString.forEach {
                messageStrings.append('[').append(DateFormat.format("dd.MM, HH:mm", it.creationDt)).append("] ")
                // Incoming messages from ordinary chats get the name plus "-" and
                // interlocutorImei, and service chats show the user_petition string with no
                // suffix.
                if (it.isIncoming) {
                    messageStrings.append(if (it.isServiceChat) getString(R.string.user_petition, resources) else it.interlocutorName)
                    val imei = if (it.isServiceChat) "" else "-${it.interlocutorImei}"
                    messageStrings.append(imei)
                } else {
                    messageStrings.append(if (it.isServiceChat) getString(R.string.user_petition, resources) else it.interlocutorName)
                }
                // Each entry ends with a space as a separator, and the final trim drops the last
                // one.
                messageStrings.append(": ").append(it.messageContent.trim()).append(' ')
            }
            // Assigning primaryClip replaces whatever the clipboard held.
            clipboardManager.primaryClip = ClipData.newPlainText("messageCopy", messageStrings.toString().trim())
        }
    }

    fun updateMessagesStarState(ids: Array<Long>?, isStared: Boolean) {
        viewModelScope.launch {
            if (!ids.isNullOrEmpty())
                // Passes the string ids together with isStared to setReadStatus.
                repository.messageDao.setReadStatus(ids.map { it.toString() }.toTypedArray(), isStared)
        }
    }
}
