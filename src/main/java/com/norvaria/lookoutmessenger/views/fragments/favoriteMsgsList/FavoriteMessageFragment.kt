/*
 * Shows the user's favorite messages as a paged list, opens a message on tap and lets several
 * messages be selected for copy or unstar actions. onCreateView inflates the binding and builds
 * the view model from a repository over three DAOs. It then wires the adapter to a
 * SelectionTracker keyed by stable item ids and feeds the view model's paged messages into the
 * adapter. menuHelper reads the current selection from selectionTracker when a menu item is
 * clicked, so its actions depend on onCreateView having built the tracker and view model first.
 */
package com.norvaria.lookoutmessenger.views.fragments.favoriteMsgsList

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import app.chat.messages.FavoriteMessage
import app.repository.ChatRepository
import com.norvaria.lookoutmessenger.databinding.FragmentFavoriteMessageListBinding
import app.ui.ActionModeController
import app.ui.MenuItemListener
import app.ui.favorites.*
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity

import timber.log.Timber

class FavoriteMessageFragment : Fragment(){


    /**
     * Assigned only in onCreateView, so menu actions that touch it before the view exists throw.
     */
    lateinit var favoriteMessageViewModel: FavoriteMessageViewModel
    /**
     * Stays null until onCreateView builds it; the click listener, the adapter and the menu
     * handlers all read this shared tracker.
     */
    var selectionTracker:  SelectionTracker<Long>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )  = DataBindingUtil.inflate<FragmentFavoriteMessageListBinding>(inflater,  R.layout.fragment_favorite_message_list, container, false)
        .apply {
            val application = requireNotNull(this@FavoriteMessageFragment.activity).application

            val messageDao = AppDatabase.getDatabase(application).settingsDao()
            val dialogDao = AppDatabase.getDatabase(application).messageDao()
            val interlocutorDao = AppDatabase.getDatabase(application).userDao()
            // The provider is scoped to the fragment, so the factory is used only when no view
            // model exists yet, and the same view model survives view recreation.
            favoriteMessageViewModel = ViewModelProviders.of(this@FavoriteMessageFragment, FavoriteViewModelFactory(
                ChatRepository.getInstance(dialogDao, messageDao, interlocutorDao), application))
                .get(FavoriteMessageViewModel::class.java)

            // The divider takes its orientation from this same manager, so the dividers always
            // follow the list direction.
            val layoutManager = LinearLayoutManager(activity)

            with(favoriteMessagesList){
                addItemDecoration(
                    DividerItemDecoration(
                        context,
                        layoutManager.orientation
                    )
                )
                this.layoutManager = layoutManager
            }
            val clickListener = { message: FavoriteMessage ->
                // A message is only opened while nothing is selected
                if (selectionTracker?.selection?.size() == 0) {
                    findNavController().navigate(
                        FavoriteMessagesFragmentDirections.actions.toMessagesFragment(
                            message.dialogId,
                            message.messageId
                        )
                    )
                }
            }
            val clickHolder = FavoriteClickHolder(clickListener)
            val adapter = FavoriteMessagesAdapter(clickHolder)
            // Stable ids are needed because the key provider maps positions to keys with getItemId
            // and finds rows with findViewHolderForItemId.
            adapter.setHasStableIds(true)
            favoriteMessagesList.adapter = adapter

            // Selection keys are the adapter's Long item ids, saved with long storage, and the
            // select-anything predicate puts no limit on which or how many rows are selected.
            selectionTracker = SelectionTracker.Builder<Long>(
                "FavoriteMessagesSelection",
                favoriteMessagesList,
                MessageKeyProvider(adapter, this),
                FavoriteMessageLookup(favoriteMessagesList),
                StorageStrategy.createLongStorage()
            ).withSelectionPredicate(SelectionPredicates.createSelectAnything())
                .build().apply {
                    (favoriteMessagesList.adapter as FavoriteMessagesAdapter).selectionTracker = this
                    // The adapter receives the tracker only after build, and the callback is then
                    // told of each selection change with this fragment as its context.
                    addObserver(FavoriteSelectionCallback(this@FavoriteMessageFragment))
                }

            with(favoriteMessageViewModel) {
                // Tied to the view lifecycle, so the adapter stops getting lists once the view is
                // destroyed.
                messages.observe(viewLifecycleOwner, MessagesObserver(adapter))
            }

            // Lets LiveData used in the layout's binding expressions update the views.
            lifecycleOwner = viewLifecycleOwner
            // Without this call, onCreateOptionsMenu is not invoked for this fragment.
            this@FavoriteMessageFragment.setHasOptionsMenu(true)

        }.root

    /**
     * Built when the fragment is constructed; the listener reads the tracker and view model only
     * when an item is clicked.
     */
    val menuHelper: ActionModeController = ActionModeController().apply {
        menuItemListener = object : MenuItemListener {
            override fun onItemClicked(item: MenuItem) {
                when (item.itemId) {
                    R.id.about_message -> {
                        Timber.d("about_message")
                        selectionTracker?.selection
                            ?.map { it }
                            ?.toTypedArray()
                    }
                    R.id.copy_msg_text -> {
                        Timber.d("copy_msg_text")
                        // Copies the selected keys into a Long array; the result is null when
                        // there is no tracker.
                        val selectedIds = selectionTracker?.selection
                            ?.map { it }
                            ?.toTypedArray()
                        val clipboardManager =
                            (activity as MainActivity).getSystemService(
                                Context.CLIPBOARD_SERVICE
                            ) as ClipboardManager
                        favoriteMessageViewModel.copyMessage(selectedIds, clipboardManager, resources)
                        // One selected id picks message_copied_toast; three ids, or a null array,
                        // pick messages_copied_toast.
                        Toast.makeText(
                            context,
                            getString(if (selectedIds != null && selectedIds.size == 1) R.string.message_copied_toast else R.string.messages_copied_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    R.id.star_unstar_favorite_msg -> {
                        Timber.d("star_unstar_favorite_msg")
                        val selectedIds = selectionTracker?.selection
                            ?.map { it }
                            ?.toTypedArray()
                        // Passing false clears the star state of every selected message.
                        favoriteMessageViewModel.updateMessagesStarState(selectedIds?.map { it }?.toTypedArray(), false)
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorite, menu)
    }

    /**
     * Maps list positions to stable item ids so the tracker can store selections by id and not by
     * position.
     */
    private class MessageKeyProvider(
        val adapter: FavoriteMessagesAdapter,
        private val binding: FragmentFavoriteMessageListBinding
    ) : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED){

        override fun getKey(position: Int): Long? {
            return adapter.getItemId(position)
        }

        override fun getPosition(key: Long): Int {
            val viewHolder = binding.favoriteMessagesList.findViewHolderForItemId(key)
            // Only rows that have a view holder can be resolved; any other id gives NO_POSITION.
            return viewHolder?.adapterPosition ?: RecyclerView.NO_POSITION
        }
    }

    private class MessagesObserver(private val adapter: FavoriteMessagesAdapter) : Observer<PagedList<FavoriteMessage>> {
        override fun onChanged(it: PagedList<FavoriteMessage>) {
            // Each new PagedList emitted by the view model replaces the list the adapter shows.
            adapter.submitList(it)
        }
    }
}
