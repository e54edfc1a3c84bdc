/*
 * Dialog button listener that, whichever button is pressed, passes the stored activity, message
 * and request code to UiUtils.requestPermission; the dialog and button index are ignored.
 */
package app.bluetooth.ui;

import android.app.Activity;
import android.content.DialogInterface;

import util.android.ext.common.UiUtils;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

  public final Activity activity;
  public final String message;
  public final int requestCode;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    UiUtils.requestPermission(this.activity, this.message, this.requestCode);
  }

  public ActivityDialogClickListener(Activity activity, String message, int requestCode) {
    this.activity = activity;
    this.message = message;
    this.requestCode = requestCode;
  }
}
