/*
 * Shows the paged list of dialogs with multi-select, a context action menu that pins, mutes or
 * deletes the selected dialogs, and a toolbar that shows the beacon connection state. onCreateView
 * connects the database DAOs to a repository and view model, attaches the adapter, and builds a
 * SelectionTracker keyed by stable item ids. checkIfPinUnpin and checkIfMuteUnmute read the
 * selection, load flags asynchronously, store isPinned or isMuted and relabel menu items. The
 * contextMenu listener later sends those stored flags, with the selected ids, to the view model.
 * The toolbar views come from the host activity in onViewCreated, and a failure receiver is
 * registered only between onStart and onStop.
 */
package com.norvaria.lookoutmessenger.views.fragments.dialogsList

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvaria.lookoutmessenger.R
import app.bluetooth.BluetoothLeControlPanel
import app.bluetooth.state.ConnectionState
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import app.repository.DialogRepository
import app.ui.binding.DialogsListBinding
import com.norvaria.lookoutmessenger.services.MainForegroundService
import app.ui.ActionModeController
import app.ui.MenuItemListener
import app.dialogs.selection.*
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import kotlinx.coroutines.launch
import timber.log.Timber

class DialogFragment : Fragment() {

    /**
     * This and the next three views belong to the host activity's toolbar, not this fragment's
     * layout. They are only assigned in onViewCreated, and reading them earlier throws.
     */
    private lateinit var _toolbar: Toolbar

    private lateinit var _toolbarTitle: TextView

    private lateinit var _toolbarSubTitle: TextView

    private lateinit var _toolbarStatusIcon: ImageView

    /**
     * Created in onCreate, which runs before onStart, so it is always initialized by the time it
     * is registered.
     */
    private lateinit var bluetoothServiceReceiver: BroadcastReceiver

    /**
     * Null until onCreateView builds it. All readers use safe calls, so a null tracker blocks the
     * click handlers and makes menu actions pass a null id array.
     */
    var selectionTracker: SelectionTracker<Long>? = null

    private lateinit var dialogViewModel: DialogViewModel

    private lateinit var binding: DialogsListBinding

    /**
     * Set by checkIfPinUnpin to the negation of "any selected dialog is pinned", and passed
     * unchanged to updateDialogPinState. It stays false until a check has run.
     */
    private var isPinned: Boolean = false

    /**
     * Set by checkIfMuteUnmute the same way from the mute flags, and passed unchanged to
     * updateDialogMuteState.
     */
    private var isMuted: Boolean = false

    private val beaconManager = BluetoothLeControlPanel.getInstance()

