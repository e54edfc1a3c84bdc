package app.bluetooth.gatt;

// Stops the scan once the scan period has elapsed.
public final class StopScanTask implements Runnable {

  public final LeScanManager manager;

  public StopScanTask(LeScanManager manager) {
    this.manager = manager;
  }

  @Override
  public final void run() {
    // Does nothing if the scan was already stopped.
    LeScanManager.stopScanStatic(manager);
  }
}
