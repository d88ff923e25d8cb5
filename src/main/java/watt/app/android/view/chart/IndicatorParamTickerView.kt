/*
 * A horizontal stepper with a minus button, a numeric text field and a plus button keeps a
 * BigDecimal value inside a configured range and decimal precision. configure sets the bounds,
 * step and scale, then writes the clamped value into the field without notifying. Button clicks
 * move the value by one step and notify. Typed text is parsed and only accepted into currentValue
 * when it is in range, yet the listener still receives every typed text. The shared updating flag
 * keeps programmatic writes away from the text watcher, so setValueText does its own parsing and
 * button refresh.
 */
package watt.app.android.view.chart

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelrivio.R
import java.math.BigDecimal
import java.math.RoundingMode
import skin.support.widget.SkinCompatSupportable
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils

class IndicatorParamTickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkinCompatSupportable {

    fun interface OnValueChangedListener {
        fun onValueChanged(value: String)
    }

    private val editText: EditText
    private val decreaseButton: ImageButton
    private val increaseButton: ImageButton

    private var minValue: BigDecimal
    private var maxValue: BigDecimal
    private var stepValue: BigDecimal
    private var decimals: Int = 0
    /**
     * Last value accepted within [minValue, maxValue]. It keeps its previous value while the field
     * holds unparseable or out-of-range text, so the buttons step from that value.
     */
    private var currentValue: BigDecimal
    // Suppresses text watcher callbacks while the text is set programmatically
    private var updating = false
    private var valueChangedListener: OnValueChangedListener? = null

    /**
     * Order matters: the views must exist before setValueText runs, because it refreshes both
     * buttons. Since currentValue starts at minValue (zero), the minus button starts disabled.
     */
    init {
        minValue = BigDecimal.ZERO
        maxValue = MAX_LIMIT
        stepValue = BigDecimal.ONE
        currentValue = minValue

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumWidth = dp(188f)
        minimumHeight = dp(56f)

        decreaseButton = createButton(false)
        addView(decreaseButton)

        editText = EditText(context).apply {
            layoutParams = LayoutParams(dp(92f), ViewGroup.LayoutParams.MATCH_PARENT)
            background = null
            gravity = Gravity.CENTER
            imeOptions = EditorInfo.IME_ACTION_DONE
            setSingleLine(true)
            setPadding(0, 0, 0, 0)
            setSelectAllOnFocus(true)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }
        addView(editText)

        increaseButton = createButton(true)
        addView(increaseButton)

        setupListeners()
        applySkin()
        setValueText("0", notifyChanged = false)
    }

    /**
     * Raw field contents, which can differ from currentValue when the typed text was rejected.
     */
    val valueText: String
        get() = editText.text?.toString().orEmpty()

    fun configure(
        value: Number,
        min: Number,
        max: Number,
        step: Number,
        decimals: Int
    ) {
        require(decimals >= 0) { "decimals must be non-negative" }

        // Bounds and step are rounded to the precision first. For example, min 0.125 with decimals
        // 2 becomes 0.13, and step 0.004 with decimals 2 becomes 0.00, which the step check below
        // rejects.
        var nextMin = toBigDecimal(min).setScale(decimals, RoundingMode.HALF_UP)
        var nextMax = toBigDecimal(max).setScale(decimals, RoundingMode.HALF_UP)
        val nextStep = toBigDecimal(step).setScale(decimals, RoundingMode.HALF_UP)
        if (nextMin > nextMax) {
            throw IllegalArgumentException("min must not be greater than max")
        }
        require(nextStep > BigDecimal.ZERO) { "step must be positive at the configured precision" }

        minValue = nextMin
        maxValue = nextMax
        stepValue = nextStep
        this.decimals = decimals
        // The keyboard allows a decimal point only when decimals is above zero, and a sign only
        // when negative values are reachable.
        editText.inputType = InputType.TYPE_CLASS_NUMBER or
                (if (decimals > 0) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0) or
                (if (minValue < BigDecimal.ZERO) InputType.TYPE_NUMBER_FLAG_SIGNED else 0)

        // An out-of-range value is clamped rather than rejected: with max 500, a value of 1000
        // shows as 500.
        val nextValue = toBigDecimal(value)
            .setScale(decimals, RoundingMode.HALF_UP)
            .coerceIn(minValue, maxValue)
        currentValue = nextValue
        setValueText(formatValue(nextValue), notifyChanged = false)
    }

