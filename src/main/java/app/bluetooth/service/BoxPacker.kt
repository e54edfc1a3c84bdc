/*
 * Packs a list of path packages into a fixed 66-byte box for sending, parses such a box back into
 * packages, and checks whether one more package still fits. packIntoBox2 writes each package in
 * list order as a flag byte, an optional 8-byte path span, a length byte and a body of messages
 * joined by 0x03, then copies the stream into a zero-filled 66-byte array. unpackOutOfBox2 walks
 * the same layout until the input runs out or a zero flag byte appears, which is how the zero
 * padding ends parsing. fits and calculatePackageWeight2 estimate the encoded size so that a box
 * can be kept within 66 bytes before packing.
 */
package app.bluetooth.service

import app.bluetooth.message.MessageBody
import app.bluetooth.message.MessageContent
import app.bluetooth.message.MessageHeader
import app.bluetooth.message.PathPackage
import app.bluetooth.state.BeaconType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Output box content:
 * Bytes (0 - 65;) - box messages;
 *
 * Box messages = Pathway package messages in list order.
 * [0] - Bit #7 - Is compressed
 *     - bits #0-6 - path types.
 * Path span (8 bytes) - present only when the path types contain AnotherBeacon;
 * Body length (bytes) (1 byte);
 * Body - messages separated by the 0x03 byte.
 */
class BoxPacker {

