package app.list.holder;

// Selection details for a chat row
public final class ChatItem extends e.t.c.l.a<Object> {
    public final ChatViewHolder holder;

    @Override
    public Object b() {
        return holder.getItemId();
    }

    /**
     * Both values are read from the holder on each call, not captured here.
     */
    public ChatItem(ChatViewHolder chatViewHolder) {
        super();
        this.holder = chatViewHolder;
    }

    @Override
    public int a() {
        return holder.getAdapterPosition();
    }
}
