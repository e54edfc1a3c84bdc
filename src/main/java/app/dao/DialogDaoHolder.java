/*
 * Keeps the DialogDao that concrete paging factories need. Subclasses supply create(), and dao
 * stays fixed from construction.
 */
package app.dao;

import androidx.paging.DataSource;

import app.chat.messages.DialogRepresentation;

/** The paging factory of DialogDao.getDialogListItems; its data sources convert rows with dao's converters. */
public abstract class DialogDaoHolder extends DataSource.Factory<Integer, DialogRepresentation> {
    public final DialogDao dao;

    public DialogDaoHolder(DialogDao dao) {
        this.dao = dao;
    }
}
