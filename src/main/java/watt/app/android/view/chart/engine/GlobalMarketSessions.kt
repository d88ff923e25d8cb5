/*
 * Models fixed weekday trading hours for six markets, each as local wall-clock times in its own
 * zone, and turns them into epoch-second windows. windows walks each enabled market's local
 * calendar days across a UTC range and lazily yields the sessions that overlap it. marketsOpenAt
 * asks windows about a single instant. dayIntervalsByMarket clips windows to one calendar day in a
 * viewer zone, splits them at that zone's offset transitions and merges the pieces again. All
 * state is immutable, so calls need no order.
 */
package watt.app.android.view.chart.engine

import androidx.annotation.StringRes
import com.pelrivio.R
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import watt.app.android.indicator.config.GlobalSessionsConfig

/**
 * Modelled weekday trading sessions of the major global markets.
 */
object GlobalMarketSessions {
    /**
     * Used by marketsOpenAt and dayIntervalsByMarket, so those two ignore the user's market
     * selection.
     */
    private val allMarkets: Set<Market> = Market.entries.toSet()
    internal val defaultMarkets: Set<Market> = setOf(
        Market.NEW_YORK,
        Market.LONDON,
        Market.TOKYO,
    )
    /**
     * enabledMarkets filters into a mutableSetOf, which keeps insertion order, so its result
     * iterates in this order; windows instead iterates in Market.entries order.
     */
    internal val marketOrder: List<Market> = listOf(
        Market.NEW_YORK,
        Market.LONDON,
        Market.TOKYO,
        Market.SYDNEY,
        Market.HONG_KONG,
        Market.SEOUL,
    )

    /**
     * Hours are local wall-clock times in the entry's own zone; only SEOUL sets closesAtMinute,
     * giving a 15:30 close.
     */
    enum class Market(
        zoneId: String,
        opensAtHour: Int,
        closesAtHour: Int,
        internal val shortName: String,
        @param:StringRes internal val labelRes: Int,
        private val lightColor: Int,
        private val darkColor: Int,
        closesAtMinute: Int = 0,
    ) {
        SYDNEY(
            zoneId = "Australia/Sydney",
            opensAtHour = 8,
            closesAtHour = 17,
            shortName = "SYD",
            labelRes = R.string.chart_session_sydney,
            lightColor = 0xFF743F9B.toInt(),
            darkColor = 0xFFC28BEE.toInt(),
        ),
        TOKYO(
            zoneId = "Asia/Tokyo",
            opensAtHour = 9,
            closesAtHour = 18,
            shortName = "TYO",
            labelRes = R.string.chart_session_tokyo,
            lightColor = 0xFF2755B9.toInt(),
            darkColor = 0xFF6B9BFF.toInt(),
        ),
        HONG_KONG(
            zoneId = "Asia/Hong_Kong",
            opensAtHour = 9,
            closesAtHour = 18,
            shortName = "HK",
            labelRes = R.string.chart_session_hong_kong,
            lightColor = 0xFF477A22.toInt(),
            darkColor = 0xFF97D666.toInt(),
        ),
        SEOUL(
            zoneId = "Asia/Seoul",
            opensAtHour = 9,
            closesAtHour = 15,
            shortName = "SEL",
            labelRes = R.string.chart_session_seoul,
            lightColor = 0xFF983D65.toInt(),
            darkColor = 0xFFF288B6.toInt(),
            closesAtMinute = 30,
        ),
        LONDON(
            zoneId = "Europe/London",
            opensAtHour = 8,
            closesAtHour = 17,
            shortName = "LDN",
            labelRes = R.string.chart_session_london,
            lightColor = 0xFF945B08.toInt(),
            darkColor = 0xFFF4B657.toInt(),
        ),
        NEW_YORK(
            zoneId = "America/New_York",
            opensAtHour = 8,
            closesAtHour = 17,
            shortName = "NY",
            labelRes = R.string.chart_session_new_york,
            lightColor = 0xFF087468.toInt(),
            darkColor = 0xFF54D4BE.toInt(),
        ),
        ;

        // ZoneId.of throws for an unknown id, which would fail when the enum is first initialised.
        internal val zone: ZoneId = ZoneId.of(zoneId)
        internal val opensAt: LocalTime = LocalTime.of(opensAtHour, 0)
        // Every entry closes later on the same local day than it opens, so no session crosses the
        // market's local midnight.
        internal val closesAt: LocalTime = LocalTime.of(closesAtHour, closesAtMinute)

        internal fun color(isLight: Boolean): Int = if (isLight) lightColor else darkColor
    }

