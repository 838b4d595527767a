/*
 * Shows full-screen bottom popups that ask the user to opt in to foreground or background
 * location. On opt-in they enable location updates and request the matching runtime permission.
 * Each public create call posts to the activity's content view, which hands off through
 * runOnUiThread to an inflate step; that step builds a PopupWindow sized from the display and
 * shows it. A further post on the popup's root then wires the buttons and makes the content
 * visible. The caller's listener hears of every close through the dismiss listener, and once more
 * from whichever button was pressed. Permission results reach the activity under the request code
 * given at construction.
 */
package com.obvora.internal.features.location.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat.checkSelfPermission
import com.obvora.databinding.BigInAppMessageBackgroundLocationBinding
import com.obvora.databinding.BigInAppMessageLocationBinding
import com.obvora.internal.PulsateProvider
import com.obvora.internal.view.PulsateOnSingleClickListener

/**
 * Holds the hosting activity and the request code used for every permission request these popups
 * make; the nested runnables and listeners reach both through this instance.
 */
class PulsateBigInAppLocation(
        private val mActivity: Activity,
        private val mRequestCode: Int
) {
    private val mLayoutInflater: LayoutInflater

    init {
        // The !! throws a NullPointerException if the decor view has no android.R.id.content
        // frame; the inflater then uses that view's context, so popup layouts inflate with its
        // resources and theme.
        val rootView = mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        mLayoutInflater = LayoutInflater.from(rootView.context)
    }

    /**
     * Returns at once: the popup is built later on the main thread, once the content view runs the
     * posted runnable. This class keeps no guard against repeat calls;
     * PulsateLocationPermissionManagerPrivate tracks whether a popup is already open.
     */
    fun createLocationPermissionInApp(listener: PulsateOnSingleClickListener) {
        val rootView = mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        rootView.post(LocationPopupRunnable(this, rootView, listener))
    }

    /**
     * Takes the same deferred path as createLocationPermissionInApp, but ends in the
     * background-location layout, whose opt-in asks only for ACCESS_BACKGROUND_LOCATION.
     */
    fun createBackgroundLocationPermissionInApp(listener: PulsateOnSingleClickListener) {
        val rootView = mActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        rootView.post(BackgroundPopupRunnable(this, rootView, listener))
    }

    /**
     * First hop of the foreground chain: content-view post, then runOnUiThread, then
     * InflateLocationRunnable, then BindPopupRunnable.
     */
    private class LocationPopupRunnable(
        private val location: PulsateBigInAppLocation,
        private val rootView: ViewGroup,
        private val listener: PulsateOnSingleClickListener
    ) : Runnable {
        override fun run() {
            postLocationPopup(location, rootView, listener)
        }
    }

    private class BackgroundPopupRunnable(
        private val location: PulsateBigInAppLocation,
        private val rootView: ViewGroup,
        private val listener: PulsateOnSingleClickListener
    ) : Runnable {
        override fun run() {
            postBackgroundLocationPopup(location, rootView, listener)
        }
    }

    private class InflateLocationRunnable(
        private val location: PulsateBigInAppLocation,
        private val rootView: ViewGroup,
        private val listener: PulsateOnSingleClickListener
    ) : Runnable {
        override fun run() {
            inflateLocationPopup(location, rootView, listener)
        }
    }

    /**
     * Posted on the background popup's root by inflateBackgroundPopup, so the buttons are bound
     * only after the popup has been shown.
     */
    private class BindBackgroundPopupRunnable(
        private val binding: BigInAppMessageBackgroundLocationBinding,
        private val popupWindow: PopupWindow,
        private val listener: PulsateOnSingleClickListener,
        private val location: PulsateBigInAppLocation
    ) : Runnable {
        override fun run() {
            bindBackgroundPopupButtons(binding, popupWindow, listener, location)
        }
    }

    companion object {

        private fun postLocationPopup(
            location: PulsateBigInAppLocation,
            rootView: ViewGroup,
            listener: PulsateOnSingleClickListener
        ) {
            // rootView.post already delivers on the main thread, so runOnUiThread runs the inflate
            // step immediately instead of queuing it a second time.
            location.mActivity.runOnUiThread(InflateLocationRunnable(location, rootView, listener))
        }

        private fun postBackgroundLocationPopup(
            location: PulsateBigInAppLocation,
            rootView: ViewGroup,
            listener: PulsateOnSingleClickListener
        ) {
            location.mActivity.runOnUiThread(
                InflateBackgroundPopupRunnable(
                    location,
                    rootView,
                    listener
                )
            )
        }

        private class InflateBackgroundPopupRunnable(
            private val location: PulsateBigInAppLocation,
            private val rootView: ViewGroup,
            private val listener: PulsateOnSingleClickListener
        ) : Runnable {
            override fun run() {
                inflateBackgroundPopup(location, rootView, listener)
            }
        }

        /**
         * Builds and shows the foreground popup while its content is still invisible;
         * BindPopupRunnable wires the buttons on a later main-thread turn.
         */
        private fun inflateLocationPopup(
                location: PulsateBigInAppLocation,
                rootView: ViewGroup,
                listener: PulsateOnSingleClickListener
        ) {
            val binding = BigInAppMessageLocationBinding.inflate(location.mLayoutInflater)

            // Stays INVISIBLE until bindBigLocationPopupButtons runs, so the layout never appears
            // with unwired buttons.
            binding.root.visibility = View.INVISIBLE
            val display = location.mActivity.windowManager.defaultDisplay
            val size = Point()
            // Fills size with the display's width and height in pixels. For a 1080×2340 display,
            // the popup below is 1080 wide and 2330 high.
            display.getSize(size)

            // The final true makes the popup focusable, so it takes key input, and the back key
            // dismisses it.
            val popupWindow = PopupWindow(
                binding.root,
                size.x,
                size.y - 10,
                true
            )
            // Anchored to the bottom edge with no offset, so the 10-pixel height shortfall leaves
            // its gap at the top.
            popupWindow.showAtLocation(
                    rootView,
                    Gravity.BOTTOM,
                    0,
                    0
            )
            // Dismissal can only happen after this method returns, so every close reaches
            // InAppDismissListener, whether by a button, the back key or otherwise.
            popupWindow.setOnDismissListener(
                InAppDismissListener(listener)
            )

            // Posting to the popup's own root runs the binding step after the current main-thread
            // work, once the shown popup's view is attached.
            binding.root.post(
                BindPopupRunnable(
                    binding,
                    popupWindow,
                    listener,
                    location
                )
            )
        }

        /**
         * Opt-in enables location updates, closes the popup and notifies the caller. On Android 11
         * and later it then asks for background location if that is not already held; below
         * Android 11 it requests no permission.
         */
        private fun bindBackgroundPopupButtons(
            binding: BigInAppMessageBackgroundLocationBinding,
            popupWindow: PopupWindow,
            listener: PulsateOnSingleClickListener,
            location: PulsateBigInAppLocation
        ) {
            binding.root.visibility = View.VISIBLE

            binding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View?, eventId: String?) {
                    PulsateProvider.getDI().pulsateManager()
                        .setLocationUpdatesEnabled(true)
                    popupWindow.dismiss()
                    // dismiss() has already run InAppDismissListener, which called the listener
                    // with a null view, so this is a second call carrying the clicked view.
                    listener.onSingleClick(v, "")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (checkSelfPermission(
                                location.mActivity,
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                location.mActivity,
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                location.mRequestCode
                            )
                        }
                    }
                }
            })

            binding.btnNotNow.setOnClickListener(
                BackgroundNotNowClickListener(popupWindow, listener)
            )
        }

        @JvmStatic
        fun inflateBackgroundPopup(
            location: PulsateBigInAppLocation,
            rootView: ViewGroup,
            listener: PulsateOnSingleClickListener
        ) {
            val binding =
                BigInAppMessageBackgroundLocationBinding.inflate(location.mLayoutInflater)

            binding.root.visibility = View.INVISIBLE

            val display = location.mActivity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)

            val popupWindow = PopupWindow(
                binding.root,
                size.x,
                size.y - 10,
                true
            )
            popupWindow.showAtLocation(
                rootView,
                Gravity.BOTTOM,
                0,
                0
            )
            popupWindow.setOnDismissListener(
                InAppDismissListener(listener)
            )

            binding.root.post(
                BindBackgroundPopupRunnable(
                    binding,
                    popupWindow,
                    listener,
                    location
                )
            )
        }

        /**
         * Closes the popup without touching location settings or permissions. Combined with the
         * dismiss listener, the caller is notified twice: first with a null view, then with the
         * clicked one.
         */
        private class NotNowClickListener(
            private val popupWindow: PopupWindow,
            private val listener: PulsateOnSingleClickListener
        ) : PulsateOnSingleClickListener() {

            override fun onSingleClick(v: View?, eventId: String?) {
                popupWindow.dismiss()
                listener.onSingleClick(v, "")
            }
        }

        /**
         * Behaves the same as NotNowClickListener, but is attached to the background popup's
         * button.
         */
        private class BackgroundNotNowClickListener(
            private val popupWindow: PopupWindow,
            private val listener: PulsateOnSingleClickListener
        ) : PulsateOnSingleClickListener() {

            override fun onSingleClick(v: View?, eventId: String?) {
                popupWindow.dismiss()
                listener.onSingleClick(v, "")
            }
        }

        /**
         * Turns any popup dismissal into a listener call with a null view and an empty event id.
         */
        private class InAppDismissListener(
            private val listener: PulsateOnSingleClickListener
        ) : PopupWindow.OnDismissListener {

            override fun onDismiss() {
                invokeListenerClick(listener)
            }
        }

        private class BindPopupRunnable(
            val binding: BigInAppMessageLocationBinding,
            private val popupWindow: PopupWindow,
            private val listener: PulsateOnSingleClickListener,
            private val location: PulsateBigInAppLocation
        ) : Runnable {

            override fun run() {
                bindBigLocationPopupButtons(binding, popupWindow, listener, location)
            }
        }

        /**
         * Counterpart of bindBackgroundPopupButtons for the foreground layout; the permissions
         * requested depend on the API level.
         */
        private fun bindBigLocationPopupButtons(
            binding: BigInAppMessageLocationBinding,
            popupWindow: PopupWindow,
            listener: PulsateOnSingleClickListener,
            location: PulsateBigInAppLocation
        ) {
            binding.root.visibility = View.VISIBLE

            binding.btnOptIn.setOnClickListener(object : PulsateOnSingleClickListener() {
                override fun onSingleClick(v: View?, eventId: String?) {
                    // Location updates are enabled before any permission is requested, and stay
                    // enabled whether or not the user then grants it.
                    PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true)
                    popupWindow.dismiss()
                    listener.onSingleClick(v, "")

                    val sdkInt = Build.VERSION.SDK_INT

                    // From Android 11 (R), the system does not grant background location in the
                    // same request as foreground location. So only fine location is asked for
                    // there, and background is left to the separate background popup. On Android
                    // 10 (Q), both are requested together. Below Q, fine location is requested
                    // without a prior check; the system reports an already held permission as
                    // granted without prompting.
                    when {
                        sdkInt >= Build.VERSION_CODES.R -> {
                            if (checkSelfPermission(
                                    location.mActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    location.mActivity,
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    location.mRequestCode
                                )
                            }
                        }
                        sdkInt >= Build.VERSION_CODES.Q -> {
                            if (checkSelfPermission(
                                    location.mActivity,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    location.mActivity,
                                    arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ),
                                    location.mRequestCode
                                )
                            }
                        }
                        else -> {
                            ActivityCompat.requestPermissions(
                                location.mActivity,
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                location.mRequestCode
                            )
                        }
                    }
                }
            })

            binding.btnNotNow.setOnClickListener(
                NotNowClickListener(popupWindow, listener)
            )
        }

        @JvmStatic
        fun invokeListenerClick(listener: PulsateOnSingleClickListener) {
            // The empty event id matches what the button handlers pass, so the caller cannot tell
            // the two kinds of call apart by that argument.
            listener.onSingleClick(null, "")
        }
    }
}
