/*
 * Keeps a live map of Bluetooth LE scan results keyed by device address, holding only devices
 * whose name contains "lookout" in any letter case, and publishes scan failures as a StartResult.
 * onScanResult adds a device on an all-matches result (only if its address is not yet in the map)
 * or a first-match result, and removes it on a match-lost result. It then republishes the map only
 * when the lookout name check passed. The map is edited in place and republished with setValue, so
 * the callbacks must run on the main thread.
 */
package com.norvaria.lookoutmessenger.bluetooth_stuff.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.bluetooth.state.StartResult;
import app.text.StringBuilders;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BluetoothLEScanCallback extends ScanCallback implements LifecycleObserver {
   /**
    * Supplied by the caller and shared with it; the constructor replaces whatever value it held
    * with a new empty map.
    */
   public final MutableLiveData<Map<String, ScanResult>> devices;
   /**
    * Starts at StartResult.None and changes only when a scan fails.
    */
   public final MutableLiveData<StartResult> state = new MutableLiveData();

   public BluetoothLEScanCallback(MutableLiveData<Map<String, ScanResult>> deviceList) {
      super();
      if (deviceList == null) {
         Intrinsics.checkNotNullParameter(deviceList, "deviceList");
         throw null;
      }
      this.devices = deviceList;
      this.state.setValue(StartResult.None);
      // LinkedHashMap keeps devices in the order they were first stored.
      this.devices.setValue(new LinkedHashMap());
   }

   // case-insensitive check for "lookout" in the device name
   public final boolean isLookoutName(String name) {
      // Example: "MyLookOut-3" gives index 2, so it matches; a null name gives false.
      return name != null && StringsKt.indexOf(name, "lookout", 0, true) >= 0;
   }

   @Override
   public void onBatchScanResults(List<ScanResult> results) {
      // Batch results are only logged and never reach the device map.
      Timber.d("onBatchScanResults. Results is " + results, new Object[0]);
      super.onBatchScanResults(results);
   }

   @Override
   public void onScanFailed(int errorCode) {
      Object[] args = new Object[0];
      Timber.d("onScanFailed. Error code is " + StartResult.Companion.fromErrorCode(errorCode), args);
      // The error code is converted a second time here, and the StartResult it gives is published
      // to observers of state.
      this.state.setValue(StartResult.Companion.fromErrorCode(errorCode));
      super.onScanFailed(errorCode);
   }

   @Override
   public void onScanResult(int callbackType, ScanResult result) {
      BluetoothDevice device;
      String address;
      // Read once and mutated in place; the same instance is published again below.
      Map<String, ScanResult> map = devices.getValue();
      Timber.d("onScanResult. CallBackType = " + callbackType + ".", new Object[0]);
      // set when the device map has to be published again
      boolean changed = false;
      // A null result leaves changed false, so nothing is published.
      if (result != null) {
         // callback types: 1 = all matches, 2 = first match, 4 = match lost
         if (callbackType != 1) {
            if (callbackType != 2) {
               // The address is logged before the name check, so non-lookout devices are logged
               // too but never touch the map.
               if (callbackType == 4 && result.getDevice() != null) {
                  StringBuilder builder = StringBuilders.create("onScanResult. CallbackType - MATCH_LOST. Device with IMEI ");
                  device = result.getDevice();
                  Intrinsics.checkNotNullExpressionValue(device, "result.device");
                  builder.append(device.getAddress());
                  builder.append(" DELETED from map");
                  Timber.d(builder.toString(), new Object[0]);
                  device = result.getDevice();
                  Intrinsics.checkNotNullExpressionValue(device, "result.device");
                  // changed is set whenever the name matches, even if the address was not in the
                  // map or the map is null, so observers are notified anyway.
                  if (isLookoutName(device.getName())) {
                     if (map != null) {
                        device = result.getDevice();
                        Intrinsics.checkNotNullExpressionValue(device, "result.device");
                        map.remove(device.getAddress());
                     }
                     changed = true;
                  }
               }
            } else if (result.getDevice() != null) {
               StringBuilder builder = StringBuilders.create("onScanResult. CallbackType - FIRST_MATCH. Device with IMEI ");
               device = result.getDevice();
               Intrinsics.checkNotNullExpressionValue(device, "result.device");
               builder.append(device.getAddress());
               builder.append(" ADDED in map");
               Timber.d(builder.toString(), new Object[0]);
               device = result.getDevice();
               Intrinsics.checkNotNullExpressionValue(device, "result.device");
               // First-match results replace any earlier entry for the same address.
               if (isLookoutName(device.getName())) {
                  if (map != null) {
                     device = result.getDevice();
                     Intrinsics.checkNotNullExpressionValue(device, "result.device");
                     address = device.getAddress();
                     Intrinsics.checkNotNullExpressionValue(address, "result.device.address");
                     map.put(address, result);
                  }
                  changed = true;
               }
            }
         } else if (result.getDevice() != null) {
            StringBuilder builder = StringBuilders.create("onScanResult. CallbackType - ALL_MATCHES. Device with IMEI ");
            device = result.getDevice();
            Intrinsics.checkNotNullExpressionValue(device, "result.device");
            builder.append(device.getAddress());
            builder.append(". RSSI is ");
            builder.append(result.getRssi());
            Timber.d(builder.toString(), new Object[0]);
            boolean known;
            // A null map counts as not containing the address, so a lookout device still sets
            // changed.
            if (map != null) {
               device = result.getDevice();
               Intrinsics.checkNotNullExpressionValue(device, "result.device");
               known = map.containsKey(device.getAddress());
            } else {
               known = false;
            }

            // Only the first sighting of an address is stored: if it is seen at RSSI -70 and later
            // at -50, the map keeps the -70 result.
            if (!known) {
               device = result.getDevice();
               Intrinsics.checkNotNullExpressionValue(device, "result.device");
               if (this.isLookoutName(device.getName())) {
                  if (map != null) {
                     device = result.getDevice();
                     Intrinsics.checkNotNullExpressionValue(device, "result.device");
                     address = device.getAddress();
                     Intrinsics.checkNotNullExpressionValue(address, "result.device.address");
                     map.put(address, result);
                  }
                  changed = true;
               }
            }
         }
      }

      // setValue with the same map instance still notifies observers, which is how they see the
      // in-place edits.
      if (changed) {
         this.devices.setValue(map);
      }

      // The superclass call runs on every path, including a null result.
      super.onScanResult(callbackType, result);
   }
}
