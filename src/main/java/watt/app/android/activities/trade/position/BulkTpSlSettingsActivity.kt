/*
 * Collects one take-profit and one stop-loss value for a bulk operation, in either price mode
 * (decimals) or points mode (whole numbers), and returns them to the caller as result extras.
 * onCreate restores the mode and texts, then wires the mode radio group, the step buttons and
 * confirm. refreshInputMode swaps key listeners and filters whenever the mode changes.
 * validateInput gates both stepping and confirming. On confirm, the dialog's block checks the
 * current account and either opens a web view or sets RESULT_OK with the values and finishes.
 */
package watt.app.android.activities.trade.position

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import com.pelrivio.R
import app.session.TradeAccountManager
import java.math.BigDecimal
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.databinding.ActivityBulkTpSlSettingsBinding
import watt.app.android.preference.AppSp
import watt.app.android.utils.DecimalFormatHelper
import watt.app.android.utils.PrivilegeUtils
import watt.app.android.webapi.ApiDic

class BulkTpSlSettingsActivity : MyBaseActivity() {
    private lateinit var binding: ActivityBulkTpSlSettingsBinding
    private lateinit var takeProfitInput: EditText
    private lateinit var stopLossInput: EditText
    /**
     * True when values are prices with decimals, false for whole points; after onCreate it changes
     * only through setPriceMode.
     */
    private var priceMode = false

