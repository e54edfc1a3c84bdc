/*
 * Top-level helpers: colour lists and drawables resolved with the context's theme when one is
 * given, plus two checks over a BooleanArray. isFlagSet is false for an empty array, since
 * firstOrNull gives null. shouldShowFavoriteAction is false for an empty array and true for [true,
 * false].
 */
package com.norvaria.lookoutmessenger.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import common.android.utils.resources.loadDrawable
import common.ui.view.binding.BindingAdapters

/* Resource look-ups and flag checks for the chat screen. */

fun getColorStateListCompat(id: Int, resources: Resources, context: Context?): ColorStateList? =
    BindingAdapters.getColorStateList(id, resources, context)

fun getDrawableCompat(id: Int, resources: Resources, context: Context?): Drawable? =
    loadDrawable(id, resources, context)

/** The flag loaded for one row (the first, for several): starred, or muted. */
fun isFlagSet(flags: BooleanArray): Boolean = flags.firstOrNull() == true

/** Starring is offered while any of the loaded messages is not starred yet. */
fun shouldShowFavoriteAction(flags: BooleanArray): Boolean = flags.any { !it }
