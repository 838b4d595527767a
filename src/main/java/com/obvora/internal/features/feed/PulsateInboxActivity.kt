/*
 * Hosts the inbox screens and drives them from PulsateInboxViewModel. onCreate inflates the
 * layout, builds the feed-to-thread navigation graph in code, and then observes three LiveData
 * streams from the view model. Once the user data reports authorized, the view model is asked to
 * load from the intent extras. Emitted destinations are navigated to, and non-empty alert messages
 * appear in a dialog. The companion's createIntent builds the launch intent that carries those
 * extras.
 */
package com.obvora.internal.features.feed

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.obvora.R
import com.obvora.databinding.ActivityInboxBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.feed.feed.ui.PulsateFeedFragment
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel
import com.obvora.internal.features.feed.thread.PulsateThreadFragment

internal class PulsateInboxActivity : AppCompatActivity() {
    /**
     * Nullable so onDestroy can drop the view tree; it is only non-null between onCreate and
     * onDestroy.
     */
    private var mBinding: ActivityInboxBinding? = null
    private val mViewModel: PulsateInboxViewModel by viewModels()
    private val mFeedViewModel: PulsateFeedViewModel by viewModels()

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?
        if (isTaskRoot && navHostFragment?.childFragmentManager?.backStackEntryCount == 0 && supportFragmentManager.backStackEntryCount == 0) {
            // Reached only when this activity is the task root and neither back stack has entries,
            // so back finishes the activity with its exit transition.
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityInboxBinding.inflate(layoutInflater)

        // The nav host fragment lives in this inflated layout, so setupNavigation has to run after
        // setContentView.
        setContentView(mBinding!!.root)
        setupNavigation()

        // These observers are tied to the activity's lifecycle, so values arrive only while it is
        // started and they stop after destroy.
        mViewModel.getPulsateUserDataLiveData().observe(this) { inboxDBO ->
            if (inboxDBO?.isAuthorized == true) {
                // do not run if intent contains flag to prevent replay
                if ((intent != null) && ((intent.flags.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) == 0)) {
                    // The extras may be null and are passed on as they are.
                    mViewModel.loadFragment(intent.extras)
                }
            }
        }

        mViewModel.getAlertMessageLiveData().observe(this) { message ->
            if (message.isNullOrEmpty().not()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Notification Error")
                builder.setMessage(message)
                // The empty listener means OK only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok) { _, _ -> }
                builder.show()
            }
        }

        // A failing navigation call is caught and handed to reportException, so it cannot crash the
        // activity.
        mViewModel.getNavigationDestinationLiveData().observe(this) { destination ->
            destination?.let {
                try {
                    Navigation.findNavController(this, R.id.pulsate_nav_host_fragment).navigate(it)
                } catch (exp: Exception) {
                    PulsateProvider.getDI().reportException(exp)
                }
            }
        }
    }

    /**
     * The inbox's screens: the feed first, and the conversation that a feed item or the new
     * thread button opens.
     */
    private fun setupNavigation() {
        // A non-null cast, so this throws if the layout has no NavHostFragment under that id.
        val navHost = supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        val provider = navController.navigatorProvider
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        // The graph is assembled by hand from the controller's own navigators, so the destinations
        // use the same FragmentNavigator the host registered.
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        graph.id = R.id.pulsate_nav_graph
        val feed = FragmentNavigator.Destination(fragmentNavigator)
        feed.id = R.id.pulsateFeedFragment
        feed.setClassName(PulsateFeedFragment::class.java.name)
        // The action id lets the feed open the thread by action rather than by destination id.
        feed.putAction(
            R.id.action_pulsateFeedFragment_to_pulsateThreadFragment,
            NavAction(R.id.pulsateThreadFragment)
        )
        val thread = FragmentNavigator.Destination(fragmentNavigator)
        thread.id = R.id.pulsateThreadFragment
        thread.setClassName(PulsateThreadFragment::class.java.name)
        graph.addDestination(feed)
        graph.addDestination(thread)
        graph.setStartDestination(R.id.pulsateFeedFragment)
        // Assigning the graph last, after both destinations and the start destination are set,
        // makes the controller show the feed.
        navController.graph = graph
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so the destroyed activity no longer holds its views.
        mBinding = null
    }

    /**
     * Up goes to the parent screen of the inbox's navigation; from a deep link it rebuilds the
     * stack the link skipped, as the navigation library does for an activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController: NavController = Navigation.findNavController(this, R.id.pulsate_nav_host_fragment)
        // Falls back to the default Up behaviour when the controller has nothing to navigate up
        // to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    companion object {
        /**
         * LiveData observers that wrap a Kotlin function: each hands its value to the function
         * unchanged.
         */
        @JvmStatic
        fun notifyAlertObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun notifyNavigationObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @JvmStatic
        fun notifyUserDataObserver(function: (Any?) -> Any?, value: Any?): Any? = function(value)

        @Suppress("UnsafeCallOnNullableType")
        @JvmStatic
        fun createIntent(
            startActivity: String,
            guid: String,
            expiry: String,
            ctaOrigin: PulsateConstants.CTAOrigin,
        ): Intent {
            // The context is the application, not an activity.
            val context = PulsateProvider.getDI().application()
            val intent = Intent(context, PulsateInboxActivity::class.java).apply {
                putExtra("PULSATE_ACTIVITY_NAME", startActivity)
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
                // An application context has no task, so NEW_TASK is needed to start the activity.
                // CLEAR_TOP removes any activities above an existing instance in its task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            return intent
        }
    }
}
