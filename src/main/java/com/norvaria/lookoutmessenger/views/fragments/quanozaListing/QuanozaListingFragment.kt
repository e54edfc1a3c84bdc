/*
 * Shows the interlocutor list in a RecyclerView and routes taps to navigation or dialog creation.
 * onCreateView builds a repository from four of the app database's DAOs and gets a view model
 * through a factory. It then wires an adapter with two click handlers. The first handler opens the
 * add screen for a null interlocutor; for any other it runs CreateDialogContinuation in the view
 * model's scope. The second handler opens the edit screen by id. The list LiveData feeds the
 * adapter through the view's lifecycle, and menu items go to NavigationUI.
 */
package com.norvaria.lookoutmessenger.views.fragments.quanozaListing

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
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.InterlocutorListBinding
import app.repository.InterlocutorRepository
import app.storage.model.Interlocutor
import app.quanoza.list.InterlocutorClickHandler
import app.quanoza.list.QuanozaFragmentDirections
import app.quanoza.list.QuanozaListAdapter
import app.quanoza.list.CreateDialogContinuation
import app.quanoza.list.QuanozaListingViewModel
import app.quanoza.list.QuanozaViewModelFactory
import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import com.norvaria.lookoutmessenger.views.activities.main.MainActivity
import kotlinx.coroutines.launch

class QuanozaListingFragment : Fragment() {


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_default, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<InterlocutorListBinding>(inflater, R.layout.fragment_interlocutor_list, container, false)

        // The fragment must be attached to a MainActivity; otherwise the cast throws.
        val act = activity as MainActivity
        act.supportActionBar?.setTitle(resources.getString(R.string.interlocutor_listing_toolbar_title))

        val quanozaRepository = InterlocutorRepository.getInstance(
            AppDatabase.getDatabase(act.application).userDao(),
            AppDatabase.getDatabase(act.application).messageDao(),
            AppDatabase.getDatabase(act.application).attachmentDao(),
            AppDatabase.getDatabase(act.application).dialogDao())

        // Scoped to this fragment, so the same instance survives configuration changes, and the
        // factory is used only when none exists yet.
        val viewModel = ViewModelProviders.of(this, QuanozaViewModelFactory(quanozaRepository, act.application))
            .get(QuanozaListingViewModel::class.java)

        val manager = LinearLayoutManager(act)

        binding.recyclerView.layoutManager = manager

        val quanozaListingAdapter =
            QuanozaListAdapter(
                InterlocutorClickHandler { interlocutor ->
                    if (interlocutor == null)
                        // A null interlocutor sent to this handler means "add new" rather than a
                        // row tap.
                        findNavController().navigate(QuanozaFragmentDirections.directions.actionAddNewInterlocutor())
                    else
                        viewModel.viewModelScope.launch {
                            // Runs in viewModelScope, so it is cancelled when the view model is
                            // cleared, not when the view is destroyed.
                            CreateDialogContinuation(this@QuanozaListingFragment, viewModel, interlocutor).invokeSuspend()
                        }
                },
                InterlocutorClickHandler { interlocutor ->
                    if (interlocutor != null)
                        findNavController().navigate(QuanozaFragmentDirections.directions.actionToEditInterlocutorDetails(interlocutor.id))
                },
                resources
            ).apply {
                // Must be set before the adapter is attached on the next line, since RecyclerView
                // rejects the change once the adapter has observers.
                setHasStableIds(true)
            }
        binding.recyclerView.adapter = quanozaListingAdapter

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never gets duplicate observers.
        viewModel.getQuanoza().observe(viewLifecycleOwner, Observer<List<Interlocutor>> {
            quanozaListingAdapter.scope.launch {
                quanozaListingAdapter.submitItems(it)
            }
        })

        // Lets LiveData expressions in the layout update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner

        // Without this flag onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Navigates to the destination whose id matches the item's id and returns false when none
        // matches; view!! throws if no view exists.
        return NavigationUI.onNavDestinationSelected(item, Navigation.findNavController(view!!))
    }

}
