/*
 * Gathers the constants this profile uses. These are standard 16-bit Bluetooth UUIDs expanded onto
 * the base 0000xxxx-0000-1000-8000-00805f9b34fb, a 128-bit custom service, and six custom
 * characteristics whose UUIDs differ only in the last hex digit, 0 to 5. It also holds one-byte
 * arrays and their text forms from ByteTextKt.bytesToText. Static initializers run in the order
 * they are written, so each text field follows the array it reads.
 */
package app.ble.profile;

import app.ble.profile.lookout.ByteTextKt;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class GattUuids {
    public final static UUID GENERIC_ACCESS_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    public final static UUID DEVICE_NAME_CHARACTERISTIC = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    public final static UUID APPEARANCE_CHARACTERISTIC = UUID.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2901 is the standard Characteristic User Description. DEVICE_INFO_USER_DESCRIPTION and
     * CUSTOM_USER_DESCRIPTION hold the same value, so descriptors built from any of the three
     * compare equal.
     */
    public final static UUID CHARACTERISTIC_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public final static UUID DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public final static UUID MANUFACTURER_NAME_CHARACTERISTIC = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public final static UUID MODEL_NUMBER_CHARACTERISTIC = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public final static UUID DEVICE_INFO_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public final static UUID CUSTOM_SERVICE = UUID.fromString("a6322521-eb79-4b9f-9152-19daa4870418");
    public final static UUID CUSTOM_USER_DESCRIPTION = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
    public final static UUID CUSTOM_CHARACTERISTIC_0 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed60");
    /**
     * Written out of numeric order; each initializer stands alone, so the order has no effect.
     */
    public final static UUID CUSTOM_CHARACTERISTIC_5 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed65");
    public final static UUID CUSTOM_CHARACTERISTIC_4 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed64");
    public final static UUID CUSTOM_CHARACTERISTIC_2 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed62");
    public final static UUID CUSTOM_CHARACTERISTIC_3 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed63");
    public final static UUID CUSTOM_CHARACTERISTIC_1 = UUID.fromString("f90ea017-f673-45b8-b00b-16a088a2ed61");
    /**
     * allocate(1).put(...).array() returns the backing array holding one byte; (byte) 0xA0 stores
     * -96, and (byte) 0xA1 stores -95.
     */
    public final static byte[] BYTE_A0 = ByteBuffer.allocate(Byte.BYTES).put((byte) 0xA0).array();
    /**
     * BYTE_A0 has to be declared above this line; moved below it, bytesToText would receive null
     * during class initialization.
     */
    public final static String BYTE_A0_TEXT = ByteTextKt.bytesToText(BYTE_A0);
    public final static byte[] BYTE_A1 = ByteBuffer.allocate(Byte.BYTES).put((byte) 0xA1).array();
    public final static String BYTE_A1_TEXT = ByteTextKt.bytesToText(BYTE_A1);
    /**
     * A separate array with the same content as BYTE_A0, so writing to one public array leaves the
     * other unchanged.
     */
    public final static byte[] BYTE_A0_BUFFER = ByteBuffer.allocate(Byte.BYTES).put((byte) 0xA0).array();
    public final static byte[] BYTE_A1_BUFFER = ByteBuffer.allocate(Byte.BYTES).put((byte) 0xA1).array();
    public final static byte[] BYTE_ONE_BUFFER = ByteBuffer.allocate(Byte.BYTES).put((byte) 1).array();

    static {
        // values computed here are not kept
        UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");
        // The static block runs after every field initializer above, so both buffers are already
        // filled when passed here.
        ByteTextKt.bytesToText(BYTE_A0_BUFFER);
        ByteTextKt.bytesToText(BYTE_A1_BUFFER);
    }
}
