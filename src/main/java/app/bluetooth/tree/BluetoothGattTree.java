/*
 * Copies Android's GATT service list into a plain tree of footprints, with services holding
 * characteristics and characteristics holding descriptors. It stores the tree as the inherited
 * services list that GattContainer.matches compares. Input order is kept at every level, which
 * matters because matching is positional. Only UUIDs, service types, properties, instance ids,
 * permissions and write types are read from the platform objects.
 */
package app.bluetooth.tree;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.ble.footprint.CharacteristicFootprint;
import app.ble.footprint.DescriptorFootprint;
import app.ble.footprint.ServiceFootprint;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BluetoothGattTree extends GattContainer {
    public BluetoothGattTree(List<? extends BluetoothGattService> bluetoothGattServices) {
        // A null list fails at once through the Kotlin parameter check, which names
        // bluetoothGattServices in its exception.
        if (bluetoothGattServices == null) {
            Intrinsics.checkNotNullParameter(bluetoothGattServices, "bluetoothGattServices");
            throw null;
        }

        List<ServiceFootprint> services = new ArrayList<>();
        for (BluetoothGattService service : bluetoothGattServices) {
            UUID serviceUuid = service.getUuid();
            // Each platform UUID is checked as it is read, so a null UUID from a service,
            // characteristic or descriptor throws instead of being stored.
            Intrinsics.checkNotNullExpressionValue(serviceUuid, "service.uuid");
            ServiceFootprint serviceFootprint = new ServiceFootprint(serviceUuid, service.getType(), null, 4);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                Intrinsics.checkNotNullExpressionValue(characteristic, "characteristic");
                UUID characteristicUuid = characteristic.getUuid();
                Intrinsics.checkNotNullExpressionValue(characteristicUuid, "characteristic.uuid");
                CharacteristicFootprint characteristicFootprint = new CharacteristicFootprint(characteristicUuid, characteristic.getProperties(), characteristic.getInstanceId(), characteristic.getPermissions(), characteristic.getWriteType(), null, 32);
                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                    Intrinsics.checkNotNullExpressionValue(descriptor, "descriptor");
                    UUID descriptorUuid = descriptor.getUuid();
                    Intrinsics.checkNotNullExpressionValue(descriptorUuid, "descriptor.uuid");
                    DescriptorFootprint descriptorFootprint = new DescriptorFootprint(descriptorUuid, descriptor.getPermissions());
                    characteristicFootprint.descriptors.add(descriptorFootprint);
                }

                serviceFootprint.characteristics.add(characteristicFootprint);
            }

            services.add(serviceFootprint);
        }

        // The superclass constructor has already set an empty list, and this replaces it with the
        // built tree.
        this.services = services;
    }
}
