/*
 * Only logs the input's length after each change. The other two hooks do nothing, so attaching
 * this watcher never changes the text.
 */
package app.messages.selection

import android.text.Editable
import android.text.TextWatcher
import timber.log.Timber

/** Watches the chat's message input; the text itself reaches the view model through the input's binding. */
class MessageInputWatcher : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is logged as 0.
        Timber.d("message input: ${s?.length ?: 0} characters")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
