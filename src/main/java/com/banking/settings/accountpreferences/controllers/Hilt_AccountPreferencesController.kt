package com.banking.settings.accountpreferences.controllers

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of [AccountPreferencesController]. The app has no generated dependency injection and the
 * screen has no injected fields, so this class only holds what the screen uses of its base: the
 * content view placed over a progress bar, whose visibility the screen switches while it loads.
 */
abstract class Hilt_AccountPreferencesController : AppCompatActivity() {

    lateinit var progressBar: ProgressBar

    private var baseContent: View? = null

    /** Shows [content] with a centred progress bar above it. */
    fun setBaseContentView(content: View) {
        val frame = FrameLayout(this)
        frame.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        progressBar = ProgressBar(this).apply { visibility = View.GONE }
        frame.addView(progressBar, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        baseContent = content
        setContentView(frame)
    }

    fun setContentVisibility(visibility: Int) {
        baseContent?.visibility = visibility
    }

    /** A request the screen started is over: the progress bar goes and the content shows. */
    open fun onRequestCompleted(requestCode: Int) {
        if (::progressBar.isInitialized) progressBar.visibility = View.GONE
        setContentVisibility(View.VISIBLE)
    }

    /** The session ended: the screen is left. */
    open fun onLogout() {
        if (!isFinishing) finish()
    }
}
