package app.ble.profile.lookout

import app.bluetooth.service.toHexByteString

/**
 * The bytes as upper-case hex digits, two per byte with nothing between them: 0xA0 reads "A0". GattUuids keeps
 * its *_TEXT values in this form (through ByteTextKt.bytesToText), so a status byte read back compares equal to them.
 */
fun ByteArray.bytesToText(): String = toHexByteString(even = false)