    /**
     * One market-day open interval clipped to the calendar day.
     *
     * [clippedAtStart] and [clippedAtEnd] mark edges where the market's session
     * continues past the local day boundary.
     */
    internal data class DayInterval(
        /** Seconds from the calendar day's local midnight. */
        val startSecond: Int,
        /** Exclusive; 86400 means this range reaches the next local midnight. */
        val endSecond: Int,
        val clippedAtStart: Boolean = false,
        val clippedAtEnd: Boolean = false,
        val weekendClosed: Boolean = false,
    )

    /**
     * Markets whose weekday session contains [utc].
     */
    internal fun marketsOpenAt(utc: Long): Set<Market> =
        windows(
            firstUtc = utc,
            lastUtc = utc,
            enabledMarkets = allMarkets,
        ).map { it.market }.toSet()

    /**
     * Every market's session intervals, weekends included, for one calendar day in [zone],
     * split at the zone's offset transitions.
     */
    internal fun dayIntervalsByMarket(
        date: LocalDate,
        zone: ZoneId,
    ): Map<Market, List<DayInterval>> {
        // atStartOfDay picks the first valid local time if midnight falls in a gap, so the day can
        // span 23 or 25 hours rather than 86400 seconds.
        val dayStart = date.atStartOfDay(zone).toEpochSecond()
        val dayEnd = date.plusDays(1).atStartOfDay(zone).toEpochSecond()
        if (dayEnd <= dayStart) return emptyMap()
        // windows treats lastUtc as inclusive, hence dayEnd - 1 keeps the next day's midnight out.
        return windows(
            firstUtc = dayStart,
            lastUtc = dayEnd - 1,
            enabledMarkets = allMarkets,
            includeWeekends = true,
        ).groupBy { it.market }.mapValues { (_, marketWindows) ->
            marketWindows.flatMap { window ->
                var segmentStart = maxOf(dayStart, window.start)
                val windowEnd = minOf(dayEnd, window.end)
                buildList {
                    while (segmentStart < windowEnd) {
                        val instant = Instant.ofEpochSecond(segmentStart)
                        val segmentZone = zone.rules.getOffset(instant)
                        // Local midnight is converted with the offset in force at segmentStart, so
                        // seconds are measured on the wall clock of that segment; after a one-hour
                        // fall-back the boundary moves an hour later.
                        val boundaryEpoch =
                            date.atStartOfDay()
                                .toEpochSecond(segmentZone)
                        // nextTransition returns null when the zone has no further transitions,
                        // and the segment then runs to windowEnd.
                        val transition = zone.rules.nextTransition(instant)
                        val segmentEnd = minOf(
                            windowEnd,
                            transition?.instant?.epochSecond ?: windowEnd,
                        )
                        // Example: New York 08:00–17:00 viewed in America/New_York on a normal day
                        // gives 28800 to 61200.
                        val startSecond = (segmentStart - boundaryEpoch)
                            .toInt()
                            .coerceAtLeast(0)
                        // Clamping keeps wall-clock seconds inside 0..86400 even when the
                        // segment's offset differs from midnight's offset.
                        val endSecond = (segmentEnd - boundaryEpoch)
                            .toInt()
                            .coerceAtMost(DAY_SECONDS)
                        // Segments that collapse after clamping are dropped.
                        if (startSecond < endSecond) {
                            // An edge counts as clipped only when it sits on the day boundary and
                            // the market's window really extends beyond this segment.
                            add(
                                DayInterval(
                                    startSecond = startSecond,
                                    endSecond = endSecond,
                                    clippedAtStart = startSecond == 0 &&
                                        window.start < segmentStart,
                                    clippedAtEnd = endSecond == DAY_SECONDS &&
                                        window.end > segmentEnd,
                                    weekendClosed = window.weekendClosed,
                                ),
                            )
                        }
                        // A transition instant is always after the instant passed in, so each pass
                        // moves segmentStart forward and the loop ends.
                        segmentStart = segmentEnd
                    }
                }
            }
                .sortedBy { it.startSecond }
                .fold(mutableListOf()) { merged, interval ->
                    val last = merged.lastOrNull()
                    // Pieces join only when they have the same weekendClosed flag and touch or
                    // overlap; for example, 0–3600 and 3600–7200 become 0–7200.
                    if (
                        last != null &&
                        last.weekendClosed == interval.weekendClosed &&
                        interval.startSecond <= last.endSecond
                    ) {
                        // Because the list is sorted by start, the earlier interval's startSecond
                        // is kept and only the end grows.
                        merged[merged.lastIndex] = last.copy(
                            endSecond = maxOf(last.endSecond, interval.endSecond),
                            clippedAtStart = last.clippedAtStart || interval.clippedAtStart,
                            clippedAtEnd = last.clippedAtEnd || interval.clippedAtEnd,
                        )
                    } else {
                        merged += interval
                    }
                    merged
                }
        }
    }