    /**
     * The updating flag makes the watcher return early during setText, so parsing and the button
     * refresh happen here exactly once. When notifying, the listener receives the given text, not
     * a reformatted one.
     */
    fun setValueText(valueText: String, notifyChanged: Boolean = false) {
        updating = true
        editText.setText(valueText)
        // Moves the cursor to the end of the new text.
        editText.setSelection(editText.text.length)
        updating = false
        updateValueFromText(valueText)
        refreshButtonStates()
        if (notifyChanged) {
            valueChangedListener?.onValueChanged(valueText)
        }
    }

    fun setOnValueChangedListener(listener: OnValueChangedListener?) {
        valueChangedListener = listener
    }

    override fun applySkin() {
        decreaseButton.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.manual_trd_ic_minus))
        increaseButton.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.manual_trd_ic_plus))
        editText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1))
        editText.setHintTextColor(ThemeUtils.getColorByResource(R.color.global_text_2))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        refreshButtonStates()
    }

    private fun setupListeners() {
        decreaseButton.setOnClickListener { stepBy(-1) }
        increaseButton.setOnClickListener { stepBy(1) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Runs only for user edits. A partial entry such as "-" or "1." is still forwarded to
            // the listener even though currentValue is left unchanged.
            override fun afterTextChanged(s: Editable?) {
                if (updating) {
                    return
                }
                val text = s?.toString().orEmpty()
                updateValueFromText(text)
                refreshButtonStates()
                valueChangedListener?.onValueChanged(text)
            }
        })
    }

    private fun createButton(isPlus: Boolean): ImageButton {
        return ImageButton(context).apply {
            layoutParams = LayoutParams(dp(48f), dp(48f))
            background = null
            contentDescription = if (isPlus) "+" else "−"
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(dp(10f), dp(10f), dp(10f), dp(10f))
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
    }

    /**
     * Example: current 1.5, step 0.5, decimals 1 and max 1.8 gives 2.0, which is clamped to 1.8.
     * Pressing plus again yields 1.8 == 1.8, so nothing is rewritten or notified. Both sides share
     * the same scale, so equals matches numerically equal values.
     */
    private fun stepBy(direction: Int) {
        val nextValue = currentValue.add(stepValue.multiply(BigDecimal.valueOf(direction.toLong())))
            .setScale(decimals, RoundingMode.HALF_UP)
            .coerceIn(minValue, maxValue)
        if (nextValue == currentValue) {
            return
        }
        currentValue = nextValue
        setValueText(formatValue(currentValue), notifyChanged = true)
    }

    /**
     * The range check uses the unrounded input: with max 5.00, typing 5.004 is rejected even
     * though it would round to 5.00.
     */
    private fun updateValueFromText(text: String) {
        val value = parseInput(text) ?: return
        if (value > maxValue || value < minValue) {
            return
        }
        currentValue = value.setScale(decimals, RoundingMode.HALF_UP)
    }

    private fun parseInput(text: String): BigDecimal? {
        // A comma is accepted as the decimal separator. Lone sign or point fragments return null
        // instead of failing to parse.
        val normalized = text.trim().replace(',', '.')
        if (normalized.isEmpty() || normalized == "-" || normalized == "." || normalized == "-.") {
            return null
        }
        return normalized.toBigDecimalOrNull()
    }

    private fun toBigDecimal(value: Number): BigDecimal {
        // Going through toString means a Double 0.1 becomes exactly 0.1 rather than its binary
        // expansion.
        return value as? BigDecimal ?: BigDecimal(value.toString())
    }

    /**
     * With decimals 2, the value 2.50 prints as "2.5". toPlainString keeps 100 from appearing as
     * 1E+2, and zero at any scale prints as "0".
     */
    private fun formatValue(value: BigDecimal): String {
        val normalized = value
            .setScale(decimals, RoundingMode.HALF_UP)
            .stripTrailingZeros()
        return if (normalized.compareTo(BigDecimal.ZERO) == 0) "0" else normalized.toPlainString()
    }

    private fun refreshButtonStates() {
        setButtonState(decreaseButton, currentValue > minValue)
        setButtonState(increaseButton, currentValue < maxValue)
    }

    /**
     * The enabled state combines the view's own enabled flag with the bound check. Disabled
     * buttons are drawn at 35% opacity.
     */
    private fun setButtonState(button: View, enabled: Boolean) {
        val finalEnabled = isEnabled && enabled
        button.isEnabled = finalEnabled
        button.alpha = if (finalEnabled) 1f else 0.35f
    }

    private fun dp(value: Float): Int {
        return DimenUtils.dpToPx(context, value).toInt()
    }

    companion object {
        /**
         * Upper bound used until configure is called.
         */
        private val MAX_LIMIT = BigDecimal("999999999")
    }
}
