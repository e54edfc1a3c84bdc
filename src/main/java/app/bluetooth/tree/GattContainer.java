package app.bluetooth.tree;

import app.ble.footprint.BleFootprint;
import app.ble.footprint.ServiceFootprint;

import f.m.c_2;
import f.m.j;
import f.m.l;

import java.util.Iterator;
import java.util.List;

public abstract class GattContainer implements BleFootprint {
    public List<ServiceFootprint> services;

    public boolean matches(BleFootprint examinee) {
        if (examinee == null) {
            f.p.c.j.a("examinee");
            throw null;
        }

        // An examinee that is not a GattContainer fails this cast with ClassCastException.
        GattContainer target = (GattContainer) examinee;
        // Differing service counts return false without any element being compared.
        if (target.services.size() != this.services.size()) {
            return false;
        } else {
            boolean allMatch = true;

            // The loop does not stop at the first mismatch, so every element is visited before the
            // result is returned.
            for (Iterator iterator = c_2.c(target.services).iterator(); iterator.hasNext();) {
                l element = (l) iterator.next();
                if (!f.p.c.j.a((ServiceFootprint) element.b_4, (ServiceFootprint) this.services.get(element.a_4))) {
                    allMatch = false;
                }
            }

            return allMatch;
        }
    }

    public GattContainer() {
        this.services = j.e;
    }
}
