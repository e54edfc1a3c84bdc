/*
 * Holds one GATT service as a comparable value: its UUID, an int type and an ordered list of
 * CharacteristicFootprint. The constructor's last argument is a defaults mask; bit 0x4 replaces
 * the passed list with a new mutable ArrayList, so callers can pass null and fill the list
 * afterwards. equals checks the UUID, then the type, then the list size, and finally compares the
 * characteristics in order, logging the first mismatch through Timber. hashCode mixes the same
 * three fields.
 */
package app.ble.footprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import timber.log.Timber;

public final class ServiceFootprint {

        public final UUID uuid;
        public final int type;

        /**
         * The reference is final but the list stays mutable; GattServiceProfile fills it after
         * construction through addAll.
         */
        public final List<CharacteristicFootprint> characteristics;

        public ServiceFootprint(
                UUID uuid,
                int type,
                List<CharacteristicFootprint> characteristics,
                int dummy // defaults mask: bit 0x4 replaces characteristics with a new empty list
        ) {
            // 4 is 0b100, the bit this constructor reads for the characteristics default. Passing
            // null without it stores null, and equals, hashCode and addAll then throw
            // NullPointerException.
            if ((dummy & 4) != 0) {
                characteristics = new ArrayList<>();
            }
            this.uuid = uuid;
            this.type = type;
            this.characteristics = characteristics;
        }

    @Override
    public boolean equals(final Object o) {
        Timber.d("comparing Service.", new Object[0]);
        if (o instanceof ServiceFootprint) {
            final ServiceFootprint other = (ServiceFootprint) o;

            Timber.d("UUID left = " + this.uuid + " and UUID right = " + other.uuid, new Object[0]);
            if (!Objects.equals(uuid, other.uuid)) {
                Timber.d("UUID is not equals. " + this.uuid + " vs " + other.uuid, new Object[0]);
                return false;
            } else if (this.type != other.type)  {
                Timber.d("type is not equals. " + this.type + " vs " +other.type, new Object[0]);
                return false;
            } else if (this.characteristics.size() != other.characteristics.size()) {
                Timber.d("characteristics.size is not equals. " + this.characteristics.size() + " vs " + other.characteristics.size(), new Object[0]);
                return false;
            }

            // Neither argument is an array, so deepEquals falls back to List.equals. That
            // comparison is order-sensitive and calls CharacteristicFootprint.equals on each pair.
            return Objects.deepEquals(this.characteristics, other.characteristics);
        } else {
            Timber.d("other is not typeOf BLEDescriptorsBaseFootprint", new Object[0]);
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = uuid.hashCode();
        result = 31 * result + type;
        // Adding or removing characteristics after this object sits in a hash-based collection
        // changes this value.
        result = 31 * result + characteristics.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BLEServiceBaseFootprint(" +
            "uuid=" + uuid +
            ", type=" + type +
            ", characteristics=" + characteristics +
            ")";
    }
}
