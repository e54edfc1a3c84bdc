/*
 * Merges newly seen devices into the repository's device list. When that list exists, each device
 * it does not already contain by equals is appended, and the same list is then set back so
 * observers are notified.
 */
package app.repository;

import app.storage.model.BluetoothDevice2;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ItemsObserver<T>
   implements Observer {
    public final BluetoothDeviceRepository viewModel;

    @Override
    public final void onChanged(final Object obj) {
      // An empty update changes nothing and sets no value.
      if(!((List)obj).isEmpty()) {
        List<BluetoothDevice2> list = viewModel.getDevices().getValue();
        for (BluetoothDevice2 s : (List<BluetoothDevice2>) obj) {
          if (list != null) {
            if (!list.contains(s))
              list.add(s);
          }
        }
        viewModel.getDevices().setValue(list);
      }
    }

  public ItemsObserver(BluetoothDeviceRepository viewModel) {
    this.viewModel = viewModel;
  }
}