    /**
     * As a companion object implementing MessageBody, these methods are called on BoxPacker itself
     * without an instance, and the object keeps no fields between calls.
     */
    companion object : MessageBody {

        override fun packIntoBox2(
            pathsMessages: List<PathPackage>
        ): ByteArray {
            // The capacity of 66 is only an initial size; the stream grows if the packages need
            // more room.
            val outputStream = ByteArrayOutputStream(66)
            pathsMessages.forEach {
                val messageHeader = it.messageHeader
                var result: Int = 0
                // The compressed flag and the OR of all path type flags share one byte, so type
                // flags must stay in bits 0-6 for unpacking to split them with shr 7 and 0x7F.
                val isCompressedByte = packCompressedFlagIntoByte(messageHeader.isCompressed)
                result = result or isCompressedByte
                val pathTypeFlag = packTypesIntoFlag(messageHeader.pathTypes)
                result = result or pathTypeFlag
                dll("packIntoBox() - result Compressed and Path Type = ${byteArrayOf(result.toByte()).toHexByteString(even = false)}")
                outputStream.write(result)
                // Span bytes are written whenever the header has a path, but unpacking reads 8
                // span bytes only when AnotherBeacon is among the types, so a path must be set
                // exactly when AnotherBeacon is present.
                val pathSpanBytes = messageHeader.path?.toBytePath()
                pathSpanBytes?.apply {
                    dll("packIntoBox() - result path in bytes = ${pathSpanBytes.toHexString(true, " ")}")
                    outputStream.write(pathSpanBytes)
                }
                // The stored messageContentLength is written, not the size of the body built
                // below; unpacking reads exactly that many body bytes, so the two must agree.
                val messageBodyLengthBytes = messageHeader.messageContentLength.toLowPrecisionByte()
                dll("packIntoBox() - result length in bytes = ${messageBodyLengthBytes.toHexString(true, " ")}")
                outputStream.write(messageBodyLengthBytes)

                val messageContent = it.messageContent
                val bodyByteArrayOutputStream = ByteArrayOutputStream()
                // The separator goes only between messages: ["a", "b"] gives 'a', 0x03, 'b' (3
                // bytes), a single message has none, and an empty list writes no body bytes.
                messageContent.messages.forEachIndexed { index: Int, message: String ->
                    bodyByteArrayOutputStream
                        .write(message.toByteArray(EncodingCharConstant.TEXT_DEFAULT_CHARSET))
                    if (index + 1 < messageContent.messages.size) {
                        // end-of-message separator
                        bodyByteArrayOutputStream
                            .write(3)
                    }
                }
                dll("packIntoBox() - result messages in bytes = ${bodyByteArrayOutputStream.toByteArray().toHexString(true, " ")}")
                outputStream.write(bodyByteArrayOutputStream.toByteArray())
            }
            // Bytes past the written data stay 0, and a 0 flag byte is where unpackOutOfBox2
            // stops; the copy below needs the stream to hold at most 66 bytes, which is what fits
            // checks.
            val sendingBox = ByteArray(66)
            val outputStreamByteArray = outputStream.toByteArray()
            outputStreamByteArray.forEachIndexed { index, byte ->
                sendingBox[index] = byte
            }
            dll("packIntoBox() - 69 - Result sending byte array is " +
                    "${sendingBox.size.let { 
                        if (it > 0) sendingBox.toHexByteString(even = false, separator = " ")
                        else "00"
                    }.hexPrefix()}"
            )
            return sendingBox
        }

        override fun unpackOutOfBox2(inputPackage: ByteArray): List<PathPackage> {
            val packages = mutableListOf<PathPackage>()
            val inputPackageInputStream = ByteArrayInputStream(inputPackage)
            dll("unpackOutOfBox() - requested bytes = ${inputPackage.toHexString(true, " ")}")
            // available() counts the unread bytes; the loop also ends early at a zero flag byte.
            while (inputPackageInputStream.available() != 0) {
                val compressedAndPathTypeBytes = inputPackageInputStream
                    .read()
                // A zero flag byte is the padding left by packIntoBox2, so parsing ends there; a
                // package that is not compressed and has no path types also encodes as 0 and ends
                // parsing as well.
                if (compressedAndPathTypeBytes == 0x0) { break }
                dll("unpackOutOfBox() - compressed and pathTypes in bytes = ${byteArrayOf(compressedAndPathTypeBytes.toByte()).toHexByteString(even = false)}")
                // Bit 7 gives the compressed flag; the low seven bits are matched against every
                // BeaconType below.
                val isCompressed = compressedAndPathTypeBytes.shr(7).and(0x1) == 0x1
                dll("unpackOutOfBox() - isCompressed = $isCompressed")
                val pathTypes = compressedAndPathTypeBytes
                    .and(0x7F)
                    .toPathTypes()
                dll("unpackOutOfBox() - pathTypes = ${pathTypes.joinToString(separator = ",", postfix = ";") }")
                val resultPath = if (pathTypes.contains(BeaconType.AnotherBeacon)) {
                    // The 8 span bytes are rendered as hex with no separator, the first hex digit
                    // is dropped, and every F in either case becomes 0; for example a rendering
                    // starting "0F12" continues as "012".
                    val rawPathByte = ByteArray(8)
                    inputPackageInputStream.read(
                        rawPathByte,
                        0,
                        8
                    )
                    dll("unpackOutOfBox() - raw path = ${rawPathByte.toHexString(true, " ")}")
                    rawPathByte.size.let {
                        if (it > 0) rawPathByte.toHexByteString(even = false, separator = "")
                        else "00"
                    }.let {
                        // the first hex digit is skipped
                        it.drop(1).fold("") { acc: String, c: Char ->
                            acc.plus(
                                if (Character.toUpperCase(c) == 'F') '0' else c
                            )
                        }
                    }
                } else { null }
                dll("unpackOutOfBox() - result path = ${resultPath}")
                // read() returns -1 at the end of the stream; that value and a length of 0 match
                // neither branch, so no package is added for them.
                val rawContentLength = inputPackageInputStream.read()
                dll("unpackOutOfBox() - raw length = ${byteArrayOf(rawContentLength.toByte()).toHexByteString(even = false)}")
                when {
                    rawContentLength >= 0x1 -> {
                        var rawMessage = ByteArray(rawContentLength)
                        inputPackageInputStream.read(
                            rawMessage,
                            0,
                            rawContentLength
                        )
                        dll("unpackOutOfBox() - raw messages = ${rawMessage.toHexString(true, " ")}")
                        val messages = mutableListOf<String>()
                        var hasMoreMessages: Boolean
                        // Splits on each 0x03: 'a', 0x03, 'b' yields "a", then the rest "b" has no
                        // separator and yields "b" and ends; a trailing 0x03, as in 'a', 0x03,
                        // yields "a" followed by an empty string.
                        do {
                            var currentEndIndex = rawMessage.indexOfFirst { it == 3.toByte() }
                            currentEndIndex = if (currentEndIndex != -1) currentEndIndex else rawMessage.size
                            messages.add(
                                rawMessage
                                    .copyOfRange(
                                        0,
                                        currentEndIndex
                                    )
                                    .toString(EncodingCharConstant.TEXT_DEFAULT_CHARSET)
                            )
                            rawMessage
                                .toString(EncodingCharConstant.TEXT_DEFAULT_CHARSET)
                            hasMoreMessages = currentEndIndex < rawMessage.size
                            rawMessage =
                                if (hasMoreMessages) {
                                    rawMessage
                                        .copyOfRange(
                                            currentEndIndex + 1,
                                            rawMessage.size
                                        )
                                } else { rawMessage }
                        } while(hasMoreMessages)
                        dll("unpackOutOfBox() - result messages = ${messages.joinToString(separator = ",", postfix = ";")}")
                        // The length read from the box is stored back in the header, so packing
                        // this package again writes the same length byte.
                        packages.add(
                            PathPackage(
                                MessageHeader(
                                    isCompressed = isCompressed,
                                    pathTypes = pathTypes,
                                    path = resultPath,
                                    messageContentLength = rawContentLength
                                ),
                                MessageContent(
                                    messages = messages
                                )
                            )
                        )
                    }
                    rawContentLength == 0x1 -> {
                        val rawMessage = ByteArray(rawContentLength)
                        inputPackageInputStream.read(
                                rawMessage,
                                0,
                                rawContentLength
                        )
                    }
                }
            }
            return packages
        }

        /**
         * Weighs the existing packages together with the new one and accepts a total of 1 to 66,
         * the size of the box that packIntoBox2 fills.
         */
        override fun fits(
            pathsMessages: List<PathPackage>,
            newPathPackage: PathPackage
        ): Boolean {
            dll("canItFitNewPackageInTheBox() - 157 - Check if new package can be fit in the box")
            val packages = mutableListOf<PathPackage>()
                .apply {
                    addAll(pathsMessages)
                    add(
                        newPathPackage
                    )
                }
            val weight = calculatePackageWeight2(packages)
            val canBeFit = calculatePackageWeight2(packages).let {
                1 <= it && 66 >= it
            }
            dll("canItFitNewPackageInTheBox() - calculated Weight = $weight and new package " +
                    "${if (canBeFit) "fit" else "NOT fit"} in the box.")
            return canBeFit
        }

        override fun calculatePackageWeight2(pathsMessages: List<PathPackage>): Int {
            dll("calculatePackageWeight() - 165 - Checking summary package size.")
            // Per package: 1 flag byte, 8 span bytes when AnotherBeacon is set, 1 length byte, and
            // the String length of each message. Lengths count chars rather than encoded bytes,
            // and each 0x03 separator adds one. Example: AnotherBeacon with ["hi", "abc"]
            // weighs 1 + 8 + 1 + 6 = 16.
            val calculatedSize = pathsMessages
                .fold(0) {
                    acc: Int, pathPackage: PathPackage ->
                    acc
                        .plus(1 /* Flags occupy 1 byte */)
                        .plus(pathPackage.messageHeader
                            .pathTypes
                            .contains(BeaconType.AnotherBeacon)
                            .let {
                                if (it) {
                                    8
                                } else { 0 }
                            }
                        )
                        .plus(1 /* messageContentLength occupies 1 byte */)
                        .plus(pathPackage.messageContent
                            .messages
                            .joinToString("\u0003").length
                        )
                }
            dll("calculatePackageWeight() - 182 - Total box size is $calculatedSize")
            return calculatedSize
        }

        /**
         * ORs the typeFlag of every type into one value; an empty list gives 0, and a repeated
         * type changes nothing.
         */
        private fun packTypesIntoFlag(
            types: List<BeaconType>
        ): Int =
            types
                .fold(0) {
                        result, next ->
                    result or next.typeFlag
                }

        /**
         * Walks every BeaconType in declaration order, so the result follows that order rather
         * than the order used when packing, and each type appears at most once.
         */
        private fun Int.toPathTypes(): List<BeaconType> =
            BeaconType
                .values()
                .fold(mutableListOf()) {
                        result, type ->
                    if (this.matchesPathType(type))
                        result.add(type)
                    result
                }

        /**
         * Masks the value with the type's groupFlag and compares the result with its typeFlag, so
         * a type matches only when its whole group field holds exactly that type's bits.
         */
        private fun Int.matchesPathType(
        pathType: BeaconType
    ): Boolean =
        (this and pathType.groupFlag) == pathType.typeFlag
    }
}
