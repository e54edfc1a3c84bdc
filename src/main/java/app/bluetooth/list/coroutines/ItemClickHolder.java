package app.bluetooth.list.coroutines;

import app.storage.model.BluetoothDevice2;

import f.k;
import f.p.b.b_2;
import f.p.c.j;

public final class ItemClickHolder {

    public final b_2<BluetoothDevice2, k> clickListener;

    /**
     * A listener accepting any supertype of BluetoothDevice2 takes every device, so the narrower
     * type holds.
     */
    public ItemClickHolder(b_2<? super BluetoothDevice2, k> clickListener) {
        if (clickListener == null) {
            j.a("clickListener");
            throw null;
        }
        this.clickListener = (b_2<BluetoothDevice2, k>) clickListener;
    }
}
