package app.bluetooth.service;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.gatt.BluetoothGattConnectService;
import app.bluetooth.message.PathPackage;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Each operation is a suspend member of GattServiceCalls, as the control panel calls it; subclasses
 * implement them.
 */
public abstract class GattServiceBase extends GattServiceCalls {

  /**
   * The service is only checked for null here and is not stored, so a subclass must keep its own
   * reference.
   */
  public GattServiceBase(BluetoothGattConnectService bluetoothGattConnectService) {
    if (bluetoothGattConnectService == null) {
      Intrinsics.checkNotNullParameter(bluetoothGattConnectService, "bluetoothGattConnectService");
      throw null;
    }
  }
}
