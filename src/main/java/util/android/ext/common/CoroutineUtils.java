package util.android.ext.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import common.ui.view.binding.BindingAdapters;

/** View helpers: the binding adapters under the header binding's names, and a permission request. */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    public static void bindVisible(View view, Boolean visible) {
        BindingAdapters.setVisible(view, visible);
    }

    public static void bindText(TextView view, String text) {
        BindingAdapters.setText(view, text);
    }

    /** Asks for one permission; the answer reaches the activity's onRequestPermissionsResult. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** Asks for one permission; the answer reaches the fragment's onRequestPermissionsResult. */
    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }
}
