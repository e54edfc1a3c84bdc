/*
 * Wraps the callback that a Bluetooth device row invokes with its clicked BluetoothDevice2. A null
 * callback is rejected at construction, so the final field is never null.
 */
package app.bluetooth.list.coroutines;

import app.storage.model.BluetoothDevice2;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHolder {

    public final kotlin.jvm.functions.Function1<BluetoothDevice2, kotlin.Unit> clickListener;

    public ItemClickHolder(kotlin.jvm.functions.Function1<? super BluetoothDevice2, kotlin.Unit> clickListener) {
        if (clickListener == null) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            throw null;
        }
        this.clickListener = (kotlin.jvm.functions.Function1<BluetoothDevice2, kotlin.Unit>) clickListener;
    }
}
