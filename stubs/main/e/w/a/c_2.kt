package e.w.a

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** Stands for androidx.sqlite.db.SupportSQLiteOpenHelper: b_2 = Configuration, c = Factory (a = create). */
interface c_2 : SupportSQLiteOpenHelper {
    /** SupportSQLiteOpenHelper.Configuration(context, name, callback). */
    class b_2(context: Context, name: String?, callback: SupportSQLiteOpenHelper.Callback) {
        @JvmField
        val e = SupportSQLiteOpenHelper.Configuration(context, name, callback, false, false)
    }

    /** SupportSQLiteOpenHelper.Factory. */
    class c(@JvmField val e: SupportSQLiteOpenHelper.Factory) {
        fun a(configuration: b_2): c_2 = d(e.create(configuration.e))
    }

    /** A helper made by the factory, every member handed on to it. */
    class d(helper: SupportSQLiteOpenHelper) : c_2, SupportSQLiteOpenHelper by helper
}
