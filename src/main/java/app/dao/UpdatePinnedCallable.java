/*
 * Sets is_pinned on a batch of dialogs, changing only rows whose is_can_user_control_pin is 1.
 * call() builds the UPDATE text with one placeholder per id and compiles it. It binds the pinned
 * flag first and the ids after it, then executes the update inside a transaction and commits only
 * if the update returns normally.
 */
package app.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdatePinnedCallable implements Callable<Unit> {
    public final String[] dialogIds;
    public final boolean pinned;
    public final DialogDao dao;

    public UpdatePinnedCallable(DialogDao dialogDao, String[] dialogIds, boolean pinned) {
        this.dao = dialogDao;
        this.dialogIds = dialogIds;
        this.pinned = pinned;
    }

    @Override
    public Unit call() {
        // The tabs and newlines only lay out the SQL text; SQLite treats them as whitespace.
        StringBuilder builder = new StringBuilder();
        builder.append("\t\t");
        builder.append("\n");
        builder.append("\t\tUPDATE ");
        builder.append("\n");
        builder.append("\t\t\tdialogs");
        builder.append("\n");
        builder.append("\t\tSET ");
        builder.append("\n");
        builder.append("\t\t\tis_pinned = ");
        builder.append("?");
        builder.append("\n");
        builder.append("\t\tWHERE");
        builder.append("\n");
        builder.append("\t\t\tis_can_user_control_pin = 1 AND");
        builder.append("\n");
        builder.append("\t\t\tid IN (");
        // One placeholder per dialog id
        StringUtil.appendPlaceholders(builder, this.dialogIds.length);
        builder.append(")\t\t");
        builder.append("\n");
        builder.append("\t");
        SupportSQLiteStatement statement = this.dao.database.compileStatement(builder.toString());
        // true binds 1 and false binds 0, matching the nonzero test the cursor mappers use when
        // reading flags.
        statement.bindLong(1, (long) (this.pinned ? 1 : 0));
        int index = 2;
        for (String dialogId : this.dialogIds) {
            // A null id binds NULL, and id IN (NULL) matches no row, so that entry updates
            // nothing.
            if (dialogId == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, dialogId);
            }
            index++;
        }
        // The statement is built and bound before beginTransaction(), so a failure before this
        // point never reaches endTransaction().
        this.dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
