/*
 * Reads a bundle flag that asks for take-profit/stop-loss price input; a null bundle counts as
 * unset. When the flag is set and the settings are not already price-based, it returns a new
 * CustomTpSl with isPrice set.
 */
package app.trade.linked

import android.os.Bundle
import watt.app.android.bean.CustomTpSl

object PriceInputArgs {

    fun isPriceInputRequested(bundle: Bundle?): Boolean {
        return bundle?.getBoolean("ARG_TP_SL_PRICE_INPUT", false) == true
    }

    fun applyPriceInput(settings: CustomTpSl, bundle: Bundle?): CustomTpSl {
        if (!isPriceInputRequested(bundle) || settings.isPrice) return settings

        val adjusted = CustomTpSl().apply {
            isPrice = true
        }
        return adjusted
    }
}
