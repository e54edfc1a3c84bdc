/*
 * Exposes observable title and subtitle strings for a Bluetooth status display.
 */
package app.ui.bluetooth;

import androidx.lifecycle.LiveData;

public interface BluetoothStatusProvider {

    LiveData<String> getTitle();

    LiveData<String> getSubtitle();
}
