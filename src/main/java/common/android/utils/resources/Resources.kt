package common.android.utils.resources

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** A drawable themed by the context, when there is one. */
fun loadDrawable(id: Int, resources: Resources, context: Context?): Drawable? =
    ResourcesCompat.getDrawable(resources, id, context?.theme)
