/*
 * Manages one Bluetooth LE session: it holds the default adapter, an LE scanner and the chosen
 * GATT communication profile, and publishes connection progress through LiveData. checkConnection
 * posts Searching, and chooseCommunicationProfile then connects, discovers services and matches
 * the service tree to pick a LookoutProEpsProfile, closing that GATT link before it returns. Once
 * a profile is stored, the message and IMEI methods hand off to it. They return null or false
 * while no profile is set, so a successful checkConnection or chooseCommunicationProfile must come
 * first.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.os.Handler
import app.ble.profile.GattServiceProfile
import app.ble.profile.lookout.LookoutProEpsProfile
import app.bluetooth.gatt.BluetoothChecker
import app.bluetooth.gatt.BluetoothGattConnectService
import app.bluetooth.gatt.LeScanManager
import app.bluetooth.message.PathPackage
import app.bluetooth.service.ConstantUnitSupplier
import app.bluetooth.service.ConstantUnitSupplierB
import app.bluetooth.service.ConstantUnitSupplierC
import app.bluetooth.service.GattServiceBase
import app.bluetooth.state.ConnectionState
import app.bluetooth.tree.BluetoothGattTree
import com.juul.able.CoroutinesGatt
import com.juul.able.Gatt
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import timber.log.Timber

class BluetoothLeControlPanel {
    companion object {
        @Volatile
        private var instance: BluetoothLeControlPanel? = null

        fun getInstance() = instance ?: synchronized(this) {
            instance ?: BluetoothLeControlPanel().also { instance = it }
        }
    }

    private val connectionHelper: BluetoothGattConnectService = BluetoothGattConnectService.getInstance()
    var gattHelper: BluetoothChecker? = null

    private val bluetoothLeScanner: BluetoothLeScanner?
    var communicationProfile: GattServiceBase? = null
    val scanner: LeScanManager
    var bluetoothAdapter: BluetoothAdapter?
    val connectionState = MutableLiveData<ConnectionState>()

    /**
     * Handler() with no argument binds to the calling thread's Looper, and LiveData.setValue must
     * run on the main thread, so the first getInstance call belongs on the main thread. On a
     * device without Bluetooth, the adapter and scanner are null.
     */
    init {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        scanner = LeScanManager.provider.getInstance(bluetoothLeScanner, Handler())
        connectionState.value = ConnectionState.Disconnected
    }

    /**
     * Returns true at once if a profile is already stored, without connecting. The callback passed
     * to connectTo posts Disconnected and then runs onDisconnect.
     */
    suspend fun chooseCommunicationProfile(device: BluetoothDevice, context: Context, onDisconnect: () -> Unit): Boolean {
        Timber.d("Try to connect on device ${device.name} with MAC = ${device.address}.")
        if (communicationProfile != null) {
            return true
        }
        val gatt: Gatt? = connectionHelper.connectTo(context, device, setAutoConnectOn = false) {
            connectionState.postValue(ConnectionState.Disconnected)
            onDisconnect()
        }
        try {
            // A null Gatt means the connection failed. The adapter is fetched again and the
            // profile cleared, so the next attempt starts fresh.
            if (gatt == null) {
                Timber.d("Connection Failed. Can't choose profile")
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                communicationProfile = null
                return false
            }

            // Assumes connectTo returns a CoroutinesGatt. Any status other than GATT_SUCCESS ends
            // selection with false, though the finally block still closes the link.
            val status = (gatt as CoroutinesGatt).discoverServices()
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Timber.d("Service discovering failed")
                return false
            }

            val tree = BluetoothGattTree(gatt.bluetoothGatt.services)
            val lookout = GattServiceProfile()
            // Only one profile is recognized. Any other service tree leaves communicationProfile
            // null and returns false.
            return when {
                lookout.matches(tree) -> {
                    Timber.d("I chose LookoutV1Profile!")
                    communicationProfile = LookoutProEpsProfile(connectionHelper, context)
                    true
                }
                else -> {
                    Timber.d("Can't decide which profile to choose")
                    false
                }
            }
        } finally {
            // Disconnect and close the connection in a separate coroutine and wait until it is done
            val deferred = GlobalScope.async {
                (gatt as CoroutinesGatt?)?.disconnect()
                gatt?.close()
            }
            // Awaiting makes the function return only after disconnect and close have finished, on
            // every path after connectTo returns.
            deferred.await()
        }
    }

    suspend fun checkConnection(device: BluetoothDevice, context: Context): Boolean {
        connectionState.postValue(ConnectionState.Searching)
        val resultConnection: Boolean = when {
            // With a profile already stored, resultConnection is false, but the check below still
            // passes because the profile is non-null. A repeat call therefore skips connecting and
            // goes straight to reading the IMEI.
            this.communicationProfile != null -> false
            else -> chooseCommunicationProfile(device, context) {}
        }
        if (!resultConnection && this.communicationProfile == null) {
            Timber.d("communication Profile is broken")
            Timber.d("checkConnection Change Connection State -> ${ConnectionState.Disconnected}")
            connectionState.postValue(ConnectionState.Disconnected)
            return false
        }
        // A null IMEI clears the stored profile and refetches the adapter, so the next
        // checkConnection runs profile selection again.
        val imei: String = communicationProfile?.getDeviceIMEI(device) {
            connectionState.postValue(ConnectionState.Disconnected)
        } ?: return run {
            communicationProfile = null
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            Timber.d("checkConnection Change Connection State -> ${ConnectionState.Disconnected}")
            connectionState.postValue(ConnectionState.Disconnected)
            false
        }
        Timber.d("checkConnection Change Connection State -> ${ConnectionState.Connected}")
        Timber.d("Device IMEI = $imei")
        connectionState.postValue(ConnectionState.Connected)
        return true
    }

    suspend fun readMessages(device: BluetoothDevice): List<PathPackage>? {
        // Yields null when no profile is stored.
        return communicationProfile?.readNewMessage(device) { ConstantUnitSupplierB.INSTANCE.invoke() }
    }

    suspend fun sendMessages(device: BluetoothDevice, packages: List<PathPackage>): Boolean {
        // Yields false both when no profile is stored and when the profile reports failure.
        return communicationProfile?.sendNewMessage(device, packages) { ConstantUnitSupplierC.INSTANCE.invoke() }
            ?: false
    }

    suspend fun checkMessageSent(device: BluetoothDevice, packages: List<PathPackage>): Boolean {
        Timber.d("checkIfMessageSentModern() - Try to connect on device ${device.name} with MAC = ${device.address}. For checking outgoing message")
        // Yields false when no profile is stored.
        return communicationProfile?.checkIfMessageSent(device, packages) ?: false
    }

    suspend fun getDeviceIMEI(device: BluetoothDevice): String? {
        // Returns null when no profile is stored.
        return communicationProfile?.getDeviceIMEI(device) { ConstantUnitSupplier.INSTANCE.invoke() }
    }

    /**
     * Scan results are handled inside LeScanManager; this only starts it.
     */
    fun startScan() {
        scanner.startScan()
    }

    fun stopScan() {
        scanner.stopScan()
    }
}
