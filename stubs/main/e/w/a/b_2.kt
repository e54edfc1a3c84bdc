package e.w.a

import androidx.sqlite.db.SupportSQLiteDatabase

/** Stands for androidx.sqlite.db.SupportSQLiteDatabase. */
interface b_2 : SupportSQLiteDatabase
