/*
 * Names GATT outcomes with the integer status codes Android's BluetoothGatt uses, plus None as -1;
 * declaration order differs from code order.
 */
package app.bluetooth.state;

public enum GattStatus {
    None(-1),
    Success(0),
    Failure(257),
    WriteNotePermitted(3),
    ReadNotPermitted(2),
    RequestNotSupported(6),
    InvalidOffset(7),
    InvalidAttributeLength(13),
    InsufficientEncryption(15),
    InsufficientAuthentication(5),
    ConnectionCongested(143);

    public final int code;

    private GattStatus(int code) {
        this.code = code;
    }
}
