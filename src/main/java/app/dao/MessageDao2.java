/*
 * Declares the message operations the app calls on the message table and implements
 * BaseDao<Message>. Each method that takes a Continuation is a Kotlin suspend function seen from
 * Java. Its returned Object is either the result or the coroutine suspension marker, and the real
 * value arrives through the continuation. getMessageIdsByDialog is the only method with a body,
 * and it forwards to getIdsByDialog.
 */
package app.dao;

import androidx.paging.DataSource;

import app.chat.messages.MessageCopy;
import app.chat.messages.MessageForPackage;
import app.storage.model.Message;
import chat.model.MessageStatus;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class MessageDao2 implements BaseDao<Message> {
    public abstract Object getMessageSummaries(int limit, int offset, Continuation<? super List<MessageForPackage>> continuation);

    public abstract Object getIdsByDialog(long dialogId, Continuation<? super List<Long>> continuation);

    public abstract Object getMessagesByIds(String[] ids, Continuation<? super List<MessageCopy>> continuation);

    public abstract Object setReadStatus(String[] ids, boolean isRead, Continuation<? super Unit> continuation);

    public abstract Object getIdsByInterlocutor(long dialogId, Continuation<? super List<Long>> continuation);

    public abstract Object getReadFlags(String[] ids, Continuation<? super boolean[]> continuation);

    /**
     * The paging factory is not suspending; the paging library uses it to create data sources that
     * load messages for the given dialogId page by page.
     */
    public abstract DataSource.Factory<Integer, Message> getMessagesFactoryByDialog(long dialogId);

    // Removes every message of the dialog
    public abstract Object deleteMessages(long dialogId, Continuation<? super Unit> continuation);

    // Sets the state and send_to_beacon_dt of one message
    public abstract Object setMessageState(MessageStatus state, Calendar date, long messageId, Continuation<? super Unit> continuation);

    // Sets the state and send_to_server_dt of one message
    public abstract Object setMessageSent(MessageStatus state, Calendar date, long messageId, Continuation<? super Unit> continuation);

    public abstract Object setMessageRead(boolean isRead, long messageId, Continuation<? super Unit> continuation);

    /**
     * Gives callers a second name for the same lookup and returns whatever getIdsByDialog returns.
     */
    public Object getMessageIdsByDialog(long dialogId, Continuation<? super List<Long>> continuation) {
        return getIdsByDialog(dialogId, continuation);
    }
}
