package watt.app.android.cloudalert

import android.content.Context

/**
 * Gives the cloud alert labels, rules and dialogs their texts from the app's string resources.
 */
class CloudAlertContext(private val context: Context) {
    fun getString(resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    fun resolve(resId: Int): String = context.getString(resId)

    fun format(resId: Int, vararg args: Any?): String = context.getString(resId, *args)
}
