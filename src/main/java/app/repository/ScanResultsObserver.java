/*
 * Adds devices from a map of scan results, keyed by address string, to the repository's device
 * list. Each key is compared by null-safe equality with the macAddress of every listed device. A
 * key with no match becomes a new device with id 0, named with its advertised name, or with the
 * unknown_device string when that name is null. For example, a list holding A and a map with A and
 * B ends with A and B.
 */
package app.repository;

import android.bluetooth.le.ScanResult;

import app.storage.model.BluetoothDevice2;

import com.norvaria.lookoutmessenger.R;

import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ScanResultsObserver<T>
  implements Observer {
    public final BluetoothDeviceRepository viewModel;

    @Override
    public final void onChanged(final Object obj) {
      if(!((Map)obj).isEmpty()) {
        List<BluetoothDevice2> list = viewModel.getDevices().getValue();
          Set<Map.Entry> set = ((Map)obj).entrySet();
          BluetoothDevice2 dev;
          for (Map.Entry element : set) {
            // The counter serves only as a found flag. It is set to -1 when the iterator runs out
            // without a match, and its position value is never read.
            int index = 0;
            if (list != null) {
                Iterator iterator = list.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    } else {
                        dev = (BluetoothDevice2) iterator.next();
                        String macAddress = dev.macAddress;
                        String address = (String) element.getKey();
                        if (Intrinsics.areEqual(macAddress, address)) {
                            break;
                        }

                        ++index;
                    }
                }

                if (index == -1) {
                    String deviceName = ((ScanResult)element.getValue()).getDevice().getName();
                    String name;
                    if (deviceName != null) {
                        name = deviceName;
                    } else {
                        name = viewModel.getResources().getString(R.string.unknown_device);
                    }

                    String address = (String)element.getKey();
                    list.add(new BluetoothDevice2(0L, name, address));
                }
            }
        }
        // Sets back the same list instance after it has been changed in place; an empty map
        // returns earlier without setting anything.
        viewModel.getDevices().setValue(list);
      }
    }

  public ScanResultsObserver(BluetoothDeviceRepository viewModel) {
    this.viewModel = viewModel;
  }
}
