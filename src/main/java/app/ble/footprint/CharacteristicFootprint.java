/*
 * Holds one GATT characteristic as a comparable value: its UUID, property and permission bit
 * masks, instance id, write type and ordered descriptor list. The constructor's last argument is a
 * defaults mask; with bit 0x20 set it swaps the passed descriptors for a new mutable ArrayList, so
 * callers can pass null and add descriptors afterwards. equals checks uuid, properties,
 * permissions, writeType and then the descriptor list, logging the first mismatch through Timber.
 * hashCode mixes the same fields. Both leave out instanceId, so two characteristics that differ
 * only in instanceId count as equal.
 */
package app.ble.footprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import timber.log.Timber;

public final class CharacteristicFootprint {
    public final UUID uuid;
    public final int properties;
    public final int instanceId;
    public final int permissions;
    public final int writeType;

    /**
     * The reference is final but the list stays mutable; changing its contents after the object
     * sits in a hash-based collection changes hashCode.
     */
    public final List<DescriptorFootprint> descriptors;


    public CharacteristicFootprint(
        UUID uuid,
        int properties,
        int instanceId,
        int permissions,
        int writeType,
        List<DescriptorFootprint> descriptors,
        int dummy // defaults mask: bit 0x20 replaces descriptors with a new empty list
    ) {
        super();
        // 0x20 is 32, so the mask 32 with descriptors null gives an empty ArrayList. Without that
        // bit a null list is stored as is, and equals, hashCode and any later add then throw
        // NullPointerException.
        if ((dummy & 0x20) != 0) {
            descriptors = new ArrayList<>();
        }
        this.uuid = uuid;
        this.properties = properties;
        this.instanceId = instanceId;
        this.permissions = permissions;
        this.writeType = writeType;
        this.descriptors = descriptors;
    }


    @Override
    public boolean equals(final Object o) {
        Timber.d("comparing Characteristics.", new Object[0]);
        if (o instanceof CharacteristicFootprint) {
            final CharacteristicFootprint other = (CharacteristicFootprint) o;

            Timber.d("UUID left = " + this.uuid + " and UUID right = " + other.uuid, new Object[0]);
            if (!Objects.equals(this.uuid, other.uuid)) {
                Timber.d("UUID is not equals. " + this.uuid + " vs " + other.uuid, new Object[0]);
                return false;
            } else if (this.properties != other.properties) {
                Timber.d("properties is not equals. " + this.properties + " vs " + other.properties, new Object[0]);
                return false;
            } else if (this.permissions != other.permissions) {
                Timber.d("permissions is not equals. " + this.permissions + " vs " + other.permissions, new Object[0]);
                return false;
            } else if (this.writeType != other.writeType) {
                Timber.d("writeType is not equals. " + this.writeType + " vs " + other.writeType, new Object[0]);
                return false;
            } else if (this.descriptors.size() != other.descriptors.size()) {
                Timber.d("descriptors.size is not equals. " + this.descriptors.size() + " vs " + other.descriptors.size(), new Object[0]);
                return false;
            } else {
                // List.equals compares element by element in order and calls
                // DescriptorFootprint.equals, so the same descriptors in another order do not
                // match.
                return this.descriptors.equals(other.descriptors);
            }
        } else {
            Timber.d("other is not typeOf BLECharacteristicBaseFootprint", new Object[0]);
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The uuid must be non-null here, since uuid.hashCode() is called directly; equals
        // tolerates null through Objects.equals.
        int result = uuid.hashCode();
        result = 31 * result + properties;
        result = 31 * result + permissions;
        result = 31 * result + writeType;
        result = 31 * result + descriptors.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BLECharacteristicBaseFootprint(" +
            "uuid=" + uuid +
            ", properties=" + properties +
            ", instanceId=" + instanceId +
            ", permissions=" + permissions +
            ", writeType=" + writeType +
            ", descriptors=" + descriptors +
            ")";
    }
}