    /**
     * Action menu for the current selection. Each handled action copies the selected ids into an
     * array at click time.
     */
    val contextMenu = ActionModeController().apply {
        menuItemListener = object : MenuItemListener {
            override fun onItemClicked(item: MenuItem) {
                when (item.itemId) {
                    R.id.pin_dialog -> {
                        Timber.d("PIN")
                        val f = selectionTracker?.selection?.map { it }?.toTypedArray()
                        // The view model receives isPinned as is, so it must have been refreshed
                        // by checkIfPinUnpin for this selection.
                        dialogViewModel.updateDialogPinState(f, isPinned)
                    }
                    R.id.delete_chat_history -> {
                        Timber.d("delete history")
                        val f = selectionTracker?.selection?.map { it }?.toTypedArray()
                        val builder = AlertDialog.Builder(requireContext())
                        with(builder) {
                            setTitle(getString(R.string.dialog_title_delete_dialog_history))
                            setMessage(getString(R.string.dialog_content_delete_dialog_history))
                            // The ids were captured before the confirmation opened, so confirming
                            // deletes the dialogs selected at click time, even if the selection
                            // changed while the dialog was showing.
                            setPositiveButton(android.R.string.yes) { _, _ ->
                                dialogViewModel.deleteDialogAndDialogHistory(f)
                            }
                            setNegativeButton(android.R.string.no, CancelClickListener)
                            create()
                            show()
                        }
                    }
                    R.id.select_all -> {
                        Timber.d("select all")

                    }
                    R.id.see_conversation_partner_details -> {
                        Timber.d("conversation detail")
                    }
                    R.id.mute_chat_notifications -> {
                        Timber.d("mute")
                        val f = selectionTracker?.selection?.map { it }?.toTypedArray()
                        // As with pinning, isMuted must already reflect the current selection.
                        dialogViewModel.updateDialogMuteState(f, isMuted)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Passes the flag and both icon/title pairs (pin and unpin) to updateMenuItems, which
         * chooses between them. The context is nullable because callers pass the fragment's
         * current context.
         */
        fun setPinMenuItem(fragment: DialogFragment, isPinned: Boolean, resources: Resources, context: Context?) {
            with(fragment.contextMenu) {
                updateMenuItems(
                    isPinned, R.id.pin_dialog, R.drawable.ic_pin, R.string.context_menu_pin_dialog,
                    R.drawable.ic_pin_cross, R.string.context_menu_unpin_dialog, resources, context
                )
            }
        }

        /**
         * Same as setPinMenuItem, for the mute item and its mute/unmute pair.
         */
        fun setMuteMenuItem(fragment: DialogFragment, isMuted: Boolean, resources: Resources, context: Context?) {
            with(fragment.contextMenu) {
                updateMenuItems(
                    isMuted, R.id.mute_chat_notifications, R.drawable.ic_mute, R.string.context_dialog_mute_chat_notifications,
                    R.drawable.ic_unmute, R.string.context_dialog_unmute_chat_notifications, resources, context
                )
            }
        }

    }

    /**
     * Loads each selected dialog's pinned flag in the view model's scope, then stores and applies
     * the result. Examples: flags [true, true] give isPinned false, [true, false] give false, and
     * [false, false] give true. An empty selection launches nothing and keeps the previous value.
     */
    fun checkIfPinUnpin(selection: SelectionTracker<Long>) {
        if (selection.selection.size() > 1) {
            dialogViewModel.viewModelScope.launch {
                // Runs inside the launched coroutine, so the menu item is updated after this
                // method has already returned.
                val dialogsStates = dialogViewModel.loadDialogStates(selection.selection)
                val allPinned = dialogsStates.all { it }
                if (allPinned) {
                    isPinned = !allPinned
                    setPinMenuItem(this@DialogFragment, !allPinned, resources, context)

                } else {
                    val anyPinned = dialogsStates.any { it }
                    isPinned = !anyPinned
                    setPinMenuItem(this@DialogFragment, !anyPinned, resources, context)
                }
            }
        }
        if (selection.selection.size() == 1) {
            dialogViewModel.viewModelScope.launch {
                val dialogsState = dialogViewModel.loadDialogStates(selection.selection)
                val anyPinned = dialogsState.any { it }
                isPinned = !anyPinned
                setPinMenuItem(this@DialogFragment, !anyPinned, resources, context)
            }
        }
    }

    /**
     * Deletion is offered only for zero or one selected dialog; selecting two or more hides the
     * item.
     */
    fun updateDeleteMenuItem(selection: SelectionTracker<Long>) {
        if (selection.selection.size() > 1) {
            contextMenu.hideMenuItem(R.id.delete_chat_history)
        } else {
            contextMenu.showMenuItem(R.id.delete_chat_history)
        }
    }

    /**
     * Makes the same decision as checkIfPinUnpin, using loadDialogFlags. isMuted ends up true only
     * when no selected dialog is muted: [false, false] gives true, and [true, false] gives false.
     */
    fun checkIfMuteUnmute(selection: SelectionTracker<Long>) {
        if (selection.selection.size() > 1) {
            dialogViewModel.viewModelScope.launch {
                val dialogsFlags = dialogViewModel.loadDialogFlags(selection.selection)
                val allMuted = dialogsFlags.all { it }
                if (allMuted) {
                    isMuted = !allMuted
                    setMuteMenuItem(this@DialogFragment, !allMuted, resources, context)

                } else {
                    val anyMuted = dialogsFlags.any { it }
                    isMuted = !anyMuted
                    setMuteMenuItem(this@DialogFragment, !anyMuted, resources, context)
                }
            }
        }
        if (selection.selection.size() == 1) {
            dialogViewModel.viewModelScope.launch {
                val dialogsState = dialogViewModel.loadDialogFlags(selection.selection)
                val anyMuted = dialogsState.any { it }
                isMuted = !anyMuted
                setMuteMenuItem(this@DialogFragment, !anyMuted, resources, context)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister call in onStop, so the receiver only hears the service failure
        // broadcast while the fragment is started.
        val filter = IntentFilter("com.norvaria.lookoutmessenger.main_service_failed")
        activity?.registerReceiver(bluetoothServiceReceiver, filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
        bluetoothServiceReceiver = MainServiceFailureReceiver()
    }

    override fun onStop() {
        super.onStop()
        activity?.unregisterReceiver(bluetoothServiceReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_dialog_list, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflated without attaching, because the framework attaches the returned binding.root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat_list, container, false)
        // requireNotNull throws if the fragment is not attached to an activity.
        val application = requireNotNull(this.activity).application

        val messageDao = AppDatabase.getDatabase(application).messageDao()
        val settingsDao = AppDatabase.getDatabase(application).settingsDao()
        val dialogDao = AppDatabase.getDatabase(application).dialogDao()
        val userDao = AppDatabase.getDatabase(application).userDao()
        val attachmentDao = AppDatabase.getDatabase(application).attachmentDao()

        val dataSource = DialogRepository.getInstance(
            messageDao, settingsDao, dialogDao, userDao, attachmentDao, resources)
        val viewModelFactory = DialogViewModelFactory(dataSource, application)
        // Scoped to this fragment, so the view model survives configuration changes but not
        // removal of the fragment.
        dialogViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(DialogViewModel::class.java)

        val layoutManager = LinearLayoutManager(activity)
        binding.dialogsList.layoutManager = layoutManager
        // Opens the messages screen for the tapped dialog only while nothing is selected. During
        // selection, taps do not navigate, and a null tracker also blocks navigation.
        val clickListener = DialogClickHolder {
            val f = selectionTracker?.selection
            if (f != null) {
                if (f.size() == 0) {
                    this@DialogFragment.findNavController()
                        .navigate(DialogsFragmentDirections.actions.toMessagesFragment(it.dialog_id, -1L))
                }
            }
        }

        val adapter = DialogsAdapter(clickListener, resources, requireContext())

        // Stable ids are required, because the key provider below reads getItemId and looks up
        // view holders by item id.
        adapter.setHasStableIds(true)

        binding.dialogsList.adapter = adapter

        // SCOPE_MAPPED only requires keys to resolve for items currently laid out. getPosition
        // returns -1 when no bound view holder has that id, for example for a dialog scrolled off
        // screen.
        val keyProvider = object : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
            override fun getKey(position: Int): Long? = adapter.getItemId(position)
            override fun getPosition(key: Long): Int {
                val viewHolder = binding.dialogsList.findViewHolderForItemId(key)
                return viewHolder?.adapterPosition ?: -1
            }
        }
        val itemLookup = DialogItemLookup(binding.dialogsList)

        // Built after the adapter is attached to the list. Long storage keeps the selection as
        // ids, and the select-anything predicate allows any number of dialogs to be selected.
        selectionTracker = SelectionTracker.Builder(
            "DialogSelection",
            binding.dialogsList,
            keyProvider,
            itemLookup,
            StorageStrategy.createLongStorage())
            .withSelectionPredicate(SelectionPredicates.createSelectAnything())
            .build()

        // The adapter receives the tracker so its rows can reflect whether they are selected.
        adapter.selectionTracker = selectionTracker

        // Must follow the builder: the observer is added through a safe call on selectionTracker,
        // which would silently add nothing while the tracker is null.
        observeSelectionChanges()

        // Acts only with an empty selection. With zero non-service quanoza it opens the add
        // screen, otherwise the interlocutor list.
        binding.createButton.setOnClickListener {
            val f = selectionTracker?.selection
            if (f != null) {
                if (f.size() == 0) {
                    dialogViewModel.viewModelScope.launch {
                        val count = dataSource.interlocutorDao.countNonServiceQuanoza()
                        if (count == 0L) {
                            this@DialogFragment.findNavController()
                                    .navigate(DialogsFragmentDirections.actions.toAddNewInterlocutor())
                        } else {
                            this@DialogFragment.findNavController()
                                .navigate(DialogsFragmentDirections.actions.toQuanozaFragment())
                        }
                    }
                }
            }
        }

        // Every observer uses viewLifecycleOwner, so observers are removed when the view is
        // destroyed and not duplicated when it is recreated.
        dialogViewModel.dialogPages.observe(viewLifecycleOwner, DialogListObserver(adapter))
        dialogViewModel.dialogInfo.observe(viewLifecycleOwner, Observer {
            // A null dialog info clears the title. The lateinit toolbar views are already set,
            // because LiveData waits until the owner is started before delivering.
            _toolbarTitle.text = it?.name ?: ""
        })
        beaconManager.connectionState.observe(viewLifecycleOwner, Observer {
            // Skips the update while the fragment is detached, since the tint needs the activity's
            // theme.
            val fragmentActivity = activity ?: return@Observer
            when(it) {
                ConnectionState.Connected -> {
                    _toolbarSubTitle.text = resources.getString(R.string.beacon_name_subtitle_connected_text)
                    setToolbarStatusColor(fragmentActivity, R.color.connectedBeacon)
                }
                ConnectionState.Disconnected -> {
                    _toolbarSubTitle.text = resources.getString(R.string.beacon_name_subtitle_disconnected_text)
                    setToolbarStatusColor(fragmentActivity, R.color.disconnectedBeacon)
                }
                ConnectionState.Searching -> {
                    _toolbarSubTitle.text = resources.getString(R.string.beacon_name_subtitle_connecting_text)
                    setToolbarStatusColor(fragmentActivity, R.color.connectingBeacon)
                }
                else -> {
                    _toolbarSubTitle.text = resources.getString(R.string.beacon_name_subtitle_undefined)
                    setToolbarStatusColor(fragmentActivity, R.color.undefinedBeacon)
                }
            }
        })
        // Lets LiveData expressions bound in the layout update their views.
        binding.lifecycleOwner = viewLifecycleOwner

        // The service is started only when its isRunning flag is false, so recreating the view
        // does not start it again.
        if (!MainForegroundService.isRunning) {
            activity?.startService(Intent(activity, MainForegroundService::class.java))
        }

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The pairing item navigates through a generated action. Any other item goes to
        // NavigationUI, which navigates to the destination whose id matches the item and returns
        // false if none does.
        if (item.itemId == R.id.bluetoothParing_Fragment) {
            findNavController()
                .navigate(DialogsFragmentDirections.actions.toBluetoothParingFragment())
            return true
        }
        // view!! throws if this is called while the fragment has no view.
        return NavigationUI.onNavDestinationSelected(item, view!!
            .findNavController())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast requires the host to be MainActivity. The toolbar is looked up in the activity,
        // not in binding.
        _toolbar = (activity as MainActivity).findViewById(R.id.toolbar_connection_state)
        _toolbarTitle = _toolbar.findViewById(R.id.toolbarTitle)
        _toolbarSubTitle = _toolbar.findViewById(R.id.toolbarSubtitle)
        _toolbarStatusIcon = _toolbar.findViewById(R.id.toolbarConnect_status)
    }

    private fun observeSelectionChanges() {
        val observer = DialogSelectionObserver(this)
        selectionTracker?.addObserver(observer)
    }

    private fun setToolbarStatusColor(activity: FragmentActivity, color: Int) {
        // API 23 and later resolve the color against the activity theme, while older versions use
        // the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _toolbarStatusIcon.backgroundTintList = resources.getColorStateList(color, activity.theme)
        } else {
            _toolbarStatusIcon.backgroundTintList = resources.getColorStateList(color)
        }
    }

}
