/*
 * Shows an about list whose rows each run their own action when tapped. onCreateView inflates a
 * data-binding layout and gets a repository instance from its companion. It builds the view model
 * through a factory that takes that repository and the Application, sets up a vertical
 * RecyclerView with dividers and an adapter, and observes the view model's items so every emitted
 * list replaces the adapter's rows. Menu items are handed to the Navigation component, which needs
 * the fragment's view to find the controller. Row taps go through one shared, stateless handler
 * object.
 */
package com.norvaria.lookoutmessenger.views.fragments.about;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvaria.lookoutmessenger.R;

import app.ui.binding.RecyclerBinding;
import app.list.AboutRow;
import app.ui.about.AboutAdapter;
import app.ui.about.AboutClickListenerHolder;
import app.ui.about.AboutViewModel;
import app.ui.about.AboutViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

public final class AboutFragment extends Fragment {
    /**
     * Must run while attached to an activity; the view lifecycle owner used below ties both the
     * observer and the binding to this view instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_aboutrow_list, container, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…w_list, container, false)");
        // Assumes the layout's generated binding is a RecyclerBinding; any other binding throws
        // ClassCastException here.
        RecyclerBinding recyclerBinding = (RecyclerBinding)binding;
        Activity activity = this.getActivity();
        // A detached fragment has no Application to give the factory, so creation fails here with
        // IllegalArgumentException instead of later.
        if (activity == null) {
            throw new IllegalArgumentException("Required value was null.");
        }

        Application application = activity.getApplication();
        app.repository.AboutViewModel.Companion repositoryCompanion = app.repository.AboutViewModel.companion;
        Resources resources = this.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        // Created before the view model because the factory needs it as a constructor argument.
        app.repository.AboutViewModel aboutRepository = repositoryCompanion.getInstance(resources, this);
        Intrinsics.checkExpressionValueIsNotNull(application, "application");
        // ViewModelProviders keeps the view model for this fragment's scope, so after a
        // configuration change the existing instance is returned and the factory with its new
        // repository is not used.
        ViewModel viewModel = ViewModelProviders.of(this, new AboutViewModelFactory(aboutRepository, application)).get(AboutViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…outViewModel::class.java)");
        AboutViewModel aboutRowsViewModel = (AboutViewModel)viewModel;
        RecyclerView rv = recyclerBinding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(rv, "binding.aboutRowsList");
        LinearLayoutManager manager = new LinearLayoutManager(this.getActivity());
        ViewGroup rowsList = recyclerBinding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(rowsList, "binding.aboutRowsList");
        Context context = rowsList.getContext();
        // A LinearLayoutManager built from a context defaults to vertical, so the divider
        // orientation taken from it matches the list direction.
        int orientation = manager.getOrientation();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, orientation);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(itemDecoration);
        // The same stateless RowClickAction object serves every row and every fragment instance.
        AboutClickListenerHolder clickListenerHolder = new AboutClickListenerHolder(AboutFragment.RowClickAction.INSTANCE);
        AboutAdapter aboutAdapter = new AboutAdapter(clickListenerHolder);
        // Stable ids let RecyclerView match item views across updates; they hold only if the
        // adapter returns a fixed id for each row.
        aboutAdapter.setHasStableIds(true);
        RecyclerView adapterList = recyclerBinding.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(adapterList, "binding.aboutRowsList");
        adapterList.setAdapter(aboutAdapter);
        AboutRowsObserver rowsObserver = new AboutRowsObserver(aboutAdapter);
        LiveData items = aboutRowsViewModel.getItems();
        // Each emission replaces the adapter's rows, and observation stops when this fragment's
        // view is destroyed.
        items.observe(getViewLifecycleOwner(), rowsObserver);
        // Lets expressions in the layout observe LiveData with this fragment's view lifecycle.
        recyclerBinding.setLifecycleOwner(getViewLifecycleOwner());
        View root = recyclerBinding.getRoot();
        return root;
    }

    /**
     * Runs the base cleanup first, then empties the view cache so no view from the destroyed
     * hierarchy stays referenced through it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Returns whether navigation to a destination matching the item happened.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        item.getItemId();

        // getView is null before onCreateView returns or after onDestroyView; a menu callback at
        // such a time ends in a NullPointerException.
        View view = this.getView();
        if (view == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(view, "view!!");
        // NavigationUI looks for a destination whose id equals the menu item id and returns false
        // when the graph has none, so an item without a matching destination reports it was not
        // handled.
        boolean selected = NavigationUI.onNavDestinationSelected(item, Navigation.findNavController(view));
        return selected;
    }

    /**
     * Does nothing while viewCache is null; otherwise clears the map but keeps it for reuse.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public HashMap viewCache;

    // Hands every emitted list of rows to the adapter.
    static class AboutRowsObserver<T> implements Observer {
        private final AboutAdapter adapter;

        @Override
        public void onChanged(Object rows) {
            // Each emission is cast to List without a check; a non-list value would throw
            // ClassCastException.
            adapter.submitList((List) rows);
        }

        AboutRowsObserver(AboutAdapter adapter) {
            this.adapter = adapter;
        }
    }

    // Runs the action attached to a tapped row.
    static class RowClickAction extends Lambda implements Function1 {
        /**
         * Single shared instance, assigned in the static initializer; the class has no other
         * fields.
         */
        public static final AboutFragment.RowClickAction INSTANCE;

        /**
         * Entry point for callers holding a Function1: casts the argument to AboutRow, which
         * throws ClassCastException for any other type, and returns Unit because the row action
         * yields nothing.
         */
        @Override
        public Object invoke(Object row) {
            this.invoke((AboutRow)row);
            return Unit.INSTANCE;
        }

        public final void invoke(AboutRow aboutRow) {
            // A null row fails here rather than at the action call.
            Intrinsics.checkParameterIsNotNull(aboutRow, "aboutRow");
            aboutRow.action.invoke();
        }

        RowClickAction() {
            // Arity 1 tells the Lambda base that this function takes one argument.
            super(1);
        }

        static {
            AboutFragment.RowClickAction instance = new AboutFragment.RowClickAction();
            INSTANCE = instance;
        }
    }
}
