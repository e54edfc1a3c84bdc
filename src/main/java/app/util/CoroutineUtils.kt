@file:JvmName("CoroutineUtils")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.room.Room
import androidx.room.RoomDatabase
import common.android.utils.resources.loadDrawable

/* Resource look-ups for the action mode, the notifications and the view models; the database builder. */

fun resolveText(id: Int, resources: Resources): String = resources.getString(id)

fun resolveDrawable(id: Int, resources: Resources, context: Context?): Drawable? = loadDrawable(id, resources, context)

fun getString(id: Int, resources: Resources): String = resolveText(id, resources)

/** Room.databaseBuilder, under the Builder name (e.u.j.a) the database code uses. */
fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): e.u.j.a<T> =
    e.u.j.a(Room.databaseBuilder(context, klass, name))
