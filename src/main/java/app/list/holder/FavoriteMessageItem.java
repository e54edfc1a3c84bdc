package app.list.holder;

// Selection details for a favorite message row
public final class FavoriteMessageItem extends e.t.c.l.a<Object> {
    public final FavoriteMessageViewHolder holder;

    @Override
    public Object b() {
        return holder.getItemId();
    }

    /**
     * Both overrides read from the holder on each call, so they follow whatever it is bound to.
     */
    public FavoriteMessageItem(FavoriteMessageViewHolder favoriteMessageViewHolder) {
        super();
        this.holder = favoriteMessageViewHolder;
    }

    @Override
    public int a() {
        return holder.getAdapterPosition();
    }
}
