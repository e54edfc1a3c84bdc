/*
 * Static resource look-ups. Drawables and colour lists go through BindingUtils, which applies the
 * context's theme when a context is given. Strings come straight from Resources.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import common.android.binding.util.BindingUtils;

/** Resource look-ups for the Kotlin bindings: a drawable, a colour list, a string. */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Drawable getDrawable(int id, Resources resources, Context context) {
        return BindingUtils.getDrawable(id, resources, context);
    }

    /**
     * Despite its name, this returns the whole ColorStateList rather than a single colour.
     */
    public static ColorStateList getColor(int id, Resources resources, Context context) {
        return BindingUtils.getColorStateList(id, resources, context);
    }

    public static String getString(int id, Resources resources) {
        return resources.getString(id);
    }
}
