/*
 * Holds one GATT descriptor as a comparable value made of a UUID and a permission bit mask. equals
 * accepts only another DescriptorFootprint, checks the UUID and then the permissions, and logs the
 * first mismatch through Timber. hashCode combines the same two fields, which keeps it consistent
 * with equals when descriptors are compared inside CharacteristicFootprint's list.
 */
package app.ble.footprint;

import java.util.Objects;
import java.util.UUID;
import timber.log.Timber;

public final class DescriptorFootprint {

    public final UUID uuid;
    public final int permissions;

    public DescriptorFootprint(UUID uuid, int permissions) {
        super();
        this.uuid = uuid;
        this.permissions = permissions;
    }

    @Override
    public boolean equals(final Object o) {
        Timber.d("comparing Descriptors", new Object[0]);
        if (o instanceof DescriptorFootprint) {
            final DescriptorFootprint other = (DescriptorFootprint) o;

            Timber.d("UUID left = " + this.uuid + " and UUID right = " + other.uuid, new Object[0]);
            // The UUID is checked first, so when both fields differ only the UUID mismatch is
            // logged.
            if (!Objects.equals(uuid, other.uuid)) {
                Timber.d("UUID is not equals. " + this.uuid + " vs " + other.uuid, new Object[0]);
                return false;
            } else if (this.permissions != other.permissions)  {
                Timber.d("permissions is not equals. " + this.permissions + " vs " +other.permissions, new Object[0]);
                return false;
            }
        } else {
            Timber.d("other is not typeOf BLEDescriptorsBaseFootprint", new Object[0]);
            return false;
        }
        // all checks have passed
        return true;
    }

    @Override
    public int hashCode() {
        // For example, permissions 0 leaves the result at 31 times the UUID's hash.
        int result = uuid.hashCode();
        result = 31 * result + permissions;
        return result;
    }

    @Override
    public String toString() {
        return "BLEDescriptorsBaseFootprint(" +
            "uuid=" + uuid +
            ", permissions=" + permissions +
            ")";
    }
}
