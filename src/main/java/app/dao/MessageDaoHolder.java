/*
 * Keeps the DialogDao that concrete paging factories for favourite messages need. Subclasses
 * supply create(), and dao stays fixed from construction.
 */
package app.dao;

import androidx.paging.DataSource;

import app.chat.messages.FavoriteMessage;

/** The paging factory of DialogDao.getStarredMessageItems; its data sources convert rows with dao's converters. */
public abstract class MessageDaoHolder extends DataSource.Factory<Integer, FavoriteMessage> {
    public final DialogDao dao;

    public MessageDaoHolder(DialogDao dao) {
        this.dao = dao;
    }
}
