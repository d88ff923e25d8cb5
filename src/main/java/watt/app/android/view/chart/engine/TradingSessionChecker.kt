/*
 * Decides whether an epoch second lies inside a quote session, given a seven-slot weekly session
 * table indexed by UTC weekday. isOpen builds schedules for the instant's UTC day and for the day
 * before, because a session can close after midnight, and isInWindow checks both. A hit gives
 * true; a miss gives false only when both days were read without bad or missing entries, otherwise
 * null.
 */
package watt.app.android.view.chart.engine

import java.time.Instant
import java.time.ZoneOffset
import watt.app.android.tradeSdk.common.pftc.TCSession
import watt.app.android.tradeSdk.common.pftc.TCSessions

/**
 * 判断某一秒时间点是否在 PFTC 的报价（quote）时段内。
 *
 * 约定：返回 null 表示时段数据缺失或不完整，无法判断。
 */
object TradingSessionChecker {

    /**
     * 半开区间：[start, end)
     */
    class TimeWindow(val start: Long, val end: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimeWindow) return false
            return start == other.start && end == other.end
        }

        override fun hashCode(): Int = 31 * start.hashCode() + end.hashCode()
        override fun toString(): String = "Window(start=$start, end=$end)"
    }

    /**
     * 一天内状态。
     *
     * complete=true 表示所有有效会话都解析成功，可以用于把未命中的秒判为休市。
     * complete=false 表示部分数据异常，只能用命中的窗口加速，不能用未命中推断休市。
     */
    private class DaySchedule(val windows: List<TimeWindow>, val isComplete: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DaySchedule) return false
            return windows == other.windows && isComplete == other.isComplete
        }

        override fun hashCode(): Int = 31 * windows.hashCode() + isComplete.hashCode()
        override fun toString(): String = "Day(windows=$windows, complete=$isComplete)"
    }

    /**
     * Shared result for a weekday with no session data: it has no windows and is marked
     * incomplete, so a miss on such a day yields null, not false.
     */
    private val emptyDay = DaySchedule(emptyList(), false)

    /**
     * 判断时间点是否在报价时段内。
     *
     * @return true / false 表示本地时间表命中或可确定休市；
     *     null 表示数据缺失或异常窗口。
     */
    fun isOpen(epochSeconds: Long, weekSessions: Array<TCSessions?>?): Boolean? {
        // Non-positive times, and tables that are missing or do not hold exactly one slot per
        // weekday, cannot be indexed, so the answer is unknown.
        if (epochSeconds <= 0L || weekSessions == null || weekSessions.size != 7) return null

        val today = buildDay(epochSeconds, weekSessions, false)
        // The previous day is needed for overnight sessions: a Monday 22:00–02:00 session gives a
        // window ending Tuesday 02:00, and only Monday's schedule holds it.
        val yesterday = buildDay(epochSeconds - 86400L, weekSessions, false)
        return isInWindow(epochSeconds, today, yesterday)
    }

    private fun buildDay(epochSeconds: Long, weekSessions: Array<TCSessions?>, useTrade: Boolean): DaySchedule {
        // DayOfWeek 取值为周一 1 … 周日 7，% 7 后周日为 0、周一为 1 … 周六为 6，对应 weekSessions 的下标。
        val dayOfWeek = Instant.ofEpochSecond(epochSeconds)
            .atOffset(ZoneOffset.UTC)
            .dayOfWeek
        val tcSessions = weekSessions[dayOfWeek.value % 7] ?: return emptyDay
        val tcSessionArray = (if (useTrade) tcSessions.trade else tcSessions.quote)
            ?: return emptyDay

        // Start of the UTC day; floorMod rounds down even when the shifted time for yesterday is
        // negative.
        val epochDayStart = epochSeconds - Math.floorMod(epochSeconds, 86400L)
        var complete = true
        val dayWindows = ArrayList<TimeWindow>()
        for (session in tcSessionArray) {
            if (session == null) {
                complete = false
                continue
            }
            // 0:0-0:0 视为无会话，不算数据异常。
            if (session.open_hour.toInt() == 0 && session.open_min.toInt() == 0 && session.close_hour.toInt() == 0 && session.close_min.toInt() == 0) {
                continue
            }
            // Out-of-range hours or minutes mark the day incomplete rather than being clamped;
            // close hours up to 48 allow a close stated on the following day.
            if (session.open_hour !in 0..23 || session.open_min !in 0..60 ||
                session.close_hour !in 0..48 || session.close_min !in 0..60
            ) {
                complete = false
                continue
            }

            val openMin = session.open_hour * 60 + session.open_min
            var closeMin = session.close_hour * 60 + session.close_min

            // A zero-length session counts as bad data; 23:60, for example, gives openMin 1440 and
            // is rejected here.
            if (openMin !in 0..1439 || closeMin !in 0..2880 || openMin == closeMin) {
                complete = false
                continue
            }
            // A close earlier than the open ends on the next day: open 22:00 (1320) and close
            // 02:00 (120) become 1320 to 1560 minutes, so the window ends 26 hours after the day
            // start.
            if (closeMin < openMin) {
                closeMin += 1440
            }

            dayWindows += TimeWindow(
                epochDayStart + openMin * 60L,
                epochDayStart + closeMin * 60L
            )
        }
        return DaySchedule(dayWindows, complete)
    }

    private fun isInWindow(epochSeconds: Long, today: DaySchedule, yesterday: DaySchedule): Boolean? {
        for (tw in today.windows) {
            if (epochSeconds in tw.start until tw.end) return true
        }
        for (tw in yesterday.windows) {
            if (epochSeconds in tw.start until tw.end) return true
        }
        // A miss proves the market closed only if neither day lost a session to bad or missing
        // data; otherwise an unread window might have matched.
        return if (today.isComplete && yesterday.isComplete) false else null
    }
}
