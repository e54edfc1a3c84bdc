/*
 * Static Java entry points over the adapters. Text, visibility and colour lists go to
 * BindingAdapters. Drawables go straight to loadDrawable through ResourcesKt, the class Kotlin
 * generates for the top-level functions of Resources.kt.
 */
package common.android.binding.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import common.android.utils.resources.ResourcesKt;
import common.ui.view.binding.BindingAdapters;

/** The binding adapters (common.ui.view.binding.BindingAdapters) as the row bindings call them. */
public final class BindingUtils {

    private BindingUtils() {
    }

    public static void setText(TextView view, String text) {
        BindingAdapters.setText(view, text);
    }

    /**
     * A null flag hides the view, because BindingAdapters treats null like false.
     */
    public static void setVisible(View view, Boolean visible) {
        BindingAdapters.setVisible(view, visible);
    }

    public static ColorStateList getColorStateList(int id, Resources resources, Context context) {
        return BindingAdapters.getColorStateList(id, resources, context);
    }

    public static Drawable getDrawable(int id, Resources resources, Context context) {
        return ResourcesKt.loadDrawable(id, resources, context);
    }
}
