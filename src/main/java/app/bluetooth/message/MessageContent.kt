/*
 * Wraps a list of strings as a Parcelable so it can be passed between Android components.
 * writeToParcel writes the list, and CREATOR rebuilds it as a new ArrayList, so after a round trip
 * the content-based equals holds.
 */
package app.bluetooth.message

import android.os.Parcel
import android.os.Parcelable

data class MessageContent(var messages: List<String>): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(messages)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageContent

        if (messages != other.messages) return false

        return true
    }

    override fun hashCode(): Int {
        return messages.hashCode()
    }

    companion object {
        @JvmField final val CREATOR = object : Parcelable.Creator<MessageContent> {
            override fun createFromParcel(`in`: Parcel): MessageContent {
                // Reads back the list written by writeStringList; the two calls have to stay
                // paired for the data to match.
                return MessageContent(`in`.createStringArrayList())
            }

            override fun newArray(size: Int): Array<MessageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
