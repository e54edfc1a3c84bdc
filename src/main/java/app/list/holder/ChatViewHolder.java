package app.list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AbstractChatListItemBinding;

import f.p.c.g_2;
import f.p.c.j;

/**
 * Holds the inflated chat-row binding; build instances through Companion.create.
 */
public final class ChatViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion(null);

    public final AbstractChatListItemBinding binding;

    public static final class Companion {
        public Companion(g_2 marker) {
        }

        public final ChatViewHolder create(ViewGroup parent) {
            if (parent == null) {
                j.a("parent");
                throw null;
            }
            // attachToParent is false because RecyclerView attaches item views itself.
            AbstractChatListItemBinding binding = AbstractChatListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            j.a(binding, "ListItemChatBinding.infl…tInflater, parent, false)");
            return new ChatViewHolder(binding, null);
        }
    }

    /** Companion.create under the name Kotlin callers use (they can't reach the Companion field). */
    public static ChatViewHolder create(ViewGroup parent) {
        return Companion.create(parent);
    }

    private ChatViewHolder(AbstractChatListItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;

    }

    /**
     * marker is ignored; this only delegates to the private constructor.
     */
    public ChatViewHolder(AbstractChatListItemBinding binding, g_2 marker) {
        this(binding);
    }

}
