/*
 * Checks BoxPacker's size limit at its very edge. Service packages are built with a header length
 * equal to their joined text, fits() is asked whether they go into an empty or partly filled box,
 * and the last byte of a packed box is read back.
 */
package app.bluetooth.service

import app.bluetooth.message.MessageContent
import app.bluetooth.message.MessageHeader
import app.bluetooth.message.PathPackage
import app.bluetooth.state.BeaconType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoxPackerTest {
    /**
     * The header length counts one separator character between messages, so service("a" x 32, "b"
     * x 31) declares 32 + 1 + 31 = 64.
     */
    private fun service(vararg messages: String) = PathPackage(
        MessageHeader(false, listOf(BeaconType.Service), null, messages.joinToString("\u0003").length),
        MessageContent(messages.toList())
    )

    @Test
    fun packagesFitUpToTheLastByteOfTheBox() {
        // flag + length + 32 + separator + 31 = 66: fits, and its last byte is the box's last
        val full = service("a".repeat(32), "b".repeat(31))
        assertTrue(BoxPacker.fits(emptyList(), full))
        assertEquals('b'.code.toByte(), BoxPacker.packIntoBox2(listOf(full))[65])
        // the separator takes the byte that would overflow the box
        assertFalse(BoxPacker.fits(emptyList(), service("a".repeat(32), "b".repeat(32))))
        // packages already in the box count: 3 + 64 = 67
        assertFalse(BoxPacker.fits(listOf(service("x")), service("a".repeat(31), "b".repeat(30))))
    }
}
