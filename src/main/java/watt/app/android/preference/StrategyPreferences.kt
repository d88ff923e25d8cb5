/*
 * Stores the user's chosen strategy type, 0 to 2, in its own preferences file. When its own key
 * has never been written, it reads the value once from the Flutter shared_preferences file
 * instead. readUserTargetType copies a valid Flutter value into the own file, and getStrategyType
 * clamps any result outside 0..2 to 0. saveStrategyType mirrors the value to Flutter and posts
 * StrategyChangedEvent only after the own write succeeds.
 */
package watt.app.android.preference

import android.content.Context
import app.autotrade.StrategyChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * 策略偏好：用户选定的目标 type（0..2）。
 * 未写过本偏好时从 Flutter shared_preferences 读取并迁移。
 */
object StrategyPreferences {

    private fun readUserTargetType(
        context: Context,
        sp: android.content.SharedPreferences,
        defValue: Int
    ): Int {
        // A value already in the own file is returned with no range check; getStrategyType does
        // the clamping.
        return if (sp.contains(KEY_STRATEGY_TYPE_USER_TARGET)) {
            sp.getInt(KEY_STRATEGY_TYPE_USER_TARGET, defValue)
        } else {
            val flutterSp = context.getSharedPreferences(FLUTTER_SHARED_PREFERENCES, Context.MODE_PRIVATE)
            if (!flutterSp.contains(FLUTTER_KEY_STRATEGY_TYPE_USER_TARGET)) {
                // Nothing is written on this path, so the Flutter file is checked again on every
                // read until one of the two files has the key.
                return defValue
            }
            // Reading through all with a Number cast accepts the Long that saveStrategyType
            // stores. A non-number, or a value such as 5, becomes defValue.
            val v = flutterSp.all[FLUTTER_KEY_STRATEGY_TYPE_USER_TARGET]?.let { it as? Number }?.toInt()
                ?.takeIf { it in 0..2 } ?: defValue
            // The defaulted value is persisted too, so once Flutter has the key it is consulted
            // only this once.
            sp.edit().putInt(KEY_STRATEGY_TYPE_USER_TARGET, v).apply()
            v
        }
    }

    /** 保存用户选定的策略 type。本偏好优先；双写 Flutter。*/
    fun saveStrategyType(context: Context, strategyType: Int): Boolean {
        // Example: 7 or -1 is saved as 0.
        val t = strategyType.takeIf { it in 0..2 } ?: 0
        // commit is synchronous, so the returned Boolean reflects whether the own write actually
        // happened.
        val ok = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_STRATEGY_TYPE_USER_TARGET, t)
            .commit()
        if (ok) {
            try {
                context.getSharedPreferences(FLUTTER_SHARED_PREFERENCES, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(FLUTTER_KEY_STRATEGY_TYPE_USER_TARGET, t.toLong())
                    .apply()
            } catch (e: Throwable) {
                // ignore
            }
            // Posted whenever the own write succeeded, even if the Flutter write threw.
            EventBus.getDefault().post(StrategyChangedEvent(t))
        }
        return ok
    }

    fun getStrategyType(context: Context): Int {
        val sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val v = readUserTargetType(context, sp, 0)
        return v.takeIf { it in 0..2 } ?: 0
    }

    private const val SHARED_PREFERENCES_NAME = "strategy_preferences"
    private const val KEY_STRATEGY_TYPE_USER_TARGET = "strategyTypeUserTarget"
    /** Flutter shared_preferences 文件名与键名（双写 strategyTypeUserTarget）。*/
    private const val FLUTTER_SHARED_PREFERENCES = "FlutterSharedPreferences"
    private const val FLUTTER_KEY_STRATEGY_TYPE_USER_TARGET = "flutter.strategyTypeUserTarget"
}
