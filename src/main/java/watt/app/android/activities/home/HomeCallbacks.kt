/*
 * Holds every home-screen action as a lambda in one object; pageBusy is the only one that returns
 * a value, while item actions receive the tapped shortcut, bot, news, calendar entry or AI
 * recommendation.
 */
package watt.app.android.activities.home

/**
 * The last four parameters default to no-ops, so callers may omit them.
 */
class HomeCallbacks(
    val pageBusy: () -> Boolean,
    val onSearch: () -> Unit,
    val onAiTalk: () -> Unit,
    val onService: () -> Unit,
    val onMessages: () -> Unit,
    val onLogin: () -> Unit,
    val onLinkAccount: () -> Unit,
    val onTrade: () -> Unit,
    val onShortcut: (HomeShortcut) -> Unit,
    val onBanner: (String?) -> Unit,
    val onHotMore: () -> Unit,
    val onBot: (HomeBot) -> Unit,
    val onCopyBot: (HomeBot) -> Unit,
    val onNewsMore: () -> Unit,
    val onNews: (HomeNews) -> Unit,
    val onCalendarMore: () -> Unit,
    val onCalendar: (HomeCalendar) -> Unit,
    val onStateBar: () -> Unit,
    val onCalendarDay: (Boolean) -> Unit,
    val onHotMode: (Boolean) -> Unit = {},
    val onAiRecommendation: (HomeAiRecommendation) -> Unit = {},
    val onCopyAiRecommendation: (HomeAiRecommendation) -> Unit = {},
    val onAiBacktest: (HomeAiRecommendation) -> Unit = {},
)
