/*
 * Shows the messages of one dialog, fills the activity's chat toolbar with that dialog's details,
 * and runs the multi-select actions (copy, star or unstar) and the mute toggle for it.
 * onCreateView builds the repository and view model from the navigation arguments, observes the
 * message list and the dialog, and connects the adapter, selection tracker and input field.
 * onViewCreated looks up the toolbar views that the dialog observer writes to; LiveData only
 * delivers to a started owner, so those lateinit views are set before the first dialog update. The
 * selection tracker and showFavoriteAction are shared: checkIfStarUnstar writes the flag, and the
 * action-mode listener reads it when a star click happens.
 */
package com.norvaria.lookoutmessenger.views.fragments.messagesList

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.onNavDestinationSelected
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikhaellopez.circularimageview.CircularImageView
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import app.repository.ScanRepository
import app.ui.binding.ChatListBinding as FragmentMessageListBinding
import app.ui.ActionModeController
import app.ui.MenuItemListener
import app.messages.selection.*
import com.norvaria.lookoutmessenger.utils.getColorStateListCompat
import com.norvaria.lookoutmessenger.utils.getDrawableCompat
import com.norvaria.lookoutmessenger.utils.isFlagSet
import com.norvaria.lookoutmessenger.utils.shouldShowFavoriteAction
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class MessagesFragment : Fragment() {
    /**
     * These views belong to MainActivity's toolbar, not to this fragment's layout. They are
     * assigned in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _toolbar: Toolbar
    private lateinit var _toolbarDialogName: TextView
    private lateinit var _toolbarBeaconName: TextView
    private lateinit var _toolbarBeaconIcon: ImageView
    private lateinit var _toolbarDialogIconCircular: CircularImageView
    private lateinit var _toolbarDialogIcon: ImageView
    private lateinit var _toolbarDialogIconLetter: TextView

    lateinit var binding: FragmentMessageListBinding
    /**
     * Built in onCreateView. Its keys are message ids from the key provider, and callers use safe
     * calls, so while it is null they get a null selection.
     */
    var selectionTracker: SelectionTracker<Long>? = null

    lateinit var messageViewModel: MessagesViewModel
    /**
     * Action-mode controller whose listener dispatches on the clicked item id. The listener reads
     * selectionTracker and showFavoriteAction at click time, not when the controller is built.
     */
    var menuManager = ActionModeController().apply {
        menuItemListener = object : MenuItemListener {
            override fun onItemClicked(item: MenuItem) {
                var selectedItems: Array<Long>? = null
                when (item.itemId) {

                    R.id.about_message -> {
                        // Only logs.
                        Timber.d("about_message")
                    }

                    R.id.copy_msg_text -> {
                        Timber.d("copy_msg_text")
                        // Copies the selected message ids into an array. If the tracker is null,
                        // this is null and is still passed to copyMessage.
                        selectedItems = selectionTracker?.selection?.map { it }?.toTypedArray()
                        val clipboard = (activity as MainActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        messageViewModel.copyMessage(selectedItems, clipboard, resources)
                        // A null array or any size other than 1 gives the plural toast. For
                        // example, three selected messages show messages_copied_toast and one
                        // shows message_copied_toast.
                        if (selectedItems?.size == 1) {
                            Toast.makeText(context, getString(R.string.message_copied_toast), Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(context, getString(R.string.messages_copied_toast), Toast.LENGTH_SHORT).show()
                        }
                    }

                    R.id.star_unstar_msg -> {
                        Timber.d("star_unstar_msg")
                        selectedItems = selectionTracker?.selection?.map { it }?.toTypedArray()

                        // Passes the last value computed by checkIfStarUnstar, which tells the
                        // view model which way to change the star state.
                        messageViewModel.updateMessagesStarState(selectedItems, showFavoriteAction)
                    }


                }
            }
        }
    }
    /**
     * Starts as true and keeps its last value while nothing is selected, because checkIfStarUnstar
     * does nothing for an empty selection.
     */
    private var showFavoriteAction = true


    /**
     * Nullable, so clearViewCache does nothing while it is null.
     */
    private var viewCache: HashMap<Int, View>? = null


    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear() // Clear the cache
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only the hardware keyboard becoming hidden has an effect: the list scrolls to position 0
        // after one second. Showing the keyboard changes nothing.
        when (newConfig.hardKeyboardHidden) {
            Configuration.HARDKEYBOARDHIDDEN_YES -> {
                // Клавиатура закрыта
                scrollToTopDelayed(1000)
            }

            Configuration.HARDKEYBOARDHIDDEN_NO -> {
                // Клавиатура открыта
            }
        }


    }

    /**
     * about_message is shown only when more than one message is selected. For example, two
     * selected shows it, while one or zero hides it.
     */
    fun updateMenuForSelection(selectionTracker: SelectionTracker<Long>) {
        if (selectionTracker.selection.size() > 1) {
            menuManager.showMenuItem(R.id.about_message)
        } else {
            menuManager.hideMenuItem(R.id.about_message)
        }
    }

    // Decides whether the star action offers to star or to unstar the selected messages
    fun checkIfStarUnstar(tracker: SelectionTracker<Long>) {
        // With several messages selected, shouldShowFavoriteAction gets the first say; when it
        // returns false, the inverted isFlagSet result decides instead. With one message selected,
        // only the inverted flag decides. With none selected, neither branch runs. Each branch
        // loads in a coroutine, so a click made before it finishes uses the previous value.
        if (tracker.selection.size() > 1) {
            messageViewModel.viewModelScope.launch {
                val starStates = messageViewModel.loadStarStates(tracker.selection)
                val showFavorite = shouldShowFavoriteAction(starStates)
                if (showFavorite) {
                    showFavoriteAction = showFavorite
                    updateStarMenuItem(showFavorite, resources, context)
                } else {
                    showFavoriteAction = !isFlagSet(starStates)
                    updateStarMenuItem(!isFlagSet(starStates), resources, context)
                }
            }
        }
        if (tracker.selection.size() == 1) {
            messageViewModel.viewModelScope.launch {
                val starStates = messageViewModel.loadStarStates(tracker.selection)
                showFavoriteAction = !isFlagSet(starStates)
                updateStarMenuItem(showFavoriteAction, resources, context)
            }
        }
    }

    /**
     * The controller receives the flag together with both icon and title pairs for the star item,
     * and chooses between them.
     */
    private fun updateStarMenuItem(showFavorite: Boolean, resources: Resources, context: Context?) {
        menuManager.updateMenuItems(
            showFavorite,
            R.id.star_unstar_msg,
            R.drawable.ic_star_white_24dp,
            R.string.make_msg_favorite,
            R.drawable.ic_star_slash_white_24dp,
            R.string.unmake_msg_favorite,
            resources,
            context
        )
    }

    /**
     * The inflated items are adjusted later in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chat_dialog, menu)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the fragment returns binding.root and the
        // framework attaches it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_message_list, container, false
        )

        val application = requireNotNull(this.activity).application

        // All four DAOs come from the same database obtained through the application.
        val dataSourceSettings = AppDatabase.getDatabase(application).settingsDao()
        val dataSourceMessages = AppDatabase.getDatabase(application).messageDao()
        val dataSourceDialogs = AppDatabase.getDatabase(application).dialogDao()
        val dataSourceAttachments = AppDatabase.getDatabase(application).attachmentDao()

        // The repository is obtained through getInstance with the four DAOs and the fragment's
        // resources.
        val repository = ScanRepository.getInstance(
            dataSourceSettings,
            dataSourceMessages,
            dataSourceAttachments,
            dataSourceDialogs,
            resources
        )

        // dialogId selects the dialog for the view model. messageId selects the first scroll
        // target at the end of this method.
        val messageArgs: MessagesFragmentArgs by navArgs()

        val viewModelFactory = MessagesViewModelFactory(repository, messageArgs.dialogId, application)


        // Scoped to the fragment rather than its view, so it outlives view recreation. The
        // observers below use viewLifecycleOwner so they are removed with the view.
        messageViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(MessagesViewModel::class.java)

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.stackFromEnd = true
        // With reverseLayout, adapter position 0 is drawn at the bottom. That is the position
        // every scrollToTopDelayed call moves to.
        layoutManager.reverseLayout = true
        layoutManager.isSmoothScrollbarEnabled = true

        binding.messagesList.layoutManager = layoutManager


        // The handler only reads the selection size and discards it.
        val messagesClickHandler = MessageClickHandler { message ->
            selectionTracker?.selection?.size()

        }

        val adapter = MessagesAdapter(
            messagesClickHandler,
            requireContext(),
            resources
        )
        // Stable ids let findViewHolderForItemId in the key provider find holders by message id;
        // without them it returns null.
        adapter.setHasStableIds(true)

        messageViewModel.messages.observe(viewLifecycleOwner) {
            // visibility is VISIBLE only when no items have been loaded, and GONE otherwise. It is
            // set before the list is submitted.
            messageViewModel.visibility.value =
                if (it.loadedCount == 0) View.VISIBLE else View.GONE
            adapter.submitList(it)
        }

        messageViewModel.dialog.observe(viewLifecycleOwner) { dialog ->
            val name = dialog.name
            // Service dialogs always show the fixed service_chat_name string instead of their
            // stored name.
            _toolbarDialogName.text =
                if (dialog.isService) resources.getString(R.string.service_chat_name) else name

            _toolbarBeaconName.text = dialog.deviceName

            val iconColor = dialog.iconColor
            // A custom iconColor is used for enabled views and white for the other listed states.
            // Because the first matching state wins, an enabled and pressed icon still gets
            // iconColor. A null iconColor falls back to the chat_msg_second_plan_info color.
            val iconColorStateList = if (iconColor != null) {
                val colors = arrayOf(
                    iconColor, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE
                )
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_pressed)
                )
                ColorStateList(states, colors.toIntArray())
            } else {
                getColorStateListCompat(R.color.chat_msg_second_plan_info, resources, requireContext())
            }
            _toolbarBeaconIcon.backgroundTintList = iconColorStateList


            val iconView = _toolbarDialogIcon
            // The square icon is shown only for a service dialog without an avatar whose stored
            // name equals service_chat_db_name. In that case it gets the padded, tinted logo;
            // every other dialog hides it.
            when {
                dialog.avatarPath != null -> {
                    iconView.visibility = View.INVISIBLE
                }
                dialog.isService && dialog.name == iconView.resources.getString(
                    R.string.service_chat_db_name
                ) -> {
                    iconView.setImageResource(R.drawable.ic_ssoft_lookout_mini_black)
                    // Set padding
                    val padding =
                        iconView.resources.getDimensionPixelSize(R.dimen.padding_3)
                    iconView.setPadding(padding, padding, padding, padding)
                    iconView.imageTintList =
                        getColorStateListCompat(R.color.white, iconView.resources, iconView.context)
                    // Scale
                    iconView.scaleType = ImageView.ScaleType.FIT_CENTER
                    iconView.backgroundTintList =
                        getColorStateListCompat(R.color.colorSecondaryAccent, iconView.resources, iconView.context)
                    iconView.visibility = View.VISIBLE
                }
                else -> {
                    iconView.visibility = View.INVISIBLE
                }

            }

            val circularIconView = _toolbarDialogIconCircular
            // The circular view is hidden for that same service dialog. A dialog with no avatar
            // but with an iconColor shows an empty tinted circle. Any other dialog gets avatarPath
            // as its image URI, even when avatarPath is null.
            when {
                dialog.avatarPath == null && dialog.isService && dialog.name == circularIconView.resources.getString(
                    R.string.service_chat_db_name
                ) -> {
                    circularIconView.visibility = View.INVISIBLE
                }

                dialog.avatarPath == null && dialog.iconColor != null -> {
                    circularIconView.visibility = View.VISIBLE
                    circularIconView.setImageDrawable(null)
                    circularIconView.background =
                        getDrawableCompat(R.drawable.circle_back, circularIconView.resources, circularIconView.context)
                    circularIconView.backgroundTintList =
                        getColorStateListCompat(R.color.colorPrimaryAccent, circularIconView.resources, circularIconView.context)

                }

                else -> {
                    circularIconView.visibility = View.VISIBLE
                    circularIconView.setImageURI(dialog.avatarPath)

                }
            }


            val letterIconView = _toolbarDialogIconLetter
            when {
                // Only non-service dialogs without an avatar show a letter: the first character of
                // the name, upper-cased with the default locale. For example, "anna" shows "A".
                dialog.avatarPath == null && !dialog.isService -> {
                    letterIconView.visibility = View.VISIBLE

                    letterIconView.text = dialog.name?.first().toString().uppercase(Locale.getDefault())
                }

                else -> {
                    letterIconView.visibility = View.GONE
                }
            }

            // Hands the dialog to the layout's binding variable.
            binding.setSummary(dialog)

        }

        // listener on message input and input filters
        binding.inputHolder.input.addTextChangedListener(MessageInputWatcher())
        // Setting the array replaces any filters declared in the layout, so every filter the input
        // needs must be listed here.
        binding.inputHolder.input.filters =
            arrayOf(MessageInputFilter(), MessageLengthFilter(56))

        // After sendMsg, the scroll to position 0 is posted with a 500 ms delay instead of running
        // at once.
        binding.inputHolder.sendButton.setOnClickListener {
            messageViewModel.sendMsg()
            scrollToTopDelayed(500)
        }



        binding.setViewModel(messageViewModel)

        binding.messagesList.adapter = adapter

        // getKey returns null for positions the adapter has not loaded. getPosition only finds
        // rows that currently have a bound view holder and returns NO_POSITION for any other key.
        val keyProvider = object : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
            override fun getKey(position: Int): Long? {
                return adapter.getItemOrNull(position)?.id
            }

            override fun getPosition(key: Long): Int {
                val viewHolder = binding.messagesList.findViewHolderForItemId(key)
                return viewHolder?.adapterPosition ?: RecyclerView.NO_POSITION
            }
        }

        // The id string names this selection for saved state. Long storage matches the message-id
        // keys, and the predicate allows any number of rows to be selected.
        val selectionTrackerBuilder = SelectionTracker.Builder(
            "MessagesSelection",
            binding.messagesList,
            keyProvider,
            MessageItemDetailsLookup(binding.messagesList),
            StorageStrategy.createLongStorage()
        ).withSelectionPredicate(SelectionPredicates.createSelectAnything())

        // The adapter receives the tracker so it can draw the selection state. The observer holds
        // a reference to this fragment.
        selectionTracker = selectionTrackerBuilder.build()
        (binding.messagesList.adapter as MessagesAdapter).selectionTracker = selectionTracker

        selectionTracker?.addObserver(MessagesSelectionObserver(this))

        // Set the fragment's view as the lifecycle owner of the binding
        binding.lifecycleOwner = viewLifecycleOwner

        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true)

        // A messageId of -1 means there is no target message, so the list goes to position 0.
        // Either runnable is posted 200 ms later, after the list has been set up.
        if (messageArgs.messageId == -1L) {
            binding.messagesList.postDelayed(ScrollToTopRunnable(this), 200)
        } else {
            binding.messagesList.postDelayed(ScrollToArgMessageRunnable(this, messageArgs), 200)
        }

        return binding.root
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            R.id.mute_chat_notifications -> {
                // Writes the inverse of the view model's muted value. The item returns true to
                // consume the click.
                messageViewModel.viewModelScope.launch {
                    messageViewModel.updateDialogMuteState(!messageViewModel.muted)
                }

                true
            }

            R.id.search -> {
                // Consumed without doing anything.
                true
            }

            else -> item.onNavDestinationSelected(view!!.findNavController())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Убираем пункт меню "Delete chat history"
        menu.findItem(R.id.delete_chat_history)?.isVisible = false

        // The mute state is read from the dialog flags in a coroutine, so the icon and title
        // change only after the load finishes. The loaded value is also written back through
        // updateDialogMuteState, which lets the toggle in onOptionsItemSelected start from the
        // stored state.
        messageViewModel.viewModelScope.launch {
            val onMute = isFlagSet(messageViewModel.loadDialogFlags())

            val muteMenuItem = menu.findItem(R.id.mute_chat_notifications)
            if (onMute) {
                muteMenuItem?.setIcon(getDrawableCompat(R.drawable.ic_unmute, resources, context))
                muteMenuItem?.title = getString(R.string.context_dialog_unmute_chat_notifications)
                messageViewModel.updateDialogMuteState(true)
            } else {
                muteMenuItem?.setIcon(getDrawableCompat(R.drawable.ic_mute, resources, context))
                muteMenuItem?.title = getString(R.string.context_dialog_mute_chat_notifications)

                messageViewModel.updateDialogMuteState(false)
            }

        }


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toolbar is looked up from the activity, so the cast fails with ClassCastException if
        // the host is not MainActivity.
        _toolbar = (activity as MainActivity).findViewById(R.id.toolbar_chat_state)
        _toolbarDialogName = _toolbar.findViewById(R.id.chat_dialog_name)
        _toolbarBeaconName = _toolbar.findViewById(R.id.chat_dialog_via_beacon_name)
        _toolbarBeaconIcon = _toolbar.findViewById(R.id.chat_dialog_via_beacon_icon)
        _toolbarDialogIconCircular = _toolbar.findViewById(R.id.chat_icon_circular)
        _toolbarDialogIcon = _toolbar.findViewById(R.id.chat_dialog_icon)
        _toolbarDialogIconLetter = _toolbar.findViewById(R.id.chat_icon_letter)
    }



    fun scrollToTopDelayed(delayMillis: Long) {
        binding.messagesList.postDelayed({
            // Posted to the list, so it runs on the main thread after the delay. Position 0 is the
            // bottom row because of reverseLayout.
            binding.messagesList.smoothScrollToPosition(0)
        }, delayMillis)
    }

}
