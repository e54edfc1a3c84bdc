/*
 * Device kinds keyed by a numeric code. A code-to-constant map is built once in static init and
 * read by Companion.fromCode.
 */
package chat.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DeviceType {
    None(-1),
    LookoutProEPS(0),
    MarinePro(1);

    public int code;

    DeviceType(int code) {
        this.code = code;
    }

    public static final Companion Companion = new Companion(null);
    public static final Map<Integer, DeviceType> byCode;

    static {
        // Lookup table by code, sized for all constants (at least 16)
        DeviceType[] types = values();
        int capacity = MapsKt.mapCapacity(types.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map<Integer, DeviceType> map = new LinkedHashMap<>(initialCapacity);
        for (DeviceType type : types) {
            // Keys are the codes, not ordinals, so None is stored under -1.
            map.put(type.code, type);
        }
        byCode = map;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final DeviceType fromCode(int code) {
            DeviceType type = DeviceType.byCode.get(code);
            // Unknown codes fall back to LookoutProEPS, not None. fromCode(-1) gives None, and
            // fromCode(5) gives LookoutProEPS.
            return type == null ? LookoutProEPS : type;
        }
    }
}
