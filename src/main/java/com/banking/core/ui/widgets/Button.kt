/*
 * A compound button that inflates a layout holding an inner frame and a text view, and reads its
 * text, style and enabled flag from XML attributes. Background and text color come from an
 * optional ButtonStyleProvider. Each setter stores its value and copies the enabled flag to this
 * view and both children. Setters call refreshView() only after init has finished, so construction
 * styles the view once. onMeasure fixes the frame height and picks its width from the text and the
 * width spec.
 */
package com.banking.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import buttons.ButtonStyleProvider
import com.banking.core.R

class Button @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    /**
     * Also set as the content description. An equal value is ignored, so it causes no extra
     * refresh.
     */
    var text: CharSequence? = null
        set(value) {
            if (field == value) return
            field = value
            contentDescription = value
            applyEnabledState()
            if (initialized) {
                refreshView()
            }
        }

    private var style: Style = Style.PRIMARY
    private var enabled: Boolean = true
    private var styleProvider: ButtonStyleProvider? = null
    private lateinit var frameLayout: FrameLayout
    private lateinit var textView: TextView
    private val defaultFrameWidth: Int

    // Becomes true once construction is done; until then setters skip refreshView().
    private var initialized: Boolean = false

    /**
     * Backed by the private enabled field rather than the view's own enabled state;
     * applyEnabledState() copies the field into that state.
     */
    private var isButtonEnabled: Boolean
        get() = enabled
        set(value) {
            if (enabled == value) return
            enabled = value
            applyEnabledState()
            if (initialized) {
                refreshView()
            }
        }

    init {
        inflate(getContext(), R.layout.app_button, this)
        frameLayout = findViewById<FrameLayout>(R.id.app_button_frame_layout)!!
        textView = findViewById<TextView>(R.id.app_button_text_view)!!
        // Taken from the inflated layout before onMeasure starts overwriting the frame's params.
        defaultFrameWidth = frameLayout.layoutParams.width
        isClickable = true
        isFocusable = true
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.Button, 0, 0)
        text = array.getText(R.styleable.Button_text)
        // The attribute is an enum index: 0 is PRIMARY and 1 is SECONDARY, and any other value
        // throws. Since style starts as PRIMARY, index 0 returns early.
        setStyle(Style.values()[array.getInteger(R.styleable.Button_style, 0)])
        isButtonEnabled = array.getBoolean(R.styleable.Button_isButtonEnabled, true)
        array.recycle()
        refreshView()
        initialized = true
    }

    private fun setStyle(value: Style) {
        val oldValue = style
        if (oldValue == value) return
        style = value
        applyEnabledState()
        if (initialized) {
            refreshView()
        }
    }

    /**
     * With no provider the background becomes null. The text color keeps its previous value,
     * because a null color is not applied.
     */
    fun refreshView() {
        val drawable = styleProvider?.getBackgroundDrawable(context, style)
        frameLayout.background = drawable

        val textColor = styleProvider?.getTextColor(style)
        textView.text = text

        textColor?.let { color ->
            textView.setTextColor(color)
        }
        applyEnabledState()
    }

    fun disable() {
        isButtonEnabled = false
    }

    fun enable() {
        isButtonEnabled = true
    }

    fun setStyleProvider(provider: ButtonStyleProvider?) {
        styleProvider = provider
        applyEnabledState()
        if (initialized) {
            refreshView()
        }
    }

    fun applyEnabledState() {
        isEnabled = enabled
        frameLayout.isEnabled = enabled
        textView.isEnabled = enabled
    }
    
    /**
     * For example, with button_height at 48px and empty text, the frame is 48 by 48. With text and
     * an EXACTLY spec of 300px, it is 300 wide. Otherwise it takes the layout's default width.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resources.getDimensionPixelSize(R.dimen.button_height)
        val params = frameLayout.layoutParams
        params.height = height
        if (text.isNullOrEmpty()) {
            params.width = height
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            params.width = MeasureSpec.getSize(widthMeasureSpec)
        } else {
            params.width = defaultFrameWidth
        }
        frameLayout.layoutParams = params
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Text that wraps onto several lines would not fit the fixed height, so the frame is
        // measured again with a wrap-content height.
        if (textView.lineCount > 1) {
            val params = frameLayout.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            frameLayout.layoutParams = params
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    enum class Style { PRIMARY, SECONDARY }
}
