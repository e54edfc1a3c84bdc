package app.dao;

import java.util.concurrent.Callable;

public class UpdatePinnedCallable implements Callable<f.k> {
    public final String[] dialogIds;
    public final boolean pinned;
    public final DialogDao dao;

    public UpdatePinnedCallable(DialogDao dialogDao, String[] dialogIds, boolean pinned) {
        this.dao = dialogDao;
        this.dialogIds = dialogIds;
        this.pinned = pinned;
    }

    @Override
    public f.k call() {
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
        // Rows whose is_can_user_control_pin is not 1 stay unchanged, even when their id is
        // listed.
        builder.append("\t\t\tis_can_user_control_pin = 1 AND");
        builder.append("\n");
        builder.append("\t\t\tid IN (");
        // One placeholder per dialog id
        e.u.u.c_2.a(builder, this.dialogIds.length);
        builder.append(")\t\t");
        builder.append("\n");
        builder.append("\t");
        e.w.a.d_2 statement = this.dao.database.a(builder.toString());
        // pinned takes parameter 1, so the ids start at 2; for three ids they fill 2, 3 and 4.
        statement.a(1, (long) (this.pinned ? 1 : 0));
        int index = 2;
        for (String dialogId : this.dialogIds) {
            // A null id still takes its slot to keep the numbering; id IN (NULL) matches no row.
            if (dialogId == null) {
                statement.a(index);
            } else {
                statement.a(index, dialogId);
            }
            index++;
        }
        // The statement is built and bound before database.c(), so a failure before this point
        // never reaches e().
        this.dao.database.c();
        e.w.a.g.e_2 sqliteStatement = (e.w.a.g.e_2) statement;
        try {
            sqliteStatement.b();
            this.dao.database.n();
            return f.k.a;
        } finally {
            this.dao.database.e();
        }
    }
}
