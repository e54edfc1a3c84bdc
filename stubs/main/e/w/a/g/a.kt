package e.w.a.g

import androidx.sqlite.db.SupportSQLiteDatabase

/** Stands for androidx.sqlite.db.framework.FrameworkSQLiteDatabase: hands every member on to the database e. */
class a(@JvmField val e: SupportSQLiteDatabase) : e.w.a.b_2, SupportSQLiteDatabase by e
