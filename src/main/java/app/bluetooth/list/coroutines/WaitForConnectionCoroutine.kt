/*
 * Suspends until the given deferred completes, then moves the fragment to the dialogs screen. The
 * deferred's result is ignored; if it failed, await rethrows and no navigation happens.
 */
package app.bluetooth.list.coroutines

import androidx.navigation.fragment.findNavController
import com.norvaria.lookoutmessenger.views.fragments.bluetoothParing.BluetoothParingFragment
import kotlinx.coroutines.Deferred

suspend fun waitForConnection(
        deferred: Deferred<*>,
        fragmentTask: BluetoothParingFragment.FragmentTask,
        fragment: BluetoothParingFragment
) {
    deferred.await()
    fragment.findNavController().navigate(PairingDirections.factory.actionToDialogs())
}
