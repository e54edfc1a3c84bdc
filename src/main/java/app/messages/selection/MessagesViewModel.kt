/*
 * Backs the screen for one dialog: it exposes a paged live list of the dialog's messages, a live
 * copy of the dialog's details and the text being typed, and passes actions on selected message
 * ids to the repository's DAOs. Fire-and-forget actions run in viewModelScope, while the suspend
 * functions run in whatever scope the caller uses. Creating the view model starts loading the
 * dialog details and cancels the notifications whose ids match this interlocutor's messages.
 * Message and dialog ids reach the DAOs as strings.
 */
package app.messages.selection

import android.app.Application
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.view.View.GONE
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.toLiveData
import androidx.recyclerview.selection.Selection
import app.chat.messages.DialogMini
import app.repository.ScanRepository
import app.storage.model.Message
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.EmptyCoroutineContext

class MessagesViewModel(
    val repository: ScanRepository,
    val dialogId: Long,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Loads pages of 30 items, with 20 on the first load, and keeps at most 300 in memory; with
     * placeholders on, rows not yet loaded come through as nulls.
     */
    val messages = repository.messageDao.getMessagesFactoryByDialog(dialogId).toLiveData(
        Config(30, enablePlaceholders = true, initialLoadSizeHint = 20, maxSize = 300)
    )

    /**
     * Joins the trimmed content of each fetched message with single spaces, in the order the DAO
     * returns them, and puts the result on the clipboard as plain text; null or empty ids change
     * nothing.
     */
    fun copyMessage(ids: Array<Long>?, clipboardManager: ClipboardManager, resources: Resources) {
        viewModelScope.launch {
            if (ids == null || ids.isEmpty()) return@launch
            val builder = StringBuilder()
            repository.messageDao.getMessagesByIds(ids.map { it.toString() }.toTypedArray()).forEach {
                builder.append("${it.messageContent.trim()} ")
            }
            clipboardManager.setPrimaryClip(
                ClipData.newPlainText(
                    "messageCopy",
                    builder.toString().trim()
                )
            )
        }
    }

    private val dialogData = MediatorLiveData<DialogMini>()

    val dialog: LiveData<DialogMini>
        get() = dialogData

    init {
        viewModelScope.launch {
            /* load dialog. attach listener to place it in live data. */
            val src = liveData(EmptyCoroutineContext, 5000) {
                val qwe = repository.dialogDao.getDialogDetails(dialogId)
                emit(qwe)
            }
            dialogData.addSource(src) { dialogData.value = it }

            //clear notifications
            val manager = application.applicationContext?.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Each id is narrowed with toInt before use as a notification id, so ids beyond the
            // Int range wrap.
            repository.messageDao.getIdsByInterlocutor(dialogId).forEach {
                manager.cancel(it.toInt())
            }
        }
    }

    override fun onCleared() {
        // This cancels the repository's scope as well, which viewModelScope alone would not cover.
        repository.scope.cancel()
    }

    suspend fun loadDialogFlags(): BooleanArray {
        return repository.dialogDao.getIsMutedByIds(arrayOf(dialogId.toString()))
    }

    /* 1-based position of the message in this dialog, 0 if it is not found */
    suspend fun getMessagePosition(messageId: Long): Int {
        // For ids [7, 12, 30] and messageId 12, the match sits at index 1, so the result is 2.
        return repository.messageDao.getMessageIdsByDialog(dialogId)
            .withIndex().firstOrNull { it.value.toLong() == messageId }?.run { this.index + 1 } ?: 0
    }

    suspend fun loadStarStates(selection: Selection<Long>?): BooleanArray {
        // A null selection yields an empty array; otherwise the selected keys are sent as strings.
        return selection?.run {
            repository.messageDao.getReadFlags(toList().toTypedArray().map { it.toString() }.toTypedArray())
        } ?: BooleanArray(0)
    }

    var muted: Boolean = false

    suspend fun updateDialogMuteState(muted: Boolean) {
        // The field is updated only after the DAO write returns, so a throwing write leaves it
        // unchanged.
        repository.dialogDao.setMutedForIds(arrayOf(dialogId.toString()), muted)
        this.muted = muted
    }

    fun updateMessagesStarState(ids: Array<Long>?, set: Boolean) {
        viewModelScope.launch {
            if (ids != null && ids.isNotEmpty()) {
                repository.messageDao.setReadStatus(ids.map { it.toString() }.toTypedArray(), set)
            }
        }
    }

    val messageText = MutableLiveData<String>()

    /** for sending the message */
    fun sendMsg() {
        viewModelScope.launch {
            // Null, empty or whitespace-only text ends the coroutine with no insert, and the field
            // keeps its text.
            val text = messageText.value?.run {
                trim().takeIf { it.isNotEmpty() }
            } ?: return@launch
            val message = Message(0, false, dialogId, text)
            repository.messageDao.insert(message).also {
                Timber.d("sendMsg() - $it")
                // A negative id from insert skips updating the dialog's last message.
                if (it >= 0) repository.dialogDao.updateLastMessage(dialogId, it)
            }
            // The field is cleared only after the insert has returned.
            messageText.value = ""
        }
    }

    /**
     * Starts hidden as View.GONE.
     */
    val visibility = MutableLiveData<Int>().apply {
        value = GONE
    }
}
