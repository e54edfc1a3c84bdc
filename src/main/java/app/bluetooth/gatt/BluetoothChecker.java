/*
 * Answers the Bluetooth and location checks needed before scanning, and asks the user to turn
 * Bluetooth on through the activity it was built with. isBluetoothEnabled builds on
 * hasBluetoothFeature, so a device without Bluetooth hardware reports disabled even when an
 * adapter is passed in; the adapter itself may be null.
 */
package app.bluetooth.gatt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothChecker {

  public final BluetoothAdapter bluetoothAdapter;
  public final Activity activity;
  public final String fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";

  public final boolean hasBluetoothFeature() {
    return activity.getPackageManager().hasSystemFeature("android.hardware.bluetooth");
  }

  public final boolean isBluetoothEnabled() {
    boolean enabled = hasBluetoothFeature();
    if (enabled) {
      BluetoothAdapter adapter = bluetoothAdapter;
      // A null adapter counts as disabled instead of failing.
      enabled = adapter != null && adapter.isEnabled();
    }

    return enabled;
  }

  /**
   * Asks the user to turn Bluetooth on, under the pairing screen's REQUEST_CODE_BLUETOOTH (16). The
   * activity gets the answer, not the screen; the screen checks again when it resumes.
   */
  public final void requestBluetoothEnable() {
    activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 16);
  }

  public final boolean isLocationAccessGranted() {
    // Only the fine location permission is checked; any result other than PERMISSION_GRANTED
    // counts as not granted.
    return ContextCompat.checkSelfPermission(activity, fineLocationPermission) == PackageManager.PERMISSION_GRANTED;
  }

  public BluetoothChecker(Activity activity, BluetoothAdapter bluetoothAdapter) {
    if (activity == null) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      throw null;
    }
    this.activity = activity;
    this.bluetoothAdapter = bluetoothAdapter;
  }
}
