/*
 * Decides whether a UTC instant falls inside a weekly schedule of quote sessions and returns true,
 * false, or null when the answer cannot be determined. The instant is split into a weekday index
 * and a second of the day. That day's sessions are checked, then the previous day's sessions
 * shifted by 24 hours, so overnight sessions starting the day before are caught. A missing day, a
 * null session or an out-of-range session makes the result null, unless a valid session has
 * already matched.
 */
package app.chart

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import watt.app.android.tradeSdk.common.pftc.TCSessions

/**
 * 根据交易时段信息判断给定时刻是否为开盘时间。
 *
 * sessions 数组索引对应周日(0) ~ 周六(6)：
 * - sessions[0] = 周日, sessions[1] = 周一, ..., sessions[6] = 周六。
 *
 * 同时覆盖：
 * 1. 正常日内交易时段。
 * 2. 跨午夜交易时段（结束时间顺延到次日，并检查前一天的时段）。
 */
internal object MarketSessionChecker {

    /**
     * 判断给定时刻是否处于开盘时段。
     *
     * 算法：把 UTC 时间戳换算为 UTC 星期与当日秒数，检查当天及前一天的各时段是否覆盖该时刻。
     *
     * @param utcSecond UTC 时间戳（秒）。
     * @param sessions 长度必须为 7 的会话数组，索引 [0,6] 对应 [Sun, Sat]。
     * @return `true` 代表开盘；`false` 代表闭市；`null` 代表参数无效或时段数据无法判定。
     */
    fun isSessionOpen(utcSecond: Long, sessions: Array<TCSessions?>?): Boolean? {
        if (utcSecond <= 0L || sessions == null || sessions.size != 7) return null

        // A UTC zone and a fixed locale keep the weekday and time independent of device settings.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US).apply {
            timeInMillis = utcSecond * 1000L
        }
        // Calendar.DAY_OF_WEEK 1..7 -> 索引 sessions[0..6]，0=Sunday。
        val currentDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
        val secondOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 3600 +
            calendar.get(Calendar.MINUTE) * 60 +
            calendar.get(Calendar.SECOND)
        // 检查当天和前一天：前一天的跨午夜时段会延续到当天。
        var hasInvalidSession = false

        for (dayOffset in 0..1) {
            // Adding 7 before the modulo keeps the index non-negative. Sunday (0) with offset 1
            // becomes 6, which is Saturday.
            val dayIndex = ((currentDayIndex - dayOffset) + 7) % 7
            val sessionsInDay = sessions[dayIndex]
            // 某一天缺失数据视为无法判定。
            val quoteSessions = sessionsInDay?.quote
            if (quoteSessions == null) {
                hasInvalidSession = true
                continue
            }
            val offsetSeconds = dayOffset * 86_400L
            // For the previous day, the current time is measured from that day's midnight. For
            // example, 01:00 today becomes 90000 s.
            val currentTimeSeconds = offsetSeconds + secondOfDay

            for (session in quoteSessions) {
                if (session == null) {
                    hasInvalidSession = true
                    continue
                }
                val openHour = session.open_hour
                val openMin = session.open_min
                val closeHour = session.close_hour
                val closeMin = session.close_min

                // 全零为空白占位，跳过且不视为无法判定。
                if (openHour == 0 && openMin == 0 && closeHour == 0 && closeMin == 0) continue

                val openMinuteOfDay = openHour * 60 + openMin
                val closeMinuteOfDay = closeHour * 60 + closeMin

                // A close hour up to 48 and a close minute of day up to 2880 allow a closing time
                // that is already written past midnight.
                if (openHour !in 0..23 || closeHour !in 0..48 ||
                    openMin !in 0..60 || closeMin !in 0..60 ||
                    openMinuteOfDay !in 0..1439 ||
                    closeMinuteOfDay !in 0..2880 ||
                    openMinuteOfDay == closeMinuteOfDay
                ) {
                    // 配置越界或零长度时无法判定。
                    hasInvalidSession = true
                    continue
                }

                // 跨天段（如周五 23:00 - 周六 02:00）把结束时间翻译到次日坐标。
                val adjustedCloseMinute = if (closeMinuteOfDay < openMinuteOfDay) {
                    // For example, open 23:00 (1380) and close 02:00 (120) become 1560 min, which
                    // is 93600 s. At 01:00 the next day, the previous-day time 90000 falls in
                    // [82800, 93600), so the result is true.
                    closeMinuteOfDay + 1440
                } else {
                    closeMinuteOfDay
                }

                val openSeconds = openMinuteOfDay * 60L
                val closeSeconds = adjustedCloseMinute * 60L

                // The range is half-open, so the exact closing second counts as closed.
                if (currentTimeSeconds in openSeconds..<closeSeconds) return true
            }
        }
        // 存在无法判定的时段时返回 null，否则判为闭市。
        return if (hasInvalidSession) null else false
    }
}
