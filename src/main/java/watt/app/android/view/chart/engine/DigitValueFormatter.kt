package watt.app.android.view.chart.engine

import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Locale

/** Axis labels with a fixed number of decimal places, e.g. 1.23450 for 5 digits. */
class DigitValueFormatter(private val digits: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        String.format(Locale.US, "%.${digits.coerceAtLeast(0)}f", value)
}
