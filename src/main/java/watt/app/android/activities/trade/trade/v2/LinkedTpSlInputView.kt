/*
 * Keeps take-profit and stop-loss in step for one order, each entered three ways: points, price
 * and profit. Each side remembers only the field last typed into, as its fixed type and value.
 * updateFromFixed turns that into all three numbers through TpSlCalculator, using
 * TradeMarginCalculator to convert between price and profit, and writes them back to the other
 * fields. bind must supply the symbol, side, open price and lots, since with no symbol every field
 * is cleared. The isUpdating flag keeps the view's own setText calls from re-entering its
 * watchers, and the listener receives both computed prices.
 */
package watt.app.android.activities.trade.trade.v2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout

import app.trade.linked.TpSlCalculator

import com.pelrivio.R

import skin.support.widget.SkinCompatSupportable

import watt.app.android.bean.WtSymbol
import watt.app.android.utils.NumberFormatUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.utils.TradeMarginCalculator

class LinkedTpSlInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SkinCompatSupportable {

    private val tpPointsInput: EditText
    private val tpPriceInput: EditText
    private val tpProfitInput: EditText
    private val slPointsInput: EditText
    private val slPriceInput: EditText
    private val slProfitInput: EditText

    /**
     * All six fields in a fixed order, used to find the focused one and to restyle them in
     * applySkin.
     */
    private val inputs: List<EditText>

    /**
     * Order context set by bind; while symbol is null, updateFromFixed blanks every field.
     */
    private var symbol: WtSymbol? = null
    private var isBuy: Boolean = true
    private var openPrice: Double = 0.0
    private var lots: Double = 0.0

    /**
     * Each side's fixed type says which field the user last committed, and its value is that
     * field's parsed number, the only input the other two fields are derived from.
     */
    private var tpFixedType: LinkedTpSlFixedType = LinkedTpSlFixedType.NONE
    private var tpFixedValue: Double = 0.0

    private var slFixedType: LinkedTpSlFixedType = LinkedTpSlFixedType.NONE
    private var slFixedValue: Double = 0.0

    /**
     * True while updateInputs writes text, so text watchers and focus handlers ignore changes the
     * view makes itself.
     */
    private var isUpdating = false
    private var listener: OnValuesChangedListener? = null

