package util.android.ext.common;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public final class CoroutineUtils {

  // Asks the user for one permission; the answer comes back with requestCode.
  public static void requestPermission(Activity activity, String permission, int requestCode) {
    ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
  }

  @SuppressWarnings("deprecation")
  public static void requestPermission(Fragment fragment, String permission, int requestCode) {
    fragment.requestPermissions(new String[] {permission}, requestCode);
  }

  private CoroutineUtils() {
  }
}
