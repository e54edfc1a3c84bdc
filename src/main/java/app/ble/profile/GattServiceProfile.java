/*
 * Builds a fixed GATT layout of three primary services and stores it in the services field
 * inherited from GattContainer. Generic access holds device name and appearance. Device
 * information holds manufacturer name and model number. The custom service holds six
 * characteristics. Every service and characteristic is built with a null list plus its defaults
 * mask, so the constructors allocate empty ArrayLists, which are then filled with add or addAll.
 * Each characteristic gets exactly one user-description descriptor with permission 0. Instance ids
 * run 3, 6, 10, 13, 17, 20, 23, 26, 29, 32; the footprint classes' equals and hashCode ignore
 * them.
 */
package app.ble.profile;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.bluetooth.tree.GattContainer;
import app.ble.footprint.CharacteristicFootprint;
import app.ble.footprint.DescriptorFootprint;
import app.ble.footprint.ServiceFootprint;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class GattServiceProfile extends GattContainer {

    public GattServiceProfile() {
        // The null list with mask 4 makes ServiceFootprint allocate an empty ArrayList, which the
        // addAll further down needs.
        final ServiceFootprint genericAccess =
            new ServiceFootprint(
                GattUuids.GENERIC_ACCESS_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY,
                null,
                4
            );

        // The last argument 32 is 0x20, so the descriptors list starts as an empty ArrayList and
        // the add below can run.
        final CharacteristicFootprint deviceName =
            new CharacteristicFootprint(
                GattUuids.DEVICE_NAME_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ,
                3,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        // Permission 0 takes part in DescriptorFootprint equality, so a descriptor with any other
        // permission bits would not match.
        deviceName.descriptors.add(new DescriptorFootprint(GattUuids.CHARACTERISTIC_USER_DESCRIPTION, 0));

        final CharacteristicFootprint appearance =
            new CharacteristicFootprint(
                GattUuids.APPEARANCE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ,
                6,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        appearance.descriptors.add(new DescriptorFootprint(GattUuids.CHARACTERISTIC_USER_DESCRIPTION, 0));

        // listOf only supplies the source elements; they are copied into the mutable list. Their
        // order is the order that equality checks.
        genericAccess.characteristics.addAll(
            CollectionsKt.listOf(
                deviceName,
                appearance
            )
        );

        final ServiceFootprint deviceInformation =
            new ServiceFootprint(
                GattUuids.DEVICE_INFORMATION_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY,
                null,
                4
            );

        final CharacteristicFootprint manufacturerName =
            new CharacteristicFootprint(
                GattUuids.MANUFACTURER_NAME_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ,
                10,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        // DEVICE_INFO_USER_DESCRIPTION holds the same UUID as CHARACTERISTIC_USER_DESCRIPTION, so
        // this descriptor equals the ones used in generic access.
        manufacturerName.descriptors.add(new DescriptorFootprint(GattUuids.DEVICE_INFO_USER_DESCRIPTION, 0));

        final CharacteristicFootprint modelNumber =
            new CharacteristicFootprint(
                GattUuids.MODEL_NUMBER_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ,
                13,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        modelNumber.descriptors.add(new DescriptorFootprint(GattUuids.DEVICE_INFO_USER_DESCRIPTION, 0));

        deviceInformation.characteristics.addAll(
            CollectionsKt.listOf(
                manufacturerName,
                modelNumber
            )
        );

        final ServiceFootprint custom =
            new ServiceFootprint(
                GattUuids.CUSTOM_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY,
                null,
                4
            );

        final CharacteristicFootprint customCharacteristic0 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_0,
                BluetoothGattCharacteristic.PROPERTY_READ,
                17,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic0.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        // Properties combine the Android flags PROPERTY_READ (2) and PROPERTY_WRITE (8) into 10.
        // Characteristics 0 and 3 keep 2 (read only).
        final CharacteristicFootprint customCharacteristic1 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_1,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                20,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic1.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        final CharacteristicFootprint customCharacteristic2 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_2,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                23,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic2.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        final CharacteristicFootprint customCharacteristic3 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_3,
                BluetoothGattCharacteristic.PROPERTY_READ,
                26,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic3.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        final CharacteristicFootprint customCharacteristic4 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_4,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                29,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic4.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        final CharacteristicFootprint customCharacteristic5 =
            new CharacteristicFootprint(
                GattUuids.CUSTOM_CHARACTERISTIC_5,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                32,
                0,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT,
                null,
                32
            );
        customCharacteristic5.descriptors.add(new DescriptorFootprint(GattUuids.CUSTOM_USER_DESCRIPTION, 0));

        // Order 0 to 5 matters, because ServiceFootprint.equals compares characteristics by
        // position.
        custom.characteristics.addAll(
            CollectionsKt.listOf(
                customCharacteristic0,
                customCharacteristic1,
                customCharacteristic2,
                customCharacteristic3,
                customCharacteristic4,
                customCharacteristic5
            )
        );

        // The services appear in the order generic access, device information, then custom; any
        // order-sensitive list comparison over services follows this sequence.
        List super_services_list = CollectionsKt.listOf(genericAccess, deviceInformation, custom);

        this.services = super_services_list;
    }
}
