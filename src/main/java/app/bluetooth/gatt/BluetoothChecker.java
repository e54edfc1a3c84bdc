package app.bluetooth.gatt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import f.p.c.j;

public final class BluetoothChecker {

  public final BluetoothAdapter bluetoothAdapter;
  public final Activity activity;
  public final String fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";

  public final boolean hasBluetoothFeature() {
    return activity.getPackageManager().hasSystemFeature("android.hardware.bluetooth");
  }

  /**
   * False when the device lacks the Bluetooth feature, when no adapter was given, or when the
   * adapter is turned off.
   */
  public final boolean isBluetoothEnabled() {
    boolean enabled = hasBluetoothFeature();
    if (enabled) {
      BluetoothAdapter adapter = bluetoothAdapter;
      enabled = adapter != null && adapter.isEnabled();
    }

    return enabled;
  }

  /**
   * The adapter may be null; the activity may not.
   */
  public BluetoothChecker(Activity activity, BluetoothAdapter bluetoothAdapter) {
    if (activity == null) {
      j.a("activity");
      throw null;
    }
    this.activity = activity;
    this.bluetoothAdapter = bluetoothAdapter;
  }
}
