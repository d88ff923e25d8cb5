/*
 * Shows a bottom sheet with the trading sessions of global markets on a timeline for one day,
 * which is today or a date the user steps to with the previous and next buttons. onStart starts a
 * refresh on the main-thread handler that posts itself again at each minute boundary, and onStop
 * and onDestroyView cancel it. The chosen date is held in selectedDate, where null means today,
 * and it is saved as an epoch day across recreation. Tapping a market opens a details dialog,
 * which is tracked so that only one is shown and it is closed with the view.
 */
package watt.app.android.activities.market

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelrivio.R
import watt.app.android.activities.common.CommonDialog
import watt.app.android.databinding.SheetGlobalMarketSessionsBinding
import watt.app.android.utils.DimenUtils
import watt.app.android.utils.ThemeUtils
import watt.app.android.view.chart.engine.GlobalMarketSessions
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle

class GlobalMarketSessionsSheet : BottomSheetDialogFragment() {

    private var binding: SheetGlobalMarketSessionsBinding? = null

    /**
     * Null means the sheet follows the clock's current date, so the display moves to the new day
     * at midnight without any user action.
     */
    private var selectedDate: LocalDate? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Calls back into scheduleUpdates, which posts this runnable again, so the refresh repeats
     * once a minute until it is removed.
     */
    private val refreshRunnable = Runnable { scheduleUpdates() }
    private var detailsDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is present only when a date other than today was saved, because
        // onSaveInstanceState writes nothing for null.
        selectedDate = savedInstanceState
            ?.takeIf { it.containsKey(EXTRA_SELECTED_DATE) }
            ?.let { LocalDate.ofEpochDay(it.getLong(EXTRA_SELECTED_DATE)) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.skipCollapsed = true
            setDismissWithAnimation(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = SheetGlobalMarketSessionsBinding.inflate(inflater, container, false)
        this.binding = binding

        val corner = DimenUtils.dpToPx(requireContext(), 16f)
        binding.root.background = GradientDrawable().apply {
            setColor(ThemeUtils.getColorByResource(R.color.global_content))
            // The pairs run top-left, top-right, bottom-right, bottom-left, so only the two top
            // corners are rounded, by 16dp each.
            cornerRadii = floatArrayOf(
                corner, corner, corner, corner,
                0f, 0f, 0f, 0f
            )
        }

        binding.closeSheet.setOnClickListener { dismiss() }
        binding.previousDay.setOnClickListener { shiftDate(days = -1) }
        binding.nextDay.setOnClickListener { shiftDate(days = 1) }
        binding.timeline.onMarketSelected = ::showMarketDetails

        return binding.root
    }

    override fun onDestroyView() {
        // Removes the pending refresh before binding is cleared. The binding check in
        // scheduleUpdates is a second guard.
        handler.removeCallbacks(refreshRunnable)
        detailsDialog?.dismissAllowingStateLoss()
        detailsDialog = null
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        selectedDate?.let { outState.putLong(EXTRA_SELECTED_DATE, it.toEpochDay()) }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog
        // Clears the container's own background so that the rounded corners of the root drawable
        // show.
        dialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        scheduleUpdates()
    }

    override fun onStop() {
        handler.removeCallbacks(refreshRunnable)
        super.onStop()
    }

    private fun scheduleUpdates() {
        // Stops the loop once the view is destroyed or the fragment is detached.
        if (binding == null || !isAdded) return
        val now = ZonedDateTime.now()
        updateDisplay(now)
        // Next refresh at the start of the following minute.
        val delay = (60 - now.second) * 1_000L - now.nano / 1_000_000L
        handler.postDelayed(refreshRunnable, delay)
    }

    private fun updateDisplay(now: ZonedDateTime) {
        val binding = checkNotNull(binding)
        val today = now.toLocalDate()
        val date = selectedDate ?: today
        val locale = resources.configuration.locales[0]
        val dateText = DateTimeFormatter
            .ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(locale)
            .format(date)
        val dayName = date.dayOfWeek.getDisplayName(TextStyle.FULL, locale)
        binding.sessionDate.text = "$dateText · $dayName"

        // Takes the offsets at the first and last second of the day, and distinct reduces them to
        // one on most days. On a daylight-saving change it shows both, such as "UTC+01:00 →
        // UTC+02:00". A zero offset has the id "Z", which is why it is written as plain "UTC".
        val offsets = listOf(
            date.atStartOfDay(now.zone).offset,
            date.plusDays(1).atStartOfDay(now.zone).minusSeconds(1).offset
        ).distinct()
        binding.sessionZone.text = getString(
            R.string.market_sessions_local_zone,
            offsets.joinToString(" → ") { offset ->
                if (offset.totalSeconds == 0) "UTC" else "UTC" + offset.id
            }
        )

        val sessionsByMarket = GlobalMarketSessions.dayIntervalsByMarket(
            date = date,
            zone = now.zone
        )
        // The now-marker and the highlighted open markets appear only when the shown date is
        // today. Other dates get null and an empty set.
        val nowSecond = now.toLocalTime().toSecondOfDay().takeIf { date == today }
        val activeMarkets = if (nowSecond != null) {
            GlobalMarketSessions.marketsOpenAt(now.toEpochSecond())
        } else {
            emptySet()
        }
        binding.timeline.setMarketData(
            intervals = sessionsByMarket,
            nowSecond = nowSecond,
            activeMarkets = activeMarkets
        )
    }

    private fun shiftDate(days: Long) {
        val now = ZonedDateTime.now()
        val today = now.toLocalDate()
        val date = (selectedDate ?: today).plusDays(days)
        // Stepping back onto today stores null, so the sheet follows the clock again.
        selectedDate = date.takeIf { it != today }
        updateDisplay(now)
    }

    private fun showMarketDetails(market: GlobalMarketSessions.Market, details: String) {
        val fragmentManager = requireActivity().fragmentManager
        // Returns early if state is already saved, when a commit is no longer allowed, or if a
        // details dialog is still showing, so repeated taps don't stack dialogs.
        if (fragmentManager.isStateSaved || detailsDialog?.isAdded == true) return

        val dialog = CommonDialog().apply {
            arguments = bundleOf(
                "title" to getString(market.labelRes),
                "content" to details
            )
        }
        dialog.show(fragmentManager, TAG_DETAILS)
        detailsDialog = dialog
    }

    companion object {
        @JvmStatic
        fun showSheet(manager: FragmentManager): Boolean {
            // Returns false when the sheet can't be shown or is already shown. showNow commits
            // synchronously, so the tag lookup on a second quick call already finds the first
            // sheet.
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return false
            GlobalMarketSessionsSheet().showNow(manager, TAG)
            return true
        }

        private const val EXTRA_SELECTED_DATE = "selected_market_sessions_date"
        private const val TAG = "global_market_sessions"
        private const val TAG_DETAILS = "global_market_session_details"
    }
}
