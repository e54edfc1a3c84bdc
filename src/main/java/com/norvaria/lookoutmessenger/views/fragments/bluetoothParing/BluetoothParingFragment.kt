/*
 * Runs the Bluetooth pairing screen. It builds the repository, view model and list adapter, then
 * wires LiveData observers that push the scan state, the selected device and the connected device
 * into the adapter. onResume clears old results and checks Bluetooth and permissions again, and
 * onPause stops the scan. Tapping a device stops the scan and hands the device to the view model.
 * When connecting turns true, a connect job is started and then waited on. onAttach must run
 * before onCreateView, which must run before onResume, because each uses what the one before it
 * set up.
 */
package com.norvaria.lookoutmessenger.views.fragments.bluetoothParing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.BluetoothDevicesBinding
import app.bluetooth.BluetoothLeControlPanel
import app.repository.BluetoothDeviceRepository
import app.storage.model.BluetoothDevice2
import app.bluetooth.list.coroutines.addHeadersAndSubmitList
import app.bluetooth.list.coroutines.BluetoothDeviceListAdapter
import app.bluetooth.list.coroutines.BluetoothParingViewModel
import app.bluetooth.list.coroutines.connectDevice
import app.bluetooth.list.coroutines.ItemClickHolder
import app.bluetooth.list.coroutines.PairingDirections
import app.bluetooth.list.coroutines.PairingViewModelFactory
import app.bluetooth.list.coroutines.waitForConnection
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BluetoothParingFragment : Fragment() {
    /**
     * Assigned in onCreateView. onResume, onActivityResult and both observer classes read it
     * through the fragment, so they rely on the view having been created first.
     */
    lateinit var bluetoothParingViewModel: BluetoothParingViewModel
    /**
     * Set in onAttach from getInstance, so it exists before onCreateView passes it to the
     * repository and the factory.
     */
    lateinit var bluetoothLEControlPanel: BluetoothLeControlPanel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        bluetoothLEControlPanel = BluetoothLeControlPanel.getInstance()
    }

    override fun onResume() {
        super.onResume()
        // Results from an earlier visit are dropped before permissions and Bluetooth are checked
        // again.
        bluetoothParingViewModel.clearScanResults()
        bluetoothParingViewModel.checkBluetoothAndPermissions(requireActivity())
    }

    override fun onPause() {
        // Scanning stops whenever the screen leaves the foreground; only the bluetoothEnabled
        // observer starts it again, when that value is true.
        bluetoothLEControlPanel.stopScan()
        super.onPause()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<BluetoothDevicesBinding>(inflater,
                R.layout.fragment_bluetooth_devices_list, container, false)

        (activity as MainActivity).supportActionBar?.setTitle(resources.getString(R.string.bluetooth_paring_toolbar_title))
        (activity as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as MainActivity).supportActionBar?.setHomeButtonEnabled(false)

        // This local non-null activity shadows the property; the casts above still use the
        // property and assume a MainActivity.
        val activity = requireNotNull(this.activity)
        val application = activity.application
        val dao = AppDatabase.getDatabase(application).dialogDao()
        val userDao = AppDatabase.getDatabase(application).attachmentDao()
        val repo = BluetoothDeviceRepository.getInstance(dao, bluetoothLEControlPanel, userDao, resources)
        val factory = PairingViewModelFactory(repo, bluetoothLEControlPanel, application)
        // The view model is scoped to this fragment, so a recreated view gets the same instance;
        // the factory supplies the repository and the control panel.
        bluetoothParingViewModel = ViewModelProviders.of(this, factory).get(BluetoothParingViewModel::class.java)
        // Runs in the view model's scope, so the refresh is tied to the view model's lifetime
        // rather than to the view's.
        bluetoothParingViewModel.viewModelScope.launch {
            repo.refreshActiveDevices()
        }
        binding.viewModel = bluetoothParingViewModel
        binding.btDevicesList.layoutManager = LinearLayoutManager(this.activity)
        // The scan is stopped before timeToConnect so that scan results stop arriving while a
        // connection is attempted.
        val listener = ItemClickHolder { device ->
            bluetoothLEControlPanel.stopScan()
            bluetoothParingViewModel.timeToConnect(device, context)
        }
        val adapter = BluetoothDeviceListAdapter(listener, resources)
        adapter.setHasStableIds(true)
        binding.btDevicesList.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {

        }
        // Pull distance, in pixels, needed before the refresh listener fires.
        binding.refreshLayout.setDistanceToTriggerSync(750)

        bluetoothParingViewModel.devices.observe(viewLifecycleOwner, Observer { list ->
            list?.let {
                // Each device is copied, so the adapter gets its own objects rather than the ones
                // held in the LiveData list.
                val listCopy = mutableListOf<BluetoothDevice2>()
                list.forEach {
                    listCopy.add(it.copy())
                }
                adapter.scope.launch {
                    addHeadersAndSubmitList(adapter, listCopy)
                }
                // The current values are reapplied after each list change so the new list keeps
                // its searching, connecting and connected marks; null values are skipped.
                bluetoothParingViewModel.scanState.value?.let{
                    adapter.updateHeaderSearchingState(it)
                }
                bluetoothParingViewModel.selectedDevice.value?.let{
                    adapter.updateItemConnectingState(it)
                }
                bluetoothParingViewModel.connectedDevice.value?.let{
                    adapter.updateItemConnectedState(it)
                }
            }
        })

        // The number picks the observer's branch: BooleanObserver 0 with the adapter updates the
        // header, and 1 with the binding sets visibility and scanning; DeviceListObserver 0
        // handles the selected device and 1 the connected one.
        bluetoothParingViewModel.scanState.observe(viewLifecycleOwner, BooleanObserver(0, this, adapter))
        bluetoothParingViewModel.selectedDevice.observe(viewLifecycleOwner, DeviceListObserver(0, this, adapter))
        bluetoothParingViewModel.connectedDevice.observe(viewLifecycleOwner, DeviceListObserver(1, this, adapter))
        bluetoothParingViewModel.connecting.observe(viewLifecycleOwner, Observer { connecting ->
            if (connecting) {
                // The connection uses connectedDevice, not selectedDevice; if it is null, nothing
                // starts.
                bluetoothParingViewModel.connectedDevice.value?.let {
                    // async returns a Deferred that is handed to waitForConnection, so the wait
                    // can follow the connect step; both run in the view model's scope.
                    val connectionJob = bluetoothParingViewModel.viewModelScope.async {
                        connectDevice(it, FragmentTask(repo), this@BluetoothParingFragment)
                    }
                    bluetoothParingViewModel.viewModelScope.launch {
                        waitForConnection(connectionJob, FragmentTask(repo),
                                this@BluetoothParingFragment)
                    }
                }
            }
        })
        bluetoothParingViewModel.bluetoothEnabled.observe(viewLifecycleOwner,
                BooleanObserver(1, this, binding))

        // Lets binding expressions observe LiveData on the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_default, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.aboutFragment -> {
                // The about item navigates through the generated directions; any other item goes
                // to NavigationUI, which matches the item id to a destination.
                this.findNavController().navigate(PairingDirections.factory.actionToAbout())
                true
            }
            else -> {
                NavigationUI.onNavDestinationSelected(item,
                        view!!.findNavController())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Either request leads to a new check only when the user agreed (RESULT_OK); the enable
        // request's answer carries no data.
        run {
            if (requestCode == REQUEST_CODE_LOCATION
                    && resultCode == Activity.RESULT_OK) {
                bluetoothParingViewModel.checkBluetoothAndPermissions(requireActivity())
            } else if (requestCode == REQUEST_CODE_BLUETOOTH
                    && resultCode == Activity.RESULT_OK) {
                bluetoothParingViewModel.checkBluetoothAndPermissions(requireActivity())
            }
        }
    }

    /** What the connect and wait steps need of this screen: the repository that stores the user. */
    class FragmentTask(val repository: BluetoothDeviceRepository)

    companion object {
        /**
         * Request codes compared in onActivityResult to tell the location answer from the
         * Bluetooth enable answer.
         */
        const val REQUEST_CODE_LOCATION = 15
        const val REQUEST_CODE_BLUETOOTH = 16
    }
}
