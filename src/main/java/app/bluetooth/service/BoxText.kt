/*
 * Turns bytes into hex text and builds box fields. Every hex helper maps each byte through
 * ByteToHexFunction and joins the results; toHexString lowers the case when asked. toBytePath pads
 * the digits with F to 16 and reads each pair as one byte, so "123456789012345" gives F1 23 45 67
 * 89 01 23 45. More than 16 digits gives more than 8 bytes, and a non-hex digit throws
 * NumberFormatException. toLowPrecisionByte keeps the low 8 bits, so 300 becomes 0x2C.
 */
package app.bluetooth.service

import app.bluetooth.ui.ByteToHexFunction
import timber.log.Timber

/** Debug log line of the box packer. */
fun dll(message: String) = Timber.d(message)

/**
 * Two upper-case hex digits per byte, joined by separator. Whole bytes always give an even number of digits, so
 * even (false in every call) changes nothing.
 */
fun ByteArray.toHexByteString(even: Boolean, separator: String = ""): String =
    joinToString(separator) { ByteToHexFunction.INSTANCE.invoke(it) }

/** Two hex digits per byte, upper-case or lower-case, joined by separator. */
fun ByteArray.toHexString(upperCase: Boolean, separator: String): String =
    toHexByteString(even = false, separator = separator).let { if (upperCase) it else it.lowercase() }

/**
 * Only prepends 0x, so "A0" becomes "0xA0".
 */
fun String.hexPrefix(): String = "0x$this"

/**
 * The 8 path bytes of a box: the path's digits (an IMEI: 15 digits) as hex nibbles behind a leading filler F, so
 * that unpacking (which drops the first digit and reads F as 0) gives the path back.
 */
fun String.toBytePath(): ByteArray =
    padStart(16, 'F').chunked(2).map { it.toInt(16).toByte() }.toByteArray()

/** The low 8 bits of the value as one byte. */
fun Int.toLowPrecisionByte(): ByteArray = byteArrayOf(toByte())

/** The compressed flag as bit 7 of a package's first byte (0x80), as unpacking reads it. */
fun packCompressedFlagIntoByte(isCompressed: Boolean): Int = if (isCompressed) 0x80 else 0
