/*
 * Adapts wheel value changes into a call to updateWheelsFromState, forwarding the changed index
 * together with shared screen state: both date wheels, Ref holders for the selected dates and
 * times, the label, the formatters, the palette and the callbacks. The listener keeps the same Ref
 * objects it was given, so every change works on their current contents rather than on values
 * captured at construction.
 */
package app.autotrade.cards

import android.widget.TextView
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import watt.app.android.activities.autoTrade.view.AutoTradeWheelView
import watt.app.android.activities.autoTrade.view.updateWheelsFromState

/** Передаёт выбранный индекс колеса вместе с состоянием экрана в [updateWheelsFromState]. */
class WheelSelectionListener(
    val resetCallback: () -> Unit,
    val startDateRef: Ref.ObjectRef<WheelValues?>,
    val endDateRef: Ref.ObjectRef<WheelValues?>,
    val startWheel: AutoTradeWheelView,
    val endWheel: AutoTradeWheelView,
    val startMillis: Ref.LongRef,
    val endMillis: Ref.LongRef,
    val label: TextView,
    val dateFormat: SimpleDateFormat,
    val palette: AutoTradePalette,
    val onSelected: (Long) -> Unit,
    val timeFormat: SimpleDateFormat
) : wheel.ValueChangeListener {
    /**
     * startMillis and endMillis are passed unchanged as the startSeconds and endSeconds arguments;
     * no unit conversion happens here.
     */
    override fun onValueChanged(value: Int) {
        updateWheelsFromState(onReset = resetCallback,
            startDateState = startDateRef,
            endDateState = endDateRef,
            startWheel = startWheel,
            endWheel = endWheel,
            startSeconds = startMillis,
            endSeconds = endMillis,
            label = label,
            dateFormat = dateFormat,
            palette = palette,
            onSelected = onSelected,
            timeFormat = timeFormat,
            changed = value)
    }
}