    override fun shouldRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_tp_sl_settings)
        // The binding comes from the last child of contentLayout, so it depends on the layout just
        // set being that child.
        binding = ActivityBulkTpSlSettingsBinding.bind(contentLayout.getChildAt(contentLayout.childCount - 1))
        takeProfitInput = binding.numberTickerTp.inputEdit
        stopLossInput = binding.numberTickerSl.inputEdit

        header.setTitle(R.string.bulk_operation_tp_sl)
        header.editText.setVisibility(View.GONE)
        header.backButton.setOnClickListener { finish() }

        // Saved state takes precedence over the stored preference, which is read only on a fresh
        // start.
        priceMode = savedInstanceState?.getBoolean(STATE_PRICE_MODE) ?: AppSp.isBatchTpslPriceMode()
        binding.rgTpslMode.check(
            if (priceMode) R.id.abo_tpsl_mode_price else R.id.abo_tpsl_mode_points
        )
        // Runs before the texts are restored, so restored text passes through the filters of the
        // restored mode.
        refreshInputMode()
        takeProfitInput.setText(savedInstanceState?.getString(STATE_TAKE_PROFIT).orEmpty())
        stopLossInput.setText(savedInstanceState?.getString(STATE_STOP_LOSS).orEmpty())

        // Attached after the initial check(), so restoring the checked button does not call
        // setPriceMode, clear the inputs or rewrite the preference.
        binding.rgTpslMode.setOnCheckedChangeListener { _, checkedId ->
            setPriceMode(checkedId == R.id.abo_tpsl_mode_price)
        }
        binding.numberTickerTp.increaseButton.setOnClickListener { adjustValue(takeProfitInput, true) }
        binding.numberTickerTp.decreaseButton.setOnClickListener { adjustValue(takeProfitInput, false) }
        binding.numberTickerSl.increaseButton.setOnClickListener { adjustValue(stopLossInput, true) }
        binding.numberTickerSl.decreaseButton.setOnClickListener { adjustValue(stopLossInput, false) }
        binding.tvConfirm.setOnClickListener { confirmBulkSettings() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PRICE_MODE, priceMode)
        outState.putString(STATE_TAKE_PROFIT, takeProfitInput.text.toString())
        outState.putString(STATE_STOP_LOSS, stopLossInput.text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun setPriceMode(isPriceMode: Boolean) {
        // Reselecting the current mode returns early, so the inputs are not wiped.
        if (priceMode == isPriceMode) return
        priceMode = isPriceMode
        AppSp.setBatchTpslPriceMode(priceMode)
        // Both fields are cleared because a number typed in one mode means something different in
        // the other.
        takeProfitInput.setText("")
        stopLossInput.setText("")
        takeProfitInput.error = null
        stopLossInput.error = null
        refreshInputMode()
    }

    private fun refreshInputMode() {
        binding.tpslModePoints.setTypeface(null, if (priceMode) Typeface.NORMAL else Typeface.BOLD)
        binding.tpslModePrice.setTypeface(null, if (priceMode) Typeface.BOLD else Typeface.NORMAL)

        // Price mode accepts decimals, points mode only whole numbers
        val keyListener = DigitsKeyListener.getInstance(
            if (priceMode) {
                "0123456789${DecimalFormatHelper.getDecimalSeparator()}."
            } else {
                "0123456789"
            }
        )
        // Points mode relies on the digits-only key listener alone; price mode also limits the
        // text to one separator.
        val filters: Array<InputFilter> = if (priceMode) {
            arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                filterDecimalInput(source, start, end, dest, dstart, dend)
            })
        } else {
            emptyArray()
        }
        takeProfitInput.keyListener = keyListener
        stopLossInput.keyListener = keyListener
        takeProfitInput.filters = filters
        stopLossInput.filters = filters
    }

    private fun adjustValue(input: EditText, increase: Boolean) {
        // Invalid text is left unchanged with its error shown.
        if (!validateInput(input)) return
        // A comma is turned into a dot so BigDecimal can parse it.
        val text = input.text.toString().trim().replace(',', '.')
        var value = if (text.isEmpty()) BigDecimal.ZERO else BigDecimal(text)
        // One price tick in price mode, one point otherwise
        val stepValue = if (priceMode) {
            // One tick is 10^-digits, so with the default of 5 digits the step is 0.00001.
            BigDecimal.ONE.movePointLeft(
                intent.getIntExtra("bulk_tp_sl_price_digits", 5)
            )
        } else {
            BigDecimal.ONE
        }
        // The result is clamped at zero, so decreasing "0" gives -1 and then 0.
        value = value.add(if (increase) stepValue else stepValue.negate()).max(BigDecimal.ZERO)
        if (!priceMode) {
            // The cap keeps the text parseable by toIntOrNull in validateInput.
            value = value.min(BigDecimal.valueOf(Int.MAX_VALUE.toLong()))
        }
        // stripTrailingZeros turns 1.23000 into 1.23, and toPlainString keeps 11 from printing as
        // 1.1E+1; the dot is then swapped back to the locale separator.
        input.setText(
            value.stripTrailingZeros()
                .toPlainString()
                .replace(".", DecimalFormatHelper.getDecimalSeparator())
        )
        // Moves the caret to the end after setText.
        input.setSelection(input.text.length)
    }

    private fun confirmBulkSettings() {
        // Both fields are validated before the check, so both show their errors at once.
        val takeProfitValid = validateInput(takeProfitInput)
        val stopLossValid = validateInput(stopLossInput)
        if (!takeProfitValid || !stopLossValid) return

        showMessageDialog(getString(R.string.bulk_operation_tpsl_all)) {
            val account = TradeAccountManager.getInstance().getCurrentAccount()
            if (account == null) {
                showToastIfNotBlank(getString(R.string.ret_invalid_status))
                return@showMessageDialog
            }
            // Live accounts need the basic VIP privilege
            if (!account.tc_isDemoAccount() && !PrivilegeUtils.isBasicVipLevel(account)) {
                openWebViewWithUrl(
                    ApiDic.SERVICE_TYPE.VIP_BASIC.value,
                    ApiDic.SERVICE_SHOULD_PAY.LIVE_TRADING.value
                )
                return@showMessageDialog
            }

            // Disabling the button blocks a second confirm before finish completes.
            binding.tvConfirm.isEnabled = false
            // Copying the launching intent returns the caller's own extras along with the trimmed
            // raw texts, which may be empty or use a comma.
            setResult(Activity.RESULT_OK, Intent(intent).apply {
                putExtra("bulk_tp_sl_price_mode", priceMode)
                putExtra("bulk_tp_sl_take_profit", takeProfitInput.text.toString().trim())
                putExtra("bulk_tp_sl_stop_loss", stopLossInput.text.toString().trim())
            })
            finish()
        }
    }

    /**
     * Empty text counts as valid. Price mode accepts a finite, non-negative number with a dot or
     * comma. Points mode accepts a non-negative value that fits in an Int.
     */
    private fun validateInput(input: EditText): Boolean {
        val text = input.text.toString().trim()
        val valid = if (text.isEmpty()) {
            true
        } else if (priceMode) {
            text.replace(',', '.').toDoubleOrNull()?.let { it.isFinite() && it >= 0 } ?: false
        } else {
            text.toIntOrNull()?.let { it >= 0 } ?: false
        }
        input.error = if (valid) null else getString(R.string.ret_invalid_data)
        return valid
    }

    companion object {
        /**
         * These keys use the same strings as the result extras.
         */
        private const val STATE_PRICE_MODE = "bulk_tp_sl_price_mode"
        private const val STATE_TAKE_PROFIT = "bulk_tp_sl_take_profit"
        private const val STATE_STOP_LOSS = "bulk_tp_sl_stop_loss"

        // Rejects an edit unless the resulting text is digits with at most one '.' or ',' separator
        private fun filterDecimalInput(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Builds the text as it would be after the edit: the kept prefix, the inserted chars,
            // then the kept suffix.
            val result = "${dest.subSequence(0, dstart)}${source.subSequence(start, end)}${dest.subSequence(dend, dest.length)}"
            // Returning null accepts the edit and "" drops it, so typing "," after "1.2" gives
            // "1.2,", which fails the pattern and is rejected.
            return if (result.matches(Regex("\\d*([.,]\\d*)?"))) null else ""
        }
    }
}
