/*
 * When run, scrolls the fragment's message list to position 0, reading the list through the
 * fragment's binding at that moment.
 */
package app.messages.selection;

import com.norvaria.lookoutmessenger.views.fragments.messagesList.MessagesFragment;

public final class ScrollToTopRunnable implements Runnable {
    public final MessagesFragment fragment;

    public ScrollToTopRunnable(MessagesFragment messagesFragment) {
        this.fragment = messagesFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.getBinding().messagesList.scrollToPosition(0);
    }
}
