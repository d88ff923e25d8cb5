/*
 * Keeps one strategy type, limited to 0, 1 or 2, in a private native preferences file. Saving
 * commits the native value, then writes the Flutter copy and posts a StrategyChangedEvent on the
 * default EventBus. Loading reads the native key first and falls back to the Flutter key only when
 * the native one is missing. When it falls back, it copies that value into the native file.
 */
package watt.app.android.preference

import android.content.Context
import app.autotrade.StrategyChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Stores the user's preferred strategy type in Android SharedPreferences and mirrors it into
 * FlutterSharedPreferences.
 */
object StrategyTypeStore {

    fun save(context: Context, type: Int): Boolean {
        // Out-of-range input is stored as 0, so save(context, 5) writes 0 and announces 0.
        val sanitizedType = when (type) {
            in 0 until 3 -> type
            else -> 0
        }
        val preferences = context.getSharedPreferences("strategy_preferences", Context.MODE_PRIVATE)
        // Written synchronously; only a successful commit is mirrored and announced.
        val committed = preferences
            .edit()
            .putInt("strategyTypeUserTarget", sanitizedType)
            .commit()
        if (committed) {
            try {
                context.getSharedPreferences(
                    "FlutterSharedPreferences",
                    Context.MODE_PRIVATE
                ).edit()
                    .putLong("flutter.strategyTypeUserTarget", sanitizedType.toLong())
                    .apply()
            } catch (e: Throwable) {
                // The Flutter mirror is best effort.
            }
            // Subscribers are told of the new type even when the Flutter copy could not be
            // written.
            EventBus.getDefault().post(StrategyChangedEvent(sanitizedType))
        }
        return committed
    }

    fun load(context: Context): Int {
        val preferences = context.getSharedPreferences("strategy_preferences", Context.MODE_PRIVATE)
        if (preferences.contains("strategyTypeUserTarget")) {
            // A stored value outside 0..2 is read back as 0, although the stored value itself is
            // left as it is.
            return when (val storedType = preferences.getInt("strategyTypeUserTarget", 0)) {
                in 0 until 3 -> storedType
                else -> 0
            }
        }

        val flutterPreferences = context.getSharedPreferences(
            "FlutterSharedPreferences",
            Context.MODE_PRIVATE
        )
        // The value is read through the all() map and cast to Number, so both a Long and an Int
        // are accepted. A missing value, a non-number or an out-of-range value gives 0.
        val flutterType = (flutterPreferences.all["flutter.strategyTypeUserTarget"] as? Number)
            ?.toInt()
            ?.takeIf { it in 0 until 3 }
            ?: 0

        // Migrates the Flutter-side value into the native store.
        if (flutterPreferences.contains("flutter.strategyTypeUserTarget")) {
            // An out-of-range Flutter value is saved here as 0. The write is asynchronous, and
            // later loads take the native branch.
            preferences.edit()
                .putInt("strategyTypeUserTarget", flutterType)
                .apply()
        }
        return flutterType
    }
}
