/*
 * Rows for a Bluetooth device list: a closed set of a device item and a header item, each giving a
 * long id and a title. The base equals and hashCode compare by title and id, but both subclasses
 * override them with their own field-by-field versions. A device item derives its id from the
 * device's MAC address and its title from the device name. A header item takes both from its
 * constructor. The isConnecting, isConnected and isSearching flags are mutable public fields.
 */
package app.list.item;

import app.storage.model.BluetoothDevice2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract sealed class BluetoothListItem permits BluetoothListItem.BluetoothDeviceItem, BluetoothListItem.BluetoothDeviceHeaderItem {

    public abstract long getId();

    public abstract String getTitle();

    public BluetoothListItem(DefaultConstructorMarker marker) {
    }

    public BluetoothListItem() {
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BluetoothListItem)) {
            return false;
        }
        String title = getTitle();
        String title2 = ((BluetoothListItem) obj).getTitle();
        // Equal only when the titles match (two nulls count as equal) and the ids match.
        return !Intrinsics.areEqual(title, title2) ? false : getId() == ((BluetoothListItem) obj).getId();
    }

    public int hashCode() {
        String title = getTitle();
        // The hash is titleHash*31 plus the Long hash of the id, with a null title counting as 0.
        return Long.valueOf(getId()).hashCode() + ((title != null ? title.hashCode() : 0) * 31);
    }

    public static final class BluetoothDeviceItem extends BluetoothListItem {
        public final BluetoothDevice2 bluetoothDevice;
        /**
         * Both flags are mutable and take part in equals and hashCode, so changing one changes the
         * item's hash.
         */
        public boolean isConnected;
        public boolean isConnecting;

        public final String address;
        public final long id;

        public BluetoothDeviceItem(BluetoothDevice2 bluetoothDevice, boolean isConnecting, boolean isConnected) {
            super(null);
            if (bluetoothDevice == null) {
                Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
                throw null;
            }
            this.bluetoothDevice = bluetoothDevice;
            this.isConnecting = isConnecting;
            this.isConnected = isConnected;
            // address holds the device's name field, and getTitle returns it.
            this.address = this.bluetoothDevice.name;
            // Id is the MAC address without colons, read as a hex number
            String macAddress = this.bluetoothDevice.macAddress;
            String address = null;
            if (macAddress != null) {
                address = StringsKt.replace(macAddress, ":", "", true);
            }
            if (address != null) {
                // Parses the colon-free digits as base 16. For example, "00:00:00:00:01:0A"
                // becomes "00000000010A" and id 266. Twelve hex digits need 48 bits and fit a
                // long, and any non-hex character throws NumberFormatException.
                this.id = Long.parseLong(address, 16);
                return;
            }
            // A null macAddress reaches here and throws a NullPointerException.
            Intrinsics.throwNpe();
            throw null;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BluetoothDeviceItem)) {
                return false;
            }
            // Compared in order: device, isConnecting, isConnected, address, id. The first
            // mismatch returns false.
            if (!Intrinsics.areEqual(this.bluetoothDevice, ((BluetoothDeviceItem) obj).bluetoothDevice)) {
                return false;
            }
            if (this.isConnecting != ((BluetoothDeviceItem) obj).isConnecting) {
                return false;
            }
            if (this.isConnected != ((BluetoothDeviceItem) obj).isConnected) {
                return false;
            }
            if (!Intrinsics.areEqual(this.address, ((BluetoothDeviceItem) obj).address)) {
                return false;
            }
            long idValue = this.id;
            return idValue == ((BluetoothDeviceItem) obj).id;
        }

        public int hashCode() {
            int hashCode = this.bluetoothDevice.hashCode();
            int hashCode2 = Boolean.valueOf(this.isConnecting).hashCode();
            int hashCode3 = Boolean.valueOf(this.isConnected).hashCode();
            String str = this.address;
            int hashCode4 = str != null ? str.hashCode() : 0;
            long idValue = this.id;
            // The hash is (((deviceHash*31 + connectingHash)*31 + connectedHash)*31 +
            // addressHash)*31 + idHash. Booleans hash to 1231 for true and 1237 for false, and a
            // null address counts as 0.
            return Long.valueOf(idValue).hashCode() + ((hashCode4 + ((hashCode3 + ((hashCode2 + (hashCode * 31)) * 31)) * 31)) * 31);
        }

        /**
         * The text shows the device and both flags but not address or id.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder("BluetoothDeviceItem(bluetoothDevice=");
            builder.append(this.bluetoothDevice);
            builder.append(", isConnecting=");
            builder.append(this.isConnecting);
            builder.append(", isConnected=");
            builder.append(this.isConnected);
            builder.append(")");
            return builder.toString();
        }

        public long getId() {
            return this.id;
        }

        public String getTitle() {
            return this.address;
        }
    }

    public static final class BluetoothDeviceHeaderItem extends BluetoothListItem {
        public boolean isSearching;
        public final String label;
        public final long selfId;
        public final String title;
        public final long id;

        /**
         * Title must be non-null. selfId becomes the id, and title becomes the label that getTitle
         * returns.
         */
        public BluetoothDeviceHeaderItem(long selfId, String title, boolean isSearching) {
            super(null);
            if (title == null) {
                Intrinsics.checkNotNullParameter(title, "title");
                throw null;
            }
            this.selfId = selfId;
            this.title = title;
            this.isSearching = isSearching;
            this.label = this.title;
            this.id = this.selfId;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BluetoothDeviceHeaderItem) {
                    BluetoothDeviceHeaderItem bluetoothDeviceHeaderItem = (BluetoothDeviceHeaderItem) obj;
                    // Equal when selfId, title and isSearching all match. label and id are copies
                    // of title and selfId, so they need no separate check.
                    return this.selfId == bluetoothDeviceHeaderItem.selfId && Intrinsics.areEqual(this.title, bluetoothDeviceHeaderItem.title) && this.isSearching == bluetoothDeviceHeaderItem.isSearching;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            long selfIdValue = this.selfId;
            String str = this.title;
            int hashCode = str != null ? str.hashCode() : 0;
            int base = hashCode + (((int) (selfIdValue ^ (selfIdValue >>> 32))) * 31);
            int searching = this.isSearching ? 1 : 0;
            // The hash is (titleHash + foldedSelfId*31)*31, plus 1 while searching. For example,
            // selfId 1 with title hash h gives 31h + 961, or 31h + 962 while searching.
            return searching + (base * 31);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("BluetoothDeviceHeaderItem(selfId=");
            builder.append(this.selfId);
            builder.append(", title=");
            builder.append(this.title);
            builder.append(", isSearching=");
            builder.append(this.isSearching);
            builder.append(")");
            return builder.toString();
        }

        public long getId() {
            return this.id;
        }

        public String getTitle() {
            return this.label;
        }
    }
}
