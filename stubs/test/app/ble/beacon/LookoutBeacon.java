/*
 * The GATT shadow answers every accepted request on the main looper, always with GATT_SUCCESS, and
 * never reports a failed status or a dropped link the app did not ask for.
 */
package app.ble.beacon;

import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ;
import static android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE;
import static app.ble.profile.GattUuids.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in Lookout beacon (a device, test side): plays the GATT peer beneath android.bluetooth under Robolectric.
 *
 * <p>Use: list both shadows in the test's (or launcher's) config,
 * {@code @Config(shadows = {LookoutBeacon.GattShadow.class, LookoutBeacon.ScannerShadow.class})}, then in the test
 * (or its @Before, or the launcher before the app starts) {@code LookoutBeacon beacon = LookoutBeacon.install();} or
 * {@code install(address, name, imei)}. The beacon is then the adapter's remote device at that address
 * ({@code beacon.device}): every LE scan gets its advertisement (name containing "lookout"), connectGatt reaches
 * it, and it answers as the app's protocol expects. Give it input with {@link #hold(byte[])} (an incoming box) and
 * {@link #transmit()} (the satellite takes the waiting outgoing box); read what the app wrote with
 * {@link #received()}. Callbacks arrive on the main looper, as real Bluetooth hands them: idle it (paused looper).
 * A beacon belongs to the test that installed it (to its application): later tests do not see it.
 *
 * <p>Protocol (GattUuids.CUSTOM_SERVICE; C0..C5 = CUSTOM_CHARACTERISTIC_0..5): C0 reads the IMEI. Outgoing: C2 reads A0 while the beacon can take a
 * box, the app writes C5 = 01, the box to C4, then C2 = A1; the box then waits (C2 reads A1, C4 reads it back) until
 * transmitted (C2 reads A0 again, C4 reads an empty box). Incoming: writing C5 wakes the beacon, which loads the next
 * held box into C3 (C1 reads A1 while one is loaded); the app reads C3 and writes C1 = A0 to take it.
 */
public final class LookoutBeacon {
  private static final Map<String, LookoutBeacon> beacons = new LinkedHashMap<>();
  private static final byte A0 = (byte) 0xA0, A1 = (byte) 0xA1;

  public final BluetoothDevice device;
  public final String name;
  public final String imei;
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<BluetoothGattService> services = new ArrayList<>();
  private final List<byte[]> held = new ArrayList<>();
  private final List<byte[]> received = new ArrayList<>();
  private byte[] loaded; // the incoming box in C3, until the app takes it
  private byte[] outgoing = new byte[66]; // C4
  private boolean waiting; // an outgoing box waits for the satellite
  private byte[] trigger = {0}; // C5

  public static LookoutBeacon install() {
    return install("02:00:00:5A:00:01", "Lookout Pro EPS", "300234010753370");
  }

  public static synchronized LookoutBeacon install(String address, String name, String imei) {
    LookoutBeacon beacon = new LookoutBeacon(address, name, imei);
    beacons.put(address, beacon);
    return beacon;
  }

  private static synchronized List<LookoutBeacon> present() {
    beacons.values().removeIf(b -> b.app != RuntimeEnvironment.getApplication());
    return new ArrayList<>(beacons.values());
  }

  private LookoutBeacon(String address, String name, String imei) {
    this.name = name;
    this.imei = imei;
    device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    shadowOf(device).setName(name);
    shadowOf(device).setGattConnectionInterceptor(gatt -> {
      if (!(Shadow.extract(gatt) instanceof GattShadow)) {
        throw new IllegalStateException("List LookoutBeacon.GattShadow in @Config(shadows = ...)");
      }
      ((GattShadow) Shadow.extract(gatt)).connected(this);
    });
    services.add(service(GENERIC_ACCESS_SERVICE, DEVICE_NAME_CHARACTERISTIC, PROPERTY_READ, APPEARANCE_CHARACTERISTIC, PROPERTY_READ));
    services.add(service(DEVICE_INFORMATION_SERVICE, MANUFACTURER_NAME_CHARACTERISTIC, PROPERTY_READ,
        MODEL_NUMBER_CHARACTERISTIC, PROPERTY_READ));
    int rw = PROPERTY_READ | PROPERTY_WRITE;
    services.add(service(CUSTOM_SERVICE, CUSTOM_CHARACTERISTIC_0, PROPERTY_READ, CUSTOM_CHARACTERISTIC_1, rw,
        CUSTOM_CHARACTERISTIC_2, rw, CUSTOM_CHARACTERISTIC_3, PROPERTY_READ, CUSTOM_CHARACTERISTIC_4, rw, CUSTOM_CHARACTERISTIC_5, rw));
  }

  /** An incoming box (up to 66 bytes) the beacon got from the satellite, to hand over to the app. */
  public synchronized void hold(byte[] box) {
    held.add(Arrays.copyOf(box, Math.max(66, box.length)));
  }

  /** Incoming boxes the app has not taken yet. */
  public synchronized int waitingIncoming() {
    return held.size() + (loaded != null ? 1 : 0);
  }

  /** The boxes the app handed over to send, in order (each as written to C4 when the app wrote C2 = A1). */
  public synchronized List<byte[]> received() {
    return new ArrayList<>(received);
  }

  /** The satellite takes the waiting outgoing box; false when none waits. */
  public synchronized boolean transmit() {
    if (!waiting) {
      return false;
    }
    waiting = false;
    outgoing = new byte[66];
    return true;
  }

  synchronized byte[] read(UUID uuid) {
    if (uuid.equals(DEVICE_NAME_CHARACTERISTIC)) return name.getBytes(StandardCharsets.UTF_8);
    if (uuid.equals(APPEARANCE_CHARACTERISTIC)) return new byte[2];
    if (uuid.equals(MANUFACTURER_NAME_CHARACTERISTIC)) return "Stand-in".getBytes(StandardCharsets.UTF_8);
    if (uuid.equals(MODEL_NUMBER_CHARACTERISTIC)) return "Pro EPS".getBytes(StandardCharsets.UTF_8);
    if (uuid.equals(CUSTOM_CHARACTERISTIC_0)) return imei.getBytes(StandardCharsets.UTF_8);
    if (uuid.equals(CUSTOM_CHARACTERISTIC_1)) return new byte[] {loaded != null ? A1 : A0};
    if (uuid.equals(CUSTOM_CHARACTERISTIC_2)) return new byte[] {waiting ? A1 : A0};
    if (uuid.equals(CUSTOM_CHARACTERISTIC_3)) return loaded != null ? loaded.clone() : new byte[66];
    if (uuid.equals(CUSTOM_CHARACTERISTIC_4)) return outgoing.clone();
    return trigger.clone();
  }

  synchronized void write(UUID uuid, byte[] value) {
    if (uuid.equals(CUSTOM_CHARACTERISTIC_5)) {
      trigger = value.clone();
      if (loaded == null && !held.isEmpty()) {
        loaded = held.remove(0);
      }
    } else if (uuid.equals(CUSTOM_CHARACTERISTIC_4)) {
      outgoing = value.clone();
    } else if (uuid.equals(CUSTOM_CHARACTERISTIC_2) && value.length == 1 && value[0] == A1) {
      waiting = true;
      received.add(outgoing.clone());
    } else if (uuid.equals(CUSTOM_CHARACTERISTIC_1) && value.length == 1 && value[0] == A0) {
      loaded = null;
    }
  }

  // uuid, then characteristic uuid and properties pairs; each characteristic has one user description
  private static BluetoothGattService service(UUID uuid, Object... characteristics) {
    BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    for (int i = 0; i < characteristics.length; i += 2) {
      BluetoothGattCharacteristic c =
          new BluetoothGattCharacteristic((UUID) characteristics[i], (Integer) characteristics[i + 1], 0);
      c.addDescriptor(new BluetoothGattDescriptor(CHARACTERISTIC_USER_DESCRIPTION, 0));
      service.addCharacteristic(c);
    }
    return service;
  }

  private static void onMain(Runnable call) {
    new Handler(Looper.getMainLooper()).post(call);
  }

  /** The phone's side of a GATT connection: to a stand-in beacon once connectGatt reached one. */
  @Implements(BluetoothGatt.class)
  public static class GattShadow extends ShadowBluetoothGatt {
    @RealObject private BluetoothGatt gatt;
    private volatile LookoutBeacon beacon; // while connected
    private volatile boolean closed;
    private List<BluetoothGattService> discovered = new ArrayList<>();

    void connected(LookoutBeacon beacon) {
      this.beacon = beacon;
      answer(cb -> cb.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    private void answer(Consumer<BluetoothGattCallback> call) {
      BluetoothGattCallback callback = getGattCallback();
      onMain(() -> {
        if (!closed) call.accept(callback);
      });
    }

    @Implementation
    protected void disconnect() {
      if (beacon != null) {
        beacon = null;
        answer(cb -> cb.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
      }
    }

    @Implementation
    protected void close() {
      closed = true;
      beacon = null;
    }

    @Implementation
    protected boolean discoverServices() {
      LookoutBeacon b = beacon;
      if (b == null) return false;
      discovered = b.services;
      answer(cb -> cb.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS));
      return true;
    }

    @Implementation
    protected List<BluetoothGattService> getServices() {
      return new ArrayList<>(discovered);
    }

    @Implementation
    protected BluetoothGattService getService(UUID uuid) {
      for (BluetoothGattService service : discovered) {
        if (service.getUuid().equals(uuid)) return service;
      }
      return null;
    }

    @Implementation
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
      LookoutBeacon b = beacon;
      // This matches the real property check, but there is no busy check: a second read sent
      // before the first answer arrives is accepted here, where the real BluetoothGatt returns
      // false.
      if (b == null || (characteristic.getProperties() & PROPERTY_READ) == 0) return false;
      byte[] value = b.read(characteristic.getUuid());
      answer(cb -> cb.onCharacteristicRead(gatt, characteristic, value, BluetoothGatt.GATT_SUCCESS));
      return true;
    }

    @Implementation
    protected int writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, int writeType) {
      LookoutBeacon b = beacon;
      if (b == null) return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
      // Only PROPERTY_WRITE counts here. The real BluetoothGatt also accepts a characteristic that
      // has only PROPERTY_WRITE_NO_RESPONSE, and it refuses a write while another request is
      // pending.
      if ((characteristic.getProperties() & PROPERTY_WRITE) == 0) return BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED;
      b.write(characteristic.getUuid(), value);
      answer(cb -> cb.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
      return BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
      return writeCharacteristic(characteristic, characteristic.getValue(), characteristic.getWriteType())
          == BluetoothStatusCodes.SUCCESS;
    }
  }

  /** LE scans: every installed beacon advertises to a scan once it starts. */
  @Implements(BluetoothLeScanner.class)
  public static class ScannerShadow extends ShadowBluetoothLeScanner {
    @Implementation
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
      super.startScan(filters, settings, callback);
      // Filters and settings are ignored: every beacon present is reported to every scan. A real
      // scanner reports only devices that match the filters.
      for (LookoutBeacon b : present()) {
        // The result carries no scan record, so the name is only on the device. A real scan result
        // carries the advertisement's record.
        ScanResult result = new ScanResult(b.device, null, -60, SystemClock.elapsedRealtimeNanos());
        onMain(() -> {
          if (getScanCallbacks().contains(callback)) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
          }
        });
      }
    }
  }
}
