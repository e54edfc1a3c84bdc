/*
 * Holds a list of service footprints and decides whether another container describes the same GATT
 * layout, comparing element by element in order.
 */
package app.bluetooth.tree;

import app.ble.footprint.BleFootprint;
import app.ble.footprint.ServiceFootprint;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public abstract class GattContainer implements BleFootprint {
    public List<ServiceFootprint> services;

    public boolean matches(BleFootprint examinee) {
        if (examinee == null) {
            Intrinsics.checkNotNullParameter(examinee, "examinee");
            throw null;
        }

        // The examinee must be a GattContainer; any other BleFootprint makes this cast throw
        // ClassCastException.
        GattContainer target = (GattContainer) examinee;
        if (target.services.size() != this.services.size()) {
            return false;
        } else {
            boolean allMatch = true;

            // Every index is checked even after a mismatch, and order counts, so [A, B] against
            // [B, A] gives false.
            for (Iterator iterator = CollectionsKt.withIndex(target.services).iterator(); iterator.hasNext();) {
                IndexedValue element = (IndexedValue) iterator.next();
                if (!Intrinsics.areEqual(element.getValue(), this.services.get(element.getIndex()))) {
                    allMatch = false;
                }
            }

            return allMatch;
        }
    }

    public GattContainer() {
        // Starts empty, so two fresh containers match: both sizes are 0 and the loop never runs.
        this.services = CollectionsKt.emptyList();
    }
}
