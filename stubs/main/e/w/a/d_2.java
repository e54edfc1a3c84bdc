package e.w.a;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Stands for androidx.sqlite.db.SupportSQLiteStatement. */
public interface d_2 extends f_2, SupportSQLiteStatement {
}
