/*
 * Lists beacon message kinds, each with a type, frame and group flag. For every constant the three
 * flags hold the same value, a distinct single bit from 1 up to 32, so several kinds fit in one
 * int mask without overlap. The first constructor argument runs from 1 to 6.
 */
package app.bluetooth.state;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum BeaconType {
    Service(1, 1, 1, 1),
    AnotherBeacon(2, 2, 2, 2),
    SMS(3, 4, 4, 4),
    Email(4, 8, 8, 8),
    StationMessage(5, 16, 16, 16),
    Broadcasting(6, 32, 32, 32);

    public final int groupFlag;
    public final int frameFlag;
    public final int typeFlag;

    static {
        // Builds maps by type flag and by frame flag that are not kept.
        BeaconType[] types = values();
        int capacity = MapsKt.mapCapacity(types.length);
        int initialCapacity;
        // Kotlin's mapCapacity gives 9 for six entries, which is below the floor, so both maps
        // start at 16.
        if (capacity < 16) {
            initialCapacity = 16;
        } else {
            initialCapacity = capacity;
        }

        Map byTypeFlag = new LinkedHashMap<>(initialCapacity);
        for (BeaconType type : types) {
            byTypeFlag.put(type.typeFlag, type);
        }

        types = values();
        capacity = MapsKt.mapCapacity(types.length);
        int frameCapacity;
        if (capacity < 16) {
            frameCapacity = 16;
        } else {
            frameCapacity = capacity;
        }

        Map byFrameFlag = new LinkedHashMap<>(frameCapacity);
        // Frame and type flags match for each constant, so this map holds the same keys and values
        // as the first.
        for (BeaconType type : types) {
            byFrameFlag.put(type.frameFlag, type);
        }
    }

    // The index is not stored.
    private BeaconType(int index, int typeFlag, int frameFlag, int groupFlag) {
        this.typeFlag = typeFlag;
        this.frameFlag = frameFlag;
        this.groupFlag = groupFlag;
    }
}
