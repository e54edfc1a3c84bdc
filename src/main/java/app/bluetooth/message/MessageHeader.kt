/*
 * Carries per-message metadata as a Parcelable: a compression flag, a list of BeaconType values,
 * an optional path and the content length. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly the same order: flag, type count, each type name, path, then length. Any
 * change of order in one side alone shifts every later read.
 */
package app.bluetooth.message

import android.os.Parcel
import android.os.Parcelable
import app.bluetooth.state.BeaconType

data class MessageHeader(
    val isCompressed: Boolean,
    val pathTypes: List<BeaconType>,
    val path: String?,
    var messageContentLength: Int): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and it is read back as true for any nonzero value.
        parcel.writeInt(if (isCompressed) 1 else 0)

        parcel.writeInt(pathTypes.size)
        // Enum values are written by name and restored with valueOf, so renaming a BeaconType
        // constant changes which names can be read back.
        for (v in pathTypes) {
            parcel.writeString(v.name)
        }
        parcel.writeString(path)

        parcel.writeInt(messageContentLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageHeader

        if (isCompressed != other.isCompressed) return false
        if (pathTypes != other.pathTypes) return false
        if (path != other.path) return false
        if (messageContentLength != other.messageContentLength) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isCompressed.hashCode()
        result = 31 * result + pathTypes.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + messageContentLength
        return result
    }

    companion object {
        @JvmField final val CREATOR = object : Parcelable.Creator<MessageHeader> {
            override fun createFromParcel(`in`: Parcel): MessageHeader {
                val isCompressed: Boolean = `in`.readInt() != 0

                val pathTypesLength = `in`.readInt()
                val types = ArrayList<BeaconType>(pathTypesLength)
                // With a count of 0 the range 1..0 is empty, so no names are read and the list
                // stays empty.
                for (i in 1..pathTypesLength) {
                    types.add(BeaconType.valueOf(`in`.readString()!!))
                }
                val path = `in`.readString()

                val messageContentLength = `in`.readInt()

                return MessageHeader(isCompressed, types, path, messageContentLength)
            }

            override fun newArray(size: Int): Array<MessageHeader?> {
                return arrayOfNulls(size)
            }
        }
    }
}
