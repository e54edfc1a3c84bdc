/*
 * Dialog button listener for a Fragment: any button press hands the stored fragment, message and
 * request code to UiUtils.requestPermission, ignoring the dialog and button index.
 */
package app.bluetooth.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import util.android.ext.common.UiUtils;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {

  public final Fragment fragment;
  public final String message;
  public final int requestCode;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    UiUtils.requestPermission(this.fragment, this.message, this.requestCode);
  }

  public FragmentDialogClickListener(Fragment fragment, String message, int requestCode) {
    this.fragment = fragment;
    this.message = message;
    this.requestCode = requestCode;
  }
}