    /**
     * Last computed take-profit price, or 0.0 when the side is cleared; the stop-loss price below
     * follows the same rule.
     */
    var calculatedTpPrice: Double = 0.0
        private set
    var calculatedSlPrice: Double = 0.0
        private set

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_linked_tpsl_input, this, true)

        tpPointsInput = findViewById(R.id.linked_et_tp_points)
        tpPriceInput = findViewById(R.id.linked_et_tp_price)
        tpProfitInput = findViewById(R.id.linked_et_tp_profit)
        slPointsInput = findViewById(R.id.linked_et_sl_points)
        slPriceInput = findViewById(R.id.linked_et_sl_price)
        slProfitInput = findViewById(R.id.linked_et_sl_profit)

        inputs = listOf(
            tpPointsInput,
            tpPriceInput,
            tpProfitInput,
            slPointsInput,
            slPriceInput,
            slProfitInput
        )

        // These steps need the inputs found above, so they run after findViewById.
        applyKeyboardType()
        bindListeners()
        applySkin()
    }

    interface OnValuesChangedListener {
        fun onValuesChanged(takeProfitPrice: Double, stopLossPrice: Double)
    }

    fun setOnValuesChangedListener(listener: OnValuesChangedListener?) {
        this.listener = listener
    }

    /**
     * Stores new order context and recomputes both sides from their kept fixed values. The focused
     * field is passed as the source, so text the user is typing is not overwritten, and the
     * listener is called once at the end rather than per side.
     */
    fun bind(symbol: WtSymbol?, isBuy: Boolean, openPrice: Double, lots: Double) {
        this.symbol = symbol
        this.isBuy = isBuy
        this.openPrice = openPrice
        this.lots = lots
        updateFromFixed(true, getFocusedInput(), false)
        updateFromFixed(false, getFocusedInput(), false)
        notifyListener()
    }

    /**
     * Clearing focus first lets that field's focus handler commit its text. Both sides are then
     * rewritten with no source, so no field keeps stale text; these two calls pass notify as
     * false.
     */
    fun refreshAll() {
        getFocusedInput()?.clearFocus()
        updateFromFixed(true, null, false)
        updateFromFixed(false, null, false)
    }

    /**
     * A positive price becomes the fixed value of type PRICE, while zero or a negative value
     * clears the side and blanks all three fields. Example: setTakeProfitPrice(1.105) fixes PRICE
     * at 1.105 and recomputes points and profit from it.
     */
    fun setTakeProfitPrice(price: Double) {
        if (price > 0) {
            tpFixedType = LinkedTpSlFixedType.PRICE
            tpFixedValue = price
        } else {
            tpFixedType = LinkedTpSlFixedType.NONE
            tpFixedValue = 0.0
        }
        updateFromFixed(true, null, true)
    }

    /**
     * Same rule as setTakeProfitPrice, applied to the stop-loss side.
     */
    fun setStopLossPrice(price: Double) {
        if (price > 0) {
            slFixedType = LinkedTpSlFixedType.PRICE
            slFixedValue = price
        } else {
            slFixedType = LinkedTpSlFixedType.NONE
            slFixedValue = 0.0
        }
        updateFromFixed(false, null, true)
    }

    private fun bindListeners() {
        bindInput(tpPointsInput, true, LinkedTpSlFixedType.POINTS)
        bindInput(tpPriceInput, true, LinkedTpSlFixedType.PRICE)
        bindInput(tpProfitInput, true, LinkedTpSlFixedType.PROFIT)
        bindInput(slPointsInput, false, LinkedTpSlFixedType.POINTS)
        bindInput(slPriceInput, false, LinkedTpSlFixedType.PRICE)
        bindInput(slProfitInput, false, LinkedTpSlFixedType.PROFIT)
    }

    /**
     * Wires one field to its side and type: typing commits the value at once, and losing focus
     * re-commits or clears it.
     */
    private fun bindInput(input: EditText, isTp: Boolean, type: LinkedTpSlFixedType) {
        // An editor action drops focus, which runs the focus handler below; returning false leaves
        // the action's default handling in place.
        input.setOnEditorActionListener { _, _, _ ->
            input.clearFocus()
            false
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Skips the view's own writes and changes to unfocused fields, so only typing in
                // the focused field changes the fixed value.
                if (isUpdating || !input.hasFocus()) return
                val text = s?.toString().orEmpty()
                // Emptying the field clears the whole side; the field is passed as source, so it
                // stays empty while the other two blank.
                if (text.isBlank()) {
                    storeFixed(isTp, LinkedTpSlFixedType.NONE, 0.0)
                    updateFromFixed(isTp, input, true)
                    return
                }
                val separator = NumberFormatUtils.getSeparator()
                val value = TpSlCalculator.parseLocalizedDouble(text, separator)
                // When parseLocalizedDouble returns null, the fixed value and the other fields are
                // left as they were.
                if (value != null) {
                    storeFixed(isTp, type, value)
                    updateFromFixed(isTp, input, true)
                }
            }
        })
        // On losing focus, text is committed only if this field still owns the side's fixed type,
        // so leaving a field whose value was derived does not take over the side. A blank derived
        // field is refilled by the rewrite below, which passes no source and so also reformats
        // this field.
        input.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !isUpdating) {
                val text = input.text?.toString().orEmpty()
                if (text.isBlank()) {
                    if (getFixedType(isTp) == type) {
                        storeFixed(isTp, LinkedTpSlFixedType.NONE, 0.0)
                    }
                } else {
                    val separator = NumberFormatUtils.getSeparator()
                    val value = TpSlCalculator.parseLocalizedDouble(text, separator)
                    if (value != null && getFixedType(isTp) == type) {
                        storeFixed(isTp, type, value)
                    }
                }
                updateFromFixed(isTp, null, true)
            }
        }
    }

    /**
     * Points accept a sign and digits, prices accept digits and the decimal separator, and profit
     * accepts all three. The separator is read once, at construction.
     */
    private fun applyKeyboardType() {
        val separator = NumberFormatUtils.getSeparator()
        val signedDecimal = DigitsKeyListener.getInstance("-0123456789$separator")
        val unsignedDecimal = DigitsKeyListener.getInstance("0123456789$separator")
        val signed = DigitsKeyListener.getInstance("-0123456789")

        tpPointsInput.keyListener = signed
        slPointsInput.keyListener = signed
        tpPriceInput.keyListener = unsignedDecimal
        slPriceInput.keyListener = unsignedDecimal
        tpProfitInput.keyListener = signedDecimal
        slProfitInput.keyListener = signedDecimal
    }

    private fun getFixedType(isTp: Boolean): LinkedTpSlFixedType {
        return if (isTp) tpFixedType else slFixedType
    }

    private fun storeFixed(isTp: Boolean, type: LinkedTpSlFixedType, value: Double) {
        if (isTp) {
            tpFixedType = type
            tpFixedValue = value
        } else {
            slFixedType = type
            slFixedValue = value
        }
    }

    /**
     * Derives all three values for one side from its fixed type and value, stores the computed
     * price, and writes text to every field except source. The side is cleared when nothing is
     * fixed, no symbol is bound, or the calculator returns null.
     */
    private fun updateFromFixed(isTp: Boolean, source: EditText?, notify: Boolean) {
        val sym = symbol
        val pointsInput = if (isTp) tpPointsInput else slPointsInput
        val priceInput = if (isTp) tpPriceInput else slPriceInput
        val profitInput = if (isTp) tpProfitInput else slProfitInput

        val fixedType = getFixedType(isTp)
        val fixedValue = if (isTp) tpFixedValue else slFixedValue

        if (fixedType == LinkedTpSlFixedType.NONE || sym == null) {
            if (isTp) calculatedTpPrice = 0.0 else calculatedSlPrice = 0.0
            updateInputs(source, pointsInput, priceInput, profitInput, "", "", "")
            if (notify) {
                notifyListener()
            }
            return
        }

        // Without positive lots and a positive open price, the conversion yields 0.0 rather than
        // calling TradeMarginCalculator.
        val priceToPoints: (Double) -> Double = { price ->
            if (lots > 0 && openPrice > 0 && price > 0) {
                // Returns calcProfitForSide's figure for this side, lots and open price at the
                // given price.
                TradeMarginCalculator.calcProfitForSide(sym, isBuy, lots, openPrice, price)
            } else {
                0.0
            }
        }
        // Converts the other way through calcPriceByProfit; a zero value gives 0.0, as do missing
        // lots or a missing open price.
        val pointsToPrice: (Double) -> Double = { points ->
            if (lots > 0 && openPrice > 0 && points != 0.0) {
                TradeMarginCalculator.calcPriceByProfit(sym, isBuy, lots, openPrice, points)
            } else {
                0.0
            }
        }

        // Both sides pass the same arguments, including the inverse of isBuy and the symbol's
        // point; only the calculator function differs.
        val result = if (isTp) {
            TpSlCalculator.calcTakeProfit(
                fixedType,
                fixedValue,
                openPrice,
                sym.point,
                !isBuy,
                priceToPoints,
                pointsToPrice
            )
        } else {
            TpSlCalculator.calcStopLoss(
                fixedType,
                fixedValue,
                openPrice,
                sym.point,
                !isBuy,
                priceToPoints,
                pointsToPrice
            )
        }
        // A null result clears the side just as the no-fixed-type case above does.
        if (result == null) {
            if (isTp) calculatedTpPrice = 0.0 else calculatedSlPrice = 0.0
            updateInputs(source, pointsInput, priceInput, profitInput, "", "", "")
            if (notify) {
                notifyListener()
            }
            return
        }

        if (isTp) {
            calculatedTpPrice = result.price
        } else {
            calculatedSlPrice = result.price
        }

        // Points use toString, price uses the symbol's digits and profit uses two decimals.
        // Example: with digits 3, a price of 1.2 is formatted to three decimal places.
        val pointsText = result.points.toString()
        val priceText = NumberFormatUtils.format(result.price, sym.digits)!!
        val profitText = NumberFormatUtils.format(result.profit, 2)!!
        updateInputs(source, pointsInput, priceInput, profitInput, pointsText, priceText, profitText)
        if (notify) {
            notifyListener()
        }
    }

    private fun updateInputs(
        source: EditText?,
        pointsInput: EditText,
        priceInput: EditText,
        profitInput: EditText,
        pointsText: String,
        priceText: String,
        profitText: String
    ) {
        // Set for the whole write and reset in finally, so an exception from setText cannot leave
        // the watchers muted.
        isUpdating = true
        try {
            // The source field is never rewritten, which keeps the user's partial text and cursor.
            // The other fields are set only when their text differs, which avoids needless watcher
            // calls.
            if (source != pointsInput) {
                if (pointsInput.text?.toString() != pointsText) {
                    pointsInput.setText(pointsText)
                }
            }
            if (source != priceInput) {
                if (priceInput.text?.toString() != priceText) {
                    priceInput.setText(priceText)
                }
            }
            if (source != profitInput) {
                if (profitInput.text?.toString() != profitText) {
                    profitInput.setText(profitText)
                }
            }
        } finally {
            isUpdating = false
        }
    }

    /**
     * Returns the first focused field in inputs order, or null.
     */
    private fun getFocusedInput(): EditText? {
        return inputs.firstOrNull { it.hasFocus() }
    }

    private fun notifyListener() {
        listener?.onValuesChanged(calculatedTpPrice, calculatedSlPrice)
    }

    /**
     * Each field gets its own mutated copy of the drawable so state changes on one background do
     * not reach the others. It falls back to the shared drawable when there is no constant state.
     */
    override fun applySkin() {
        val drawable = ThemeUtils.getDrawableByResource(R.drawable.shape_ed_stroke_radius2)
        inputs.forEach { edittext ->
            edittext.background = drawable?.constantState?.newDrawable()?.mutate() ?: drawable
        }
    }

    companion object
}
