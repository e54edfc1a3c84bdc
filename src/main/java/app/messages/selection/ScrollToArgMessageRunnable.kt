/*
 * When run, starts a coroutine in the message view model's scope that looks up the argument
 * message's position and then scrolls the fragment's list to it.
 */
package app.messages.selection

import androidx.lifecycle.viewModelScope
import com.norvaria.lookoutmessenger.views.fragments.messagesList.MessagesFragment
import kotlinx.coroutines.launch

/** Scrolls the chat to the message its arguments name, once that message's place in the dialog is read. */
class ScrollToArgMessageRunnable(
    private val fragment: MessagesFragment,
    private val args: MessagesFragmentArgs
) : Runnable {
    override fun run() {
        val viewModel = fragment.messageViewModel
        // viewModelScope runs on the main dispatcher, so the scroll after the suspending lookup
        // happens on the main thread.
        viewModel.viewModelScope.launch {
            // 1-based, newest first as the list shows them; 0 when the message is not in this dialog
            val position = viewModel.getMessagePosition(args.messageId)
            // For example, position 3 scrolls to adapter index 2.
            if (position > 0) fragment.binding.messagesList.scrollToPosition(position - 1)
        }
    }
}
