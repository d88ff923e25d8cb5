/*
 * Looks up localized text by key in the app's string resources, adding the at_ prefix and caching
 * each resolved id so the name lookup runs once per key. text and format share that lookup and
 * return an empty string when no resource matches, and the other getters delegate to them.
 */
package app.autotrade.cards

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/**
 * Тексты из строковых ресурсов с префиксом `at_`, найденные по имени.
 */
class LocalizedStrings(private val context: Context) {
    private val cache = ConcurrentHashMap<String, Int>()

    /** Кеширует идентификатор ресурса, исключая повторный поиск по имени. */
    private fun resourceId(key: String): Int {
        val resourceName = "at_$key"

        // Id 0 means there is no such resource, and it is cached too, so a missing key is never
        // looked up again.
        return cache.getOrPut(resourceName) {
            context.resources.getIdentifier(resourceName, "string", context.packageName)
        }
    }

    fun text(key: String): String {
        val id = resourceId(key)
        return if (id != 0) context.getString(id) else ""
    }

    fun format(key: String, vararg args: Any?): String {
        val id = resourceId(key)
        return if (id != 0) context.getString(id, *args) else ""
    }

    fun getText(key: String): String = text(key)

    fun formatText(key: String, vararg args: Any?): String = format(key, *args)

    fun getTextWithParams(key: String, vararg args: Any?): String = format(key, *args)

    /** Текст статуса сетки по его коду. */
    fun statusText(status: Int): String =
        when (status) {
            0 -> text("MyGridPage_Starting")
            1 -> text("MyGridPage_Running")
            2 -> text("MyGridPage_Terminating")
            3 -> text("MyGridPage_Terminated")
            // Only code 6 gives the paused text here; 4, 5 and any other code fall through to the
            // abnormal-operation text.
            6 -> text("MyGridPage_Paused")
            else -> text("MyGridPage_AbnormalOperation")
        }
}
