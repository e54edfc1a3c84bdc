/*
 * Hosts the app's navigation graph, shows one of three toolbars for the current destination, and
 * on creation checks the stored user to decide whether to jump to a chat or away from the pairing
 * screen. A destination listener swaps toolbars. The user check runs in a main-dispatcher
 * coroutine tied to a job that onDestroy cancels. The lifecycle callbacks report start and destroy
 * to MainForegroundService and keep its app-open receiver registered only between onStop and the
 * next onStart.
 */
package com.norvaria.lookoutmessenger.views.activities.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.norvaria.lookoutmessenger.R
import com.norvaria.lookoutmessenger.data_sources.database.AppDatabase
import app.ui.binding.AppBarBinding as ActivityMainBinding
import com.norvaria.lookoutmessenger.services.MainForegroundService
import app.bluetooth.list.coroutines.PairingDirections

import java.util.HashSet

/**
 * An [AppCompatActivity] that hosts the app's navigation destinations and shows the toolbar matching the current one.
 * */
class MainActivity : AppCompatActivity() {

    /**
     * Parent of every coroutine launched from scope, so cancelling it in onDestroy also stops a
     * user check that is still running.
     */
    private val job = Job();
    /**
     * The Main dispatcher keeps the navigate calls in the launched block on the UI thread.
     */
    private val scope = job.let { CoroutineScope(it + Dispatchers.Main) }

    /**
     * Fallback navigate-up listener that returns false, so when the NavController cannot go up,
     * nothing else handles the up action.
     */
    private object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    };

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        this.setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityMainBinding>(
            this, R.layout.activity_main
        )

        val navController: NavController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController;
        // Runs on each destination change, including the first destination once the graph is set.
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->
            lateinit var tb: Toolbar
            // Each branch shows exactly one toolbar, hides the other two and makes the shown one
            // the support action bar. Only the messages and pairing branches also enable the
            // home-as-up button; for example, reaching messagesFragment shows toolbar_chat_state
            // with an up arrow.
            when (destination.id) {
                R.id.dialogsFragment -> {
                    tb = findViewById(R.id.toolbar_connection_state)
                    findViewById<Toolbar>(R.id.toolbar_default).visibility = View.GONE
                    findViewById<Toolbar>(R.id.toolbar_chat_state).visibility = View.GONE
                    findViewById<Toolbar>(R.id.toolbar_connection_state).visibility = View.VISIBLE
                    this.setSupportActionBar(tb)
                }
                R.id.messagesFragment -> {
                    tb = findViewById(R.id.toolbar_chat_state)
                    findViewById<Toolbar>(R.id.toolbar_default).visibility = View.GONE
                    findViewById<Toolbar>(R.id.toolbar_chat_state).visibility = View.VISIBLE
                    findViewById<Toolbar>(R.id.toolbar_connection_state).visibility = View.GONE
                    this.setSupportActionBar(tb)
                    this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    this.supportActionBar?.setHomeButtonEnabled(true)
                }
                R.id.bluetoothParing_Fragment -> {
                    tb = findViewById(R.id.toolbar_default)
                    findViewById<Toolbar>(R.id.toolbar_default).visibility = View.VISIBLE
                    findViewById<Toolbar>(R.id.toolbar_chat_state).visibility = View.GONE
                    findViewById<Toolbar>(R.id.toolbar_connection_state).visibility = View.GONE
                    this.setSupportActionBar(tb)
                    this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    this.supportActionBar?.setHomeButtonEnabled(true)
                }
                else -> {
                    tb = findViewById(R.id.toolbar_default)
                    findViewById<Toolbar>(R.id.toolbar_default).visibility = View.VISIBLE
                    findViewById<Toolbar>(R.id.toolbar_chat_state).visibility = View.GONE
                    findViewById<Toolbar>(R.id.toolbar_connection_state).visibility = View.GONE
                    this.setSupportActionBar(tb)
                }
            };
        }

        // The start destination of the graph (following nested graphs) is the only top-level destination
        val mAppBarConfiguration: AppBarConfiguration = AppBarConfiguration.Builder(
            HashSet<Int>().apply {
                // Descends through nested graphs: if a graph's start destination is itself a
                // NavGraph, its start destination is taken instead, until a plain destination
                // remains.
                var destination: NavDestination? = navController.graph
                while (destination is NavGraph) {
                    destination = destination.findNode(destination.startDestination)
                }
                // The not-null assertion throws if a start destination id does not resolve to a
                // node.
                this.add(destination!!.id)
            }).setFallbackOnNavigateUpListener(FalseSupplier).build()

        // Only toolbar_default is wired to NavigationUI, so only its title and up icon follow the
        // NavController.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_default)
        mAppBarConfiguration.let {
            NavigationUI.setupWithNavController(toolbar, navController, it)
        }

        // The DAO returned by attachmentDao supplies the user record and user count read below.
        val userDao = AppDatabase.getDatabase(application).attachmentDao()

        scope.launch {

            val isUserRegistered = userDao.getUser()
            val destination = navController.currentDestination
            // Without this extra, the default of -1 means there is no dialog to open.
            val dialogId: Long = intent.getLongExtra("MAIN_FOREGROUND_EXTRA_DIALOG_ID", -1L)

            // A user counts as registered only if the count is above zero, the record is non-null
            // and it has a lastConnectedBeaconId. Otherwise the activity stays on its current
            // destination.
            if (!(userDao
                    .getUserCount() > 0 && isUserRegistered != null && isUserRegistered.lastConnectedBeaconId != null)
            ) {
//            user not registered
                return@launch
            } else {
//            user registered
                if (dialogId != -1L) {
                    // A dialog id in the intent takes priority over the current destination. The
                    // second argument is passed as -1.
                    navController.navigate(
                        PairingDirections.factory.actionToMessages(dialogId, -1L)
                    )
                    return@launch
                } else if (destination == null || destination.id != R.id.bluetoothParing_Fragment) {
                    return@launch
                } else if (userDao
                        .getUserCount() > 0 && isUserRegistered.lastConnectedBeaconId != null
                ) {
                    // Moves a registered user from the pairing screen to the dialogs list.
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_bluetoothParingFragment_to_dialogsFragment)
                    )
                }
            }
        }

        // A current destination (a restored one too) has already had its toolbar made the action bar
        if (navController.currentDestination == null) this.setSupportActionBar(toolbar)
    }

    override fun onDestroy() {
        // Cancels the coroutines before the service hooks run.
        job.cancel()
        // The receiver registered in onStop is removed here too, since the activity may be
        // destroyed without being started again.
        MainForegroundService.unregisterAppOpenReceiver(this)
        MainForegroundService.notifyStopped()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registration happens in onStop, so this unregister means the receiver is active only
        // while the activity is stopped.
        MainForegroundService.notifyStarted()
        MainForegroundService.unregisterAppOpenReceiver(this)
    }

    override fun onStop() {
        MainForegroundService.registerAppOpenReceiver(this)
        super.onStop()
    }


    /**
     * Calls the NavController's navigateUp directly, so the AppBarConfiguration and its fallback
     * listener are not consulted here.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = this.findNavController(R.id.navHostFragment)
        return navController.navigateUp()
    }
}
