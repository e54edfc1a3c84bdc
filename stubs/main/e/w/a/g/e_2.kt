package e.w.a.g

import androidx.sqlite.db.SupportSQLiteStatement

/** Stands for androidx.sqlite.db.framework.FrameworkSQLiteStatement: hands every member on to the statement e; b() = executeUpdateDelete. */
class e_2(@JvmField val e: SupportSQLiteStatement) : e.w.a.d_2, SupportSQLiteStatement by e {
    fun b(): Int = e.executeUpdateDelete()
}
