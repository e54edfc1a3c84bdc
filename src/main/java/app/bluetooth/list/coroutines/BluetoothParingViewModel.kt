/*
 * Holds the pairing screen's state as LiveData and drives connecting to a chosen Bluetooth device.
 * On creation it loads the last connected device from the repository's DAO. timeToConnect resolves
 * the remote device and checks new devices against the communication profile; it then reads their
 * IMEI, stores them, and publishes the result in connectedDevice with connecting set true.
 * checkBluetoothAndPermissions sets bluetoothEnabled true only once Bluetooth is on and location
 * access is granted, and requests whichever is missing. The scan helpers pass straight through to
 * the control panel's scanner.
 */
package app.bluetooth.list.coroutines

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ble.profile.lookout.LookoutProEpsProfile
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.gatt.BluetoothChecker
import app.bluetooth.ui.ActivityDialogClickListener
import app.repository.BluetoothDeviceRepository
import app.storage.model.BluetoothDevice2
import chat.model.DeviceType
import com.norvaria.lookoutmessenger.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

class BluetoothParingViewModel(val repository: BluetoothDeviceRepository, val bluetoothLEControlPanel: BluetoothLeControlPanel, application: Application) : AndroidViewModel(application) {
    val devices = repository.devices
    val selectedDevice = MutableLiveData<BluetoothDevice2>()
    val connectedDevice = MutableLiveData<BluetoothDevice2>()
    val bluetoothEnabled = MutableLiveData<Boolean>()
    val connecting = MutableLiveData<Boolean>()

    /**
     * Evaluated on each access, so it reads the scanner's state at that moment rather than a value
     * captured at construction.
     */
    val scanState get() = bluetoothLEControlPanel.scanner.isScanning

    init {
        bluetoothEnabled.value = false
        connecting.value = false
        selectedDevice.value = null
        connectedDevice.value = null
        // Runs after the defaults above, so connectedDevice stays null until the DAO lookup
        // finishes and then holds the stored last-connected device.
        viewModelScope.launch {
            connectedDevice.value = repository.deviceDao.getLastConnected()
        }
    }

    /**
     * A null context or an address the adapter cannot resolve only clears selectedDevice. Stored
     * devices (id > 0) are published at once. Any other device must pass the profile check before
     * it is enriched and inserted.
     */
    fun timeToConnect(device: BluetoothDevice2, context: Context?) {
        viewModelScope.launch {
            val bluetoothDevice = bluetoothLEControlPanel.bluetoothAdapter?.getRemoteDevice(device.macAddress)

            if (bluetoothDevice == null || context == null) {
                selectedDevice.value = null
                return@launch
            }

            // Name and address come from the adapter's remote device and replace those in the
            // passed device.
            selectedDevice.value = device.copy(name = bluetoothDevice.name, macAddress = bluetoothDevice.address)

            if (device.id > 0) {
                // Already stored device: no profile check needed
                val newBluetoothDevice = selectedDevice.value
                selectedDevice.value = null
                connectedDevice.value = newBluetoothDevice
                connecting.value = true
                return@launch
            } else {

                // Decides whether the remote device is a supported type; the callback is empty, so
                // only the returned flag matters.
                val isRightType = bluetoothLEControlPanel.chooseCommunicationProfile(bluetoothDevice, context){}
                if (!isRightType) {
                    WrongDeviceToast(context).run()
                    Timber.d("It's wrong type of device. Go away, you, piece of shit!")
                    selectedDevice.postValue(null)
                    return@launch
                }

                val newBluetoothDevice = selectedDevice.value
                selectedDevice.value = null

                // The IMEI read runs concurrently while the device type is applied below; awaiting
                // the same Deferred again returns the stored result without a second read.
                val imei = async { bluetoothLEControlPanel.getDeviceIMEI(bluetoothDevice) }

                if (newBluetoothDevice != null) {
                    // A null communication profile or a null device type gives DeviceType.None.
                    newBluetoothDevice.beaconType = (bluetoothLEControlPanel.communicationProfile as LookoutProEpsProfile?)?.deviceType ?: DeviceType.None
                    newBluetoothDevice.iridiumImei = imei.await()
                }

                Timber.d("Device IMEI = ${imei.await()}")

                val newBluetoothDeviceDeferred = async {
                    // Only a device with id 0 is inserted, and the id returned by the DAO is
                    // written back into it.
                    if (newBluetoothDevice?.id == 0L) {
                        newBluetoothDevice.id = repository.deviceDao.insert(newBluetoothDevice)
                    }
                }
                // Awaited so the insert and its new id are in place before observers see the
                // device.
                newBluetoothDeviceDeferred.await()

                // connectedDevice takes the new device, also when another one was connected before;
                // with no device it is cleared.
                if (newBluetoothDevice != null) {
                    connectedDevice.value = newBluetoothDevice
                } else {
                    connectedDevice.value = null
                }

                connecting.value = true
            }
        }
    }

    /**
     * Bluetooth is checked before location access, so a disabled adapter is reported first. Uses
     * the control panel's gatt helper when present, otherwise a new BluetoothChecker for this
     * activity.
     */
    fun checkBluetoothAndPermissions(activity: Activity) {
        val bluetoothHelper = bluetoothLEControlPanel.gattHelper ?: BluetoothChecker(activity, bluetoothLEControlPanel.bluetoothAdapter)
        if (!bluetoothHelper.isBluetoothEnabled()) {
            bluetoothEnabled.value = false
            bluetoothHelper.requestBluetoothEnable()
        }else{
            if(!bluetoothHelper.isLocationAccessGranted()){
                bluetoothEnabled.value = false
                val context = bluetoothHelper.activity
                val permissionRequest = bluetoothHelper.fineLocationPermission
                val title = context.resources.getString(R.string.location_access_explanation_title)
                val content = context.resources.getString(R.string.location_access_explanation_content)
                // Shows the rationale dialog when the platform asks for one, otherwise requests
                // the permission directly; both paths use request code 15.
                if (ActivityCompat.checkSelfPermission(context, permissionRequest) != PackageManager.PERMISSION_GRANTED) {
                    //Requesting permission

                    if(ActivityCompat.shouldShowRequestPermissionRationale(context, permissionRequest)){
                        AlertDialog.Builder(context).run{
                            setCancelable(true)
                            this.setTitle(title)
                            this.setMessage(content)
                            setPositiveButton(android.R.string.yes, ActivityDialogClickListener(context, permissionRequest, 15))
                            create()
                            show()}
                    }else{
                        ActivityCompat.requestPermissions(context, arrayOf(permissionRequest), 15)
                    }
                }
            }else{
                bluetoothEnabled.value = true
            }

        }
    }

    /**
     * Refreshes the repository's active devices and empties the scanner's current result list in
     * place, if there is one.
     */
    fun clearScanResults() {
        repository.refreshActiveDevices()
        bluetoothLEControlPanel.scanner.scanResults.value?.clear()
    }

    fun startScan() {
        bluetoothLEControlPanel.scanner.startScan()
    }
}
