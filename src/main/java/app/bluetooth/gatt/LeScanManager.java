/*
 * Runs timed Bluetooth LE scans through one shared instance from provider.getInstance. startScan
 * starts the scanner, sets isScanning and posts a StopScanTask on the handler, which later ends
 * the scan through stopScanStatic and stopScan; the scan callback is built around scanResults, so
 * both the flag and the results are LiveData. MutableLiveData.setValue must run on the main
 * thread, so construction, both scan calls and the posted task need to run there.
 */
package app.bluetooth.gatt;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.os.Handler;

import com.norvaria.lookoutmessenger.bluetooth_stuff.callbacks.BluetoothLEScanCallback;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import timber.log.Timber;

public final class LeScanManager {

  public static final LeScanManagerProvider provider = new LeScanManagerProvider(null);

  /**
   * Volatile so that the double-checked read in getInstance sees a fully built instance.
   */
  public static volatile LeScanManager instance;

  public final BluetoothLeScanner scanner;
  public final Handler handler;

  public MutableLiveData<Boolean> isScanning;
  public final MutableLiveData<Map<String, ScanResult>> scanResults;
  public final BluetoothLEScanCallback callback;

  /**
   * A start while already scanning does nothing, so no second stop task is posted. Each new start
   * clears old results, drops the stop task an earlier scan left behind and schedules a stop after
   * scanPeriodMillis.
   */
  public final void startScan(int scanPeriodMillis, boolean enable) {
    if (enable) {
      Boolean scanning = this.isScanning.getValue();
      Boolean started = true;
      // areEqual also treats a null value as not scanning, so the start still goes ahead.
      if (!Intrinsics.areEqual(scanning, started)) {
        this.clearResults();
        // A null token removes every pending callback and message on this handler, not only
        // earlier stop tasks.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new StopScanTask(this), scanPeriodMillis);
        Timber.d("Start to Scan LE Devices", new Object[0]);
        BluetoothLeScanner leScanner = this.scanner;
        // Without a scanner the flag and the stop task still change, though nothing scans.
        if (leScanner != null) {
          leScanner.startScan(this.callback);
        }

        this.isScanning.setValue(started);
      }
    } else if (!enable && this.stopScan()) {
    }

  }

  /**
   * Returns true only when it flips the flag; the posted stop task is left in place and, when it
   * fires later, finds false, returns false and does nothing.
   */
  public final boolean stopScan() {
    Boolean scanning = this.isScanning.getValue();
    Boolean stopped = false;
    if (Intrinsics.areEqual(scanning, stopped)) {
      return false;
    } else {
      this.isScanning.setValue(stopped);
      Timber.d("Stop to Scan LE Devices", new Object[0]);
      BluetoothLeScanner leScanner = this.scanner;
      if (leScanner != null) {
        leScanner.stopScan(this.callback);
      }

      return true;
    }
  }

  /**
   * Bit 1 of defaultsMask replaces scanPeriodMillis with 5000 and bit 2 replaces enable with true;
   * for example, mask 1 with enable false gives startScan(5000, false), which only stops.
   */
  public static void startScan$default(LeScanManager manager, int scanPeriodMillis, boolean enable, int defaultsMask) {
    if ((defaultsMask & 1) != 0) {
      scanPeriodMillis = 5000;
    }
    if ((defaultsMask & 2) != 0) {
      enable = true;
    }
    manager.startScan(scanPeriodMillis, enable);
  }

  // A 5-second scan, as startScan$default with both defaults.
  public final void startScan() {
    startScan$default(this, 0, false, 3);
  }

  public static final boolean stopScanStatic(LeScanManager manager) {
    return manager.stopScan();
  }

  public final void clearResults() {
    // Clears the map in place without setValue, so observers get no new value; nothing happens
    // while the map is still unset.
    Map<String, ScanResult> results = this.scanResults.getValue();
    if (results != null) {
      results.clear();
    }
  }

  public LeScanManager(BluetoothLeScanner scanner, Handler handler, DefaultConstructorMarker marker) {
    super();
    this.scanner = scanner;
    this.handler = handler;
    this.isScanning = new MutableLiveData<Boolean>();
    this.scanResults = new MutableLiveData<Map<String, ScanResult>>();
    this.callback = new BluetoothLEScanCallback(scanResults);
    this.isScanning.setValue(false);
  }

  public static final class LeScanManagerProvider {

    public LeScanManagerProvider(DefaultConstructorMarker marker) {
    }

    public final LeScanManager getInstance(BluetoothLeScanner scanner, Handler handler) {
      if (handler == null) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        throw null;
      }
      LeScanManager result = LeScanManager.instance;
      // The scanner and handler from the first call are kept; later calls get that same instance
      // and their arguments are ignored.
      if (result == null) {
        synchronized (this) {
          result = LeScanManager.instance;
          if (result == null) {
            result = new LeScanManager(scanner, handler, null);
            LeScanManager.instance = result;
          }
        }
      }
      return result;
    }
  }
}
