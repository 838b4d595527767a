package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banking.bankinglibrary.R

/**
 * The dialog shown while a screen saves: the given layout, which the user can not dismiss; the
 * screen dismisses it when the save is over.
 */
class SavingDialogFragment(private val layoutId: Int) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    /** The layout's spinner and its text, which the screen changes when the save is over. */
    lateinit var progressView: View
    lateinit var textView: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.requireViewById<View>(R.id.saving_progress)
        textView = view.requireViewById<TextView>(R.id.saving_text)
    }
}
