/*
 * Maps values between their stored column form and the model types: Calendar to and from epoch
 * milliseconds, MessageStatus and DeviceType to and from int codes, and Uri to and from String.
 * Timestamps use 0 as the empty value, so calendarToTimestamp(null) gives 0 and
 * timestampToCalendar(0) gives null. The Uri pair passes null through in both directions. The DAOs
 * and cursor mappers call these while binding parameters and reading rows.
 */
package app.converter;

import android.net.Uri;

import chat.model.DeviceType;
import chat.model.MessageStatus;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class Converters {

    // A stored timestamp of 0 stands for no date
    public final Calendar timestampToCalendar(long timestamp)
    {
        Calendar calendar;

        if (timestamp != 0L) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
        } else {
            calendar = null;
        }

        return calendar;
    }
    
    public final MessageStatus intToMessageState(int v)
    {
        return MessageStatus.Companion.fromCode(v);
    }
    
    public final DeviceType intToBeaconType(int v)
    {
        return DeviceType.Companion.fromCode(v);
    }
    
    public final int beaconTypeToInt(DeviceType beaconType)
    {
        // A null argument never reaches .code: checkNotNullParameter throws a
        // NullPointerException.
        if (beaconType == null) {
            Intrinsics.checkNotNullParameter(beaconType, "beaconType");
            throw null;
        } else {
            int code = beaconType.code;
            return code;
        }
    }
    
    /**
     * Same null handling as beaconTypeToInt: a null status throws instead of being stored as a
     * code.
     */
    public final int messageStateToInt(MessageStatus messageState)
    {
        if (messageState == null) {
            Intrinsics.checkNotNullParameter(messageState, "messageState");
            throw null;
        } else {
            int code = messageState.code;
            return code;
        }
    }
    
    /**
     * A Calendar set exactly to the epoch instant is also written as 0, and it reads back as null.
     */
    public final long calendarToTimestamp(Calendar calendar)
    {
        return calendar != null ? calendar.getTimeInMillis() : 0L;
    }

    public final String uriToString(Uri uri)
    {
        return uri != null ? uri.toString() : null;
    }

    public final Uri stringToUri(String s)
    {
        return s == null ? null :  Uri.parse(s);
    }
}