    /**
     * Maps the global-session checkboxes to markets in [marketOrder].
     *
     * Falls back to [defaultMarkets] when none is selected.
     */
    internal fun enabledMarkets(config: GlobalSessionsConfig): Set<Market> =
        marketOrder.filterTo(mutableSetOf<Market>()) { market ->
            when (market) {
                // The when is used as a value, so a new Market entry will not compile until a
                // branch is added here.
                Market.NEW_YORK -> config.includeNewYork
                Market.LONDON -> config.includeLondon
                Market.TOKYO -> config.includeTokyo
                Market.SYDNEY -> config.includeSydney
                Market.HONG_KONG -> config.includeHongKong
                Market.SEOUL -> config.includeSeoul
            }
        }.ifEmpty { defaultMarkets }

    /**
     * The range is inclusive at both ends, while a window's end is exclusive: it is yielded when
     * start <= lastUtc and end > firstUtc. With no set given it covers only defaultMarkets.
     */
    internal fun windows(
        firstUtc: Long,
        lastUtc: Long,
        enabledMarkets: Set<Market> = defaultMarkets,
        includeWeekends: Boolean = false,
    ): Sequence<Window> =
        sequence {
            Market.entries.filter { it in enabledMarkets }.forEach { market ->
                var day = Instant.ofEpochSecond(firstUtc).atZone(market.zone).toLocalDate()
                val lastDay = Instant.ofEpochSecond(lastUtc).atZone(market.zone).toLocalDate()
                while (!day.isAfter(lastDay)) {
                    // Weekends are judged by the market's local calendar, not by the UTC date.
                    val weekendClosed =
                        day.dayOfWeek == DayOfWeek.SATURDAY ||
                            day.dayOfWeek == DayOfWeek.SUNDAY
                    if (weekendClosed && !includeWeekends) {
                        day = day.plusDays(1)
                        continue
                    }
                    // java.time shifts a local time in a gap forward and takes the earlier offset
                    // in an overlap.
                    val start = day.atTime(market.opensAt).atZone(market.zone).toEpochSecond()
                    val end = day.atTime(market.closesAt).atZone(market.zone).toEpochSecond()
                    // For marketsOpenAt, firstUtc equals lastUtc, so this becomes start <= utc <
                    // end.
                    if (start <= lastUtc && end > firstUtc) {
                        yield(
                            Window(
                                market = market,
                                start = start,
                                end = end,
                                weekendClosed = weekendClosed,
                            ),
                        )
                    }
                    day = day.plusDays(1)
                }
            }
        }

    /**
     * Length of a day that has no offset change; also the exclusive end value that marks a range
     * running to midnight.
     */
    private const val DAY_SECONDS: Int = 86_400

    /**
     * start and end are epoch seconds, and end is exclusive.
     */
    internal data class Window(
        val market: Market,
        val start: Long,
        val end: Long,
        val weekendClosed: Boolean,
    )
}
