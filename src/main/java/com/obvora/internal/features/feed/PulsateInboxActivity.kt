package com.obvora.internal.features.feed

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.obvora.R
import com.obvora.databinding.ActivityInboxBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.common.PulsateConstants
import com.obvora.internal.features.feed.feed.ui.PulsateFeedViewModel

internal class PulsateInboxActivity : AppCompatActivity() {
    private var mBinding: ActivityInboxBinding? = null
    private val mViewModel: PulsateInboxViewModel by viewModels()
    private val mFeedViewModel: PulsateFeedViewModel by viewModels()

    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.pulsate_nav_host_fragment) as NavHostFragment?
        if (isTaskRoot && navHostFragment?.childFragmentManager?.backStackEntryCount == 0 && supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityInboxBinding.inflate(layoutInflater)

        setContentView(mBinding!!.root)

        // Every authorized emission reloads from the intent extras, so a later authorized update
        // loads the fragment again.
        mViewModel.getPulsateUserDataLiveData().observe(this) { inboxDBO ->
            if (inboxDBO?.isAuthorized() == true) {
                // do not run if intent contains flag to prevent replay
                if ((intent != null) && ((intent.flags.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)) == 0)) {
                    mViewModel.loadFragment(intent.extras)
                }
            }
        }

        // Null or empty messages show no dialog.
        mViewModel.getAlertMessageLiveData().observe(this) { message ->
            if (message.isNullOrEmpty().not()) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Notification Error")
                builder.setMessage(message)
                builder.e { _, _ -> }
                builder.g()
            }
        }

        // A failing navigation call is caught and handed to reportException, so it cannot crash the
        // activity.
        mViewModel.getNavigationDestinationLiveData().observe(this) { destination ->
            destination?.let {
                try {
                    Navigation.a(R.id.pulsate_nav_host_fragment, this).k(it)
                } catch (exp: Exception) {
                    PulsateProvider.getDI().reportException(exp)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed view hierarchy is not kept reachable from this
        // activity.
        mBinding = null
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController: NavController = Navigation.a(R.id.pulsate_nav_host_fragment, this)

        if (navController.g() == 1) {
            // The only entry in the back stack is the NavGraph, so check if we need
            // to auto copy over the deep link intent as per the documented
            // behavior of Activity.onNavigateUp()
            val activity = navController.b
            @Suppress("SpreadOperator")
            if (activity?.intent?.extras?.getIntArray("android-support-nav:controller:deepLinkIds") != null) {
                // We're at the NavGraph, but not the start destination
                // and we have a deep link intent - auto copy
                if (navController.f) {
                    activity!!.run {
                        val deepLinkIds = intent.extras!!
                            .getIntArray("android-support-nav:controller:deepLinkIds")!!
                            .toMutableList()
                        val deepLinkArgs = intent.extras!!
                            .getParcelableArrayList<Bundle>(
                                "android-support-nav:controller:deepLinkArgs",
                            )
                        var previousDestination: Int = deepLinkIds.removeLast()

                        deepLinkArgs?.let { it.removeLast() }

                        // An empty id list leaves Up unhandled, and false lets the caller fall
                        // back.
                        if (deepLinkIds.isEmpty()) {
                            return false
                        }
                        val dest = NavController.d(navController.h(), previousDestination)
                        previousDestination = if (dest is NavGraph) {
                            NavGraph.Companion.a(dest).h
                        } else {
                            previousDestination
                        }
                        // Extras are copied only when the current destination's h equals the
                        // resolved previous destination. Otherwise Up is not handled here.
                        val copyExtras = navController.f()?.run { h == previousDestination } == true
                        if (copyExtras) {
                            val currentInputs = NavDeepLinkBuilder(navController)
                            // The bundle carries the incoming intent itself plus any
                            // deepLinkExtras it already held, so the rebuilt stack keeps the
                            // original launch data.
                            val extras = Bundle().apply {
                                putParcelable(
                                    "android-support-nav:controller:deepLinkIntent",
                                    this@run.intent,
                                )
                                this@run.intent.extras!!.getBundle("android-support-nav:controller:deepLinkExtras")?.let {
                                    putAll(it)
                                }
                            }

                            currentInputs.b.putExtra(
                                "android-support-nav:controller:deepLinkExtras",
                                extras,
                            )
                            // Each id takes the args at the same index, so a non-null args list
                            // must be at least as long as the id list.
                            deepLinkIds.forEachIndexed { index, destinationId ->
                                val args: Bundle? = deepLinkArgs?.get(index)
                                currentInputs.d.add(NavDeepLinkBuilder.DeepLinkDestination(destinationId, args))

                                if (currentInputs.c != null) {
                                    currentInputs.c()
                                }
                            }
                            currentInputs.a().b()
                            // This activity is closed once the rebuilt stack has been issued, and
                            // control then reaches the final return true.
                            finish()
                        } else {
                            return false
                        }
                    }
                } else {
                    return false
                }
            } else {
                // No deep link to copy: relaunch up to the first parent
                // whose start destination is not the destination we came from
                val currentDestination: NavDestination = navController.f()!!
                var destId = currentDestination.h
                var parent: NavGraph? = currentDestination.b
                // If the current destination is its parent graph's start, the walk moves up one
                // level with destId set to that parent's h, and so on until a parent whose l
                // differs.
                while (parent != null) {
                    if (parent.l != destId) {
                        val args = Bundle()
                        // Incoming deep-link data and its matched arguments are forwarded only
                        // when the intent has a data URI.
                        if (activity != null && activity.intent != null && activity.intent.data != null) {
                            args.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                            val graph = navController.c!!
                            val match = graph.h(NavDeepLinkRequest(activity.intent))
                            if (match != null) {
                                args.putAll(match.a.c(match.b))
                            }
                        }
                        val parentIntent = NavDeepLinkBuilder(navController)
                        // The builder is cleared so the relaunched stack holds only the chosen
                        // parent.
                        parentIntent.d.clear()
                        parentIntent.d.add(NavDeepLinkBuilder.DeepLinkDestination(parent.h, null))
                        if (parentIntent.c != null) {
                            parentIntent.c()
                        }
                        parentIntent.b.putExtra("android-support-nav:controller:deepLinkExtras", args)
                        parentIntent.a().b()
                        activity?.finish()
                        return true
                    }
                    destId = parent.h
                    parent = parent.b
                }
                // Reaching the root without such a parent leaves Up unhandled.
                return false
            }
        } else {
            // We have a valid up stack - use the standard Navigation handling for Up
            if (navController.g.isEmpty()) {
                return false
            } else {
                val currentDest: NavDestination = navController.f()!!
                // If the current destination cannot be popped, Up is reported as unhandled.
                if (navController.m(currentDest.h, true, false) == false) {
                    return false
                }
                return navController.b()
            }
        }
        return true
    }

    companion object {
        @Suppress("UnsafeCallOnNullableType")
        @JvmStatic
        fun createIntent(
            startActivity: String,
            guid: String,
            expiry: String,
            ctaOrigin: PulsateConstants.CTAOrigin,
        ): Intent {
            val context = PulsateProvider.getDI().application()
            val intent = Intent(context, PulsateInboxActivity::class.java).apply {
                putExtra("PULSATE_ACTIVITY_NAME", startActivity)
                putExtra("PULSATE_GUID", guid)
                putExtra("PULSATE_EXPIRY", expiry)
                putExtra("PULSATE_CTA_ORIGIN", ctaOrigin)
                // NEW_TASK lets the intent start from the application context used here. CLEAR_TOP
                // removes activities above an existing instance in that task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            return intent
        }
    }
}
