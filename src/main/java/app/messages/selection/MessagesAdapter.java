/*
 * Adapts a paged list of messages into incoming or outgoing chat rows for a RecyclerView.
 * onCreateViewHolder maps each view type from getItemViewType to a holder. onBindViewHolder then
 * fills it: isDifferentDayFromNext decides whether to show a date, getBubbleDrawable picks a
 * bubble background, and the row is marked activated when selectionTracker holds the message id.
 * Neighbour lookups go through getItemOrNull, so positions just outside the list read as null
 * rather than reaching getItem. MessagesDiffCallback decides item identity and content changes.
 */
package app.messages.selection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.list.holder.DateHeaderViewHolder;
import app.list.holder.IncomingMessageViewHolder;
import app.list.holder.OutgoingMessageViewHolder;
import app.storage.model.Message;
import app.ui.binding.MessageIncomingHolderBinding;
import app.ui.binding.OutgoingMessageHolderBinding;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import chat.model.MessageKind;

import com.norvaria.lookoutmessenger.R;

import androidx.recyclerview.selection.SelectionTracker;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class MessagesAdapter extends PagedListAdapter<Message, RecyclerView.ViewHolder> {

    public final MessageClickHandler clickListener;
    /**
     * Used to load the bubble drawables in getBubbleDrawable.
     */
    public final Context context;

    /**
     * Null until assigned from outside; while null, onBindViewHolder shows every row as
     * unselected. Its keys are message ids, the same values getItemId returns.
     */
    public SelectionTracker<Long> selectionTracker;

    /**
     * Each argument must be non-null; a null one makes checkNotNullParameter throw with the
     * parameter name before any field is set.
     */
    public MessagesAdapter(MessageClickHandler messageClickHandler, Context context,
                           Resources resources) {
        super(new MessagesDiffCallback());
        if (messageClickHandler == null) {
            Intrinsics.checkNotNullParameter(messageClickHandler, "clickListener");
            throw null;
        }
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        if (resources == null) {
            Intrinsics.checkNotNullParameter(resources, "resources");
            throw null;
        }
        this.clickListener = messageClickHandler;
        this.context = context;
        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        new SimpleDateFormat("dd MMMM yyyy", Locale.US);
        GregorianCalendar.getInstance();
    }

    // Picks the bubble shape from whether the neighbouring messages share this message's direction and day.
    public final Drawable getBubbleDrawable(int position, boolean outgoing, boolean dayBreak) {
        boolean currentIncoming;
        Calendar currentDate;
        boolean nextIncoming;
        boolean previousIncoming;
        Calendar previousDate;
        // A current item that is out of range or not loaded counts as outgoing.
        Message current = getItemOrNull(position);
        if (current != null) {
            currentIncoming = current.incoming;
        } else {
            currentIncoming = false;
        }
        Message next = getItemOrNull(position + 1);
        if (next != null) {
            nextIncoming = next.incoming;
        } else {
            // With no next message, next is set opposite to current, so the run is treated as
            // ending at this position.
            nextIncoming = !currentIncoming;
        }
        Message previous = getItemOrNull(position - 1);
        if (previous != null) {
            previousIncoming = previous.incoming;
        } else {
            // A missing previous message is likewise forced to differ, so a run starts at this
            // position.
            previousIncoming = !currentIncoming;
        }
        // A row that shows a date (dayBreak) also breaks the run toward the next message.
        if (dayBreak) {
            nextIncoming = !currentIncoming;
        }
        Message currentForDate = getItemOrNull(position);
        Message previousForDate = getItemOrNull(position - 1);
        if (currentForDate != null) {
            currentDate = currentForDate.createDt;
        } else {
            currentDate = null;
        }
        if (previousForDate != null) {
            previousDate = previousForDate.createDt;
        } else {
            previousDate = null;
        }
        // When this message and the previous one fall on different days, the run is broken toward
        // the previous message too. That holds when the day of year or the year differs, or when
        // only one of the two dates is null.
        if (!Intrinsics.areEqual(currentDate != null ? Integer.valueOf(currentDate.get(Calendar.DAY_OF_YEAR)) : null, previousDate != null ? Integer.valueOf(previousDate.get(Calendar.DAY_OF_YEAR)) : null)
                || !Intrinsics.areEqual(currentDate != null ? Integer.valueOf(currentDate.get(Calendar.YEAR)) : null, previousDate != null ? Integer.valueOf(previousDate.get(Calendar.YEAR)) : null)) {
            previousIncoming = !currentIncoming;
        }
        // Same direction as both neighbours means the message sits inside a run, so the between
        // shape is used. The outgoing parameter, not the message's own flag, picks the outgoing or
        // incoming drawable family.
        if (nextIncoming && currentIncoming && previousIncoming || (!nextIncoming && !currentIncoming && !previousIncoming)) {
            return this.context.getDrawable(outgoing ? R.drawable.chat_msg_outgoing_between : R.drawable.chat_msg_incoming_between);
        }
        // Matches next but not previous: last shape. For example, an incoming message with an
        // incoming next and an outgoing previous on the same day gives chat_msg_incoming_last when
        // outgoing is false.
        if (!nextIncoming && !currentIncoming && previousIncoming || (nextIncoming && currentIncoming && !previousIncoming)) {
            return this.context.getDrawable(outgoing ? R.drawable.chat_msg_outgoing_last : R.drawable.chat_msg_incoming_last);
        }
        // Differs from both neighbours: alone shape. This includes a message whose neighbours were
        // both forced to differ above.
        if (!nextIncoming && currentIncoming && !previousIncoming || (nextIncoming && !currentIncoming && previousIncoming)) {
            return outgoing ? this.context.getDrawable(R.drawable.chat_msg_outgoing_alone) : this.context.getDrawable(R.drawable.chat_msg_incoming_alone);
        }
        // Matches previous but not next: first shape.
        if (nextIncoming && !currentIncoming && !previousIncoming || (!nextIncoming && currentIncoming && previousIncoming)) {
            return this.context.getDrawable(outgoing ? R.drawable.chat_msg_outgoing_first : R.drawable.chat_msg_incoming_first);
        }
        // The four checks above cover all eight combinations of the three flags, so this alone
        // shape is only a fallback.
        return outgoing ? this.context.getDrawable(R.drawable.chat_msg_outgoing_alone) : this.context.getDrawable(R.drawable.chat_msg_incoming_alone);
    }

    /**
     * Uses the message id so that selection keys match. A null item, such as a paging placeholder,
     * gets a random id that differs on each call.
     */
    @Override
    public long getItemId(int position) {
        Message message = getItem(position);
        if (message != null) {
            return message.id;
        }
        return Random.Default.nextLong();
    }

    /**
     * A null item counts as outgoing. kind is always one of the two constants here, so the
     * NoWhenBranchMatchedException is not reached.
     */
    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        boolean incoming = message != null && message.incoming;
        MessageKind kind = incoming ? MessageKind.Incoming : MessageKind.Outgoing;
        if (kind != null) {
            return kind.code;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Compares both day of year and year, so two messages with the same day number in different
     * years count as different days. Two null dates compare equal, while one null date against a
     * present one counts as different.
     */
    public final boolean isDifferentDayFromNext(int position) {
        Message current = getItemOrNull(position);
        Message next = getItemOrNull(position + 1);
        Calendar currentDate = current != null ? current.createDt : null;
        Calendar nextDate = next != null ? next.createDt : null;
        return !Intrinsics.areEqual(currentDate != null ? Integer.valueOf(currentDate.get(Calendar.DAY_OF_YEAR)) : null, nextDate != null ? Integer.valueOf(nextDate.get(Calendar.DAY_OF_YEAR)) : null)
                || !Intrinsics.areEqual(currentDate != null ? Integer.valueOf(currentDate.get(Calendar.YEAR)) : null, nextDate != null ? Integer.valueOf(nextDate.get(Calendar.YEAR)) : null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 8 and 0 are View.GONE and View.VISIBLE. showDate starts true, so the last item, which
        // has no next message, shows its date whenever it has one.
        int dateVisibility = 8;
        boolean showDate = true;
        // A null holder makes checkNotNullParameter throw.
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        } else if (holder instanceof IncomingMessageViewHolder) {
            Message message = getItem(position);
            if (position + 1 < getItemCount()) {
                showDate = isDifferentDayFromNext(position);
            }
            // showDate is passed as dayBreak, so a row that shows a date breaks its bubble run
            // toward the next message.
            Drawable bubbleDrawable = getBubbleDrawable(position, false, showDate);
            IncomingMessageViewHolder incomingHolder = (IncomingMessageViewHolder) holder;
            boolean selected;
            // Selection is looked up by message id; a null item passes a null key to isSelected.
            if (this.selectionTracker != null) {
                Message selectedMessage = getItem(position);
                selected = this.selectionTracker.isSelected(selectedMessage != null ? Long.valueOf(selectedMessage.id) : null);
            } else {
                selected = false;
            }
            MessageIncomingHolderBinding binding = incomingHolder.binding;
            if (showDate && (message != null ? message.createDt : null) != null) {
                // Formats the date as day, full month name and four-digit year.
                String date = DateFormat.format("dd MMMM yyyy", message != null ? message.createDt : null).toString();
                binding.setDate(date);
                dateVisibility = 0;
            }
            // The binding receives GONE or VISIBLE as an Integer.
            binding.setDateVisibility(Integer.valueOf(dateVisibility));
            binding.setMessage(message);
            ViewGroup messageHolder = binding.incomingMsg.incomingMsgHolder;
            messageHolder.setBackground(bubbleDrawable);
            View itemView = incomingHolder.itemView;
            // Sets activated exactly when the row is selected, which also clears a selection left
            // on a reused holder.
            itemView.setActivated(selected);
            // Applies the bound values now rather than on the next frame, so the row is complete
            // before it is drawn.
            binding.executePendingBindings();
        } else if (holder instanceof OutgoingMessageViewHolder) {
            Message message = getItem(position);
            if (position + 1 < getItemCount()) {
                showDate = isDifferentDayFromNext(position);
            }
            Drawable bubbleDrawable = getBubbleDrawable(position, true, showDate);
            OutgoingMessageViewHolder outgoingHolder = (OutgoingMessageViewHolder) holder;
            boolean selected;
            if (this.selectionTracker != null) {
                Message selectedMessage = getItem(position);
                selected = this.selectionTracker.isSelected(selectedMessage != null ? Long.valueOf(selectedMessage.id) : null);
            } else {
                selected = false;
            }
            OutgoingMessageHolderBinding binding = outgoingHolder.binding;
            if (showDate && (message != null ? message.createDt : null) != null) {
                String date = DateFormat.format("dd MMMM yyyy", message != null ? message.createDt : null).toString();
                binding.setText(date);
                dateVisibility = 0;
            }
            binding.setState(Integer.valueOf(dateVisibility));
            binding.setMessage(message);
            ViewGroup messageHolder = binding.outgoingHolder.messageLayout;
            messageHolder.setBackground(bubbleDrawable);
            View itemView = outgoingHolder.itemView;
            itemView.setActivated(selected);
            binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // View types are MessageKind codes; DateHeader has a case even though getItemViewType only
            // yields Incoming or Outgoing.
            MessageKind kind = MessageKind.Companion.fromCode(viewType);
            switch (kind) {
                case DateHeader:
                    return DateHeaderViewHolder.Companion.create(viewGroup);
                case Incoming:
                    return IncomingMessageViewHolder.Companion.create(viewGroup);
                case Outgoing:
                    return OutgoingMessageViewHolder.Companion.create(viewGroup);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            throw null;
        }
    }

    public final Message getItemOrNull(int position) {
        // Returns null for negative or past-end positions instead of calling getItem.
        if (position >= 0 && getItemCount() > position) {
            return getItem(position);
        }
        return null;
    }
}
