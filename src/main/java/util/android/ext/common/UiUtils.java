/*
 * Static helpers for permission requests and view binding. The Activity overload uses
 * ActivityCompat and the Fragment overload the fragment's own request. The two bind methods pass
 * straight to BindingAdapters, so a null visibility hides the view.
 */
package util.android.ext.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import common.ui.view.binding.BindingAdapters;

public final class UiUtils {

  // Asks the user for one permission; the answer comes back with requestCode.
  public static void requestPermission(Activity activity, String permission, int requestCode) {
    ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
  }

  @SuppressWarnings("deprecation")
  public static void requestPermission(Fragment fragment, String permission, int requestCode) {
    // The result comes back to the fragment's own permission-result callback, carrying
    // requestCode.
    fragment.requestPermissions(new String[] {permission}, requestCode);
  }

  // The binding adapters under the header binding's names.
  public static void bindVisible(View view, Boolean visible) {
    BindingAdapters.setVisible(view, visible);
  }

  public static void bindText(TextView view, String text) {
    BindingAdapters.setText(view, text);
  }

  private UiUtils() {
  }
}
