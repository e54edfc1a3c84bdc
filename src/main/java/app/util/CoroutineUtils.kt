@file:JvmName("CoroutineUtils")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/* Resource look-ups for the action mode, the notifications and the view models. */

fun resolveText(id: Int, resources: Resources): String = resources.getString(id)

fun resolveDrawable(id: Int, resources: Resources, context: Context?): Drawable? =
    ResourcesCompat.getDrawable(resources, id, context?.theme)

fun getString(id: Int, resources: Resources): String = resources.getString(id)
