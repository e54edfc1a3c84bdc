/*
 * Top-level functions that Java calls as static methods of CoroutineUtils, the class name the file
 * annotation sets. getString makes the same call as resolveText.
 */
@file:JvmName("CoroutineUtils")

package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import common.android.utils.resources.loadDrawable

/* Resource look-ups for the action mode, the notifications and the view models. */

fun resolveText(id: Int, resources: Resources): String = resources.getString(id)

/**
 * A null context loads the drawable without a theme.
 */
fun resolveDrawable(id: Int, resources: Resources, context: Context?): Drawable? = loadDrawable(id, resources, context)

fun getString(id: Int, resources: Resources): String = resolveText(id, resources)
