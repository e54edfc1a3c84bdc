package app.bluetooth.service;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.gatt.BluetoothGattConnectService;
import app.bluetooth.message.PathPackage;

import f.k;
import f.p.c.j;

import java.util.List;

/**
 * Each operation takes its continuation as the last argument and returns Object rather than the
 * result type.
 */
public abstract class GattServiceBase {

  public abstract Object connectDevices(BluetoothDevice device, List<PathPackage> packages, f.n.c_2<? super Boolean> continuation);

  public abstract Object connectDevicesWithCallback(BluetoothDevice device, List<PathPackage> packages, f.p.b.a<k> callback, f.n.c_2<? super Boolean> continuation);

  public abstract Object readDeviceName(BluetoothDevice device, f.p.b.a<k> callback, f.n.c_2<? super String> continuation);

  public abstract Object readServices(BluetoothDevice device, f.p.b.a<k> callback, f.n.c_2<? super List<PathPackage>> continuation);

  /**
   * The service is only checked for null here and is not stored, so a subclass must keep its own
   * reference.
   */
  public GattServiceBase(BluetoothGattConnectService bluetoothGattConnectService) {
    if (bluetoothGattConnectService == null) {
      j.a("bluetoothGattConnectService");
      throw null;
    }
  }
}
