/*
 * Labels the chart bar at an axis index from its timestamp in seconds. The series period chooses
 * the rule: below 60, midnight bars show month-day and all others hour:minute; below 1440, a
 * change of day from the previous bar shows month-day; otherwise, a change of month shows the
 * month number.
 */
package app.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter
import watt.app.android.bean.BarSeries
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BarDateFormatter(
    private val barData: BarSeries
) : ValueFormatter() {
    private val monthFormat = SimpleDateFormat("MM", Locale.getDefault())
    private val dateFormatter: SimpleDateFormat = SimpleDateFormat("MM-dd", Locale.getDefault())
    private val timeFormat: SimpleDateFormat? = SimpleDateFormat("HH:mm", Locale.getDefault())
    override fun getFormattedValue(value: Float): String {
        val numIndex = value.toInt()
        // value.toInt() truncates toward zero, so 2.7 labels bar 2 and -0.5 labels bar 0; indexes
        // outside the series get an empty label.
        if (numIndex < 0 || numIndex >= barData.barCount) {
            return ""
        }

        // Compare with the previous bar's timestamp to detect day and month boundaries
        val pre = if (numIndex < 1) numIndex else numIndex - 1
        val currentTimeStamp = barData.dates[numIndex]
        // At index 0, pre is also 0, so both calendars match and no day or month change is ever
        // found for the first bar.
        val preTimeStamp = barData.dates[pre]
        // Timestamps are stored in seconds, while Date and Calendar take milliseconds.
        val date = Date(currentTimeStamp * 1000L)
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentTimeStamp * 1000L
        val previousCalendar = Calendar.getInstance()
        previousCalendar.timeInMillis = preTimeStamp * 1000L
        if (barData.period < 60) {
            // Show the date at midnight, otherwise the time
            if (0 == currentCalendar[Calendar.HOUR_OF_DAY] && 0 == currentCalendar[Calendar.MINUTE]) {
                return dateFormatter.format(date)
            }
            return timeFormat!!.format(date)
        } else if (barData.period < 1440) {
            // Show the date when the day changes, otherwise the time
            if (currentCalendar[Calendar.DAY_OF_YEAR] != previousCalendar[Calendar.DAY_OF_YEAR]) {
                return dateFormatter.format(date)
            }
            return timeFormat!!.format(date)
        } else {
            // Show the month when the month changes, otherwise the date
            if (currentCalendar[Calendar.MONTH] != previousCalendar[Calendar.MONTH]) {
                return monthFormat.format(date)
            }
            return dateFormatter.format(date)
        }
    }
}
