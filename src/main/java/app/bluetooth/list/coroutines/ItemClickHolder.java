package app.bluetooth.list.coroutines;

import app.storage.model.BluetoothDevice2;

import f.k;
import f.p.b.b_2;
import f.p.c.j;

public final class ItemClickHolder {

    public final kotlin.jvm.functions.Function1<BluetoothDevice2, kotlin.Unit> clickListener;

    /**
     * A listener accepting any supertype of BluetoothDevice2 takes every device, so the narrower
     * type holds.
     */
    public ItemClickHolder(kotlin.jvm.functions.Function1<? super BluetoothDevice2, kotlin.Unit> clickListener) {
        if (clickListener == null) {
            j.a("clickListener");
            throw null;
        }
        this.clickListener = (kotlin.jvm.functions.Function1<BluetoothDevice2, kotlin.Unit>) clickListener;
    }
}
