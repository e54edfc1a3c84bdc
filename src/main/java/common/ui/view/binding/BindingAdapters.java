/*
 * Static helpers that the binding classes route through. setTime builds on setText, so an
 * unchanged or still-empty time also leaves the view untouched.
 */
package common.ui.view.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.Calendar;

/**
 * The adapters the bindings apply values through: text that is set only when it differs, a
 * visibility from a flag, a themed colour list and a time of day.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /** Sets the text unless the view already shows it; null counts as empty. */
    public static void setText(TextView view, String text) {
        CharSequence old = view.getText();
        // With null text, an already empty view is left alone. Otherwise TextUtils.equals compares
        // the contents, so "12:30" over "12:30" is skipped while "12:31" is written.
        if (text == null ? old.length() == 0 : TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }

    /** VISIBLE for true, GONE for false or null. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public static ColorStateList getColorStateList(int id, Resources resources, Context context) {
        // A null context passes a null theme to ResourcesCompat.
        return ResourcesCompat.getColorStateList(resources, id, context == null ? null : context.getTheme());
    }

    /** Hours and minutes of the time; no time clears the text. */
    public static void setTime(TextView view, Calendar time) {
        // HH is the 24-hour clock, so 9:05 in the evening shows as 21:05. A null time reaches
        // setText as null and clears a view that is not empty.
        setText(view, time == null ? null : DateFormat.format("HH:mm", time).toString());
    }
}
