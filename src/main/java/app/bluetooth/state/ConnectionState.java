/*
 * Names the link states with int codes 0, 1 and 2, which equal each constant's declaration
 * position.
 */
package app.bluetooth.state;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ConnectionState {
    Disconnected(0),
    Connected(1),
    Searching(2);

    public final int code;

    static {
        // Builds a code-to-state map that is not kept.
        ConnectionState[] states = values();
        int capacity = MapsKt.mapCapacity(states.length);
        int initialCapacity;
        // Three entries give a computed capacity of 5, so the floor of 16 applies.
        if (capacity < 16) {
            initialCapacity = 16;
        } else {
            initialCapacity = capacity;
        }

        Map map = new LinkedHashMap<>(initialCapacity);
        for (ConnectionState state : states) {
            map.put(state.code, state);
        }
    }

    private ConnectionState(int code) {
        this.code = code;
    }
}
