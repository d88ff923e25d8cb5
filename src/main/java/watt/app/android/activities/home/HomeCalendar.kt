/*
 * Holds one economic calendar entry for the home page as read-only values with value semantics.
 * Equality, hashing and the text form all cover the same twelve constructor fields, in declaration
 * order, so two entries with identical fields compare equal and also produce the same hash.
 */
package watt.app.android.activities.home

/**
 * Data class representing a single economic calendar event used by the home page
 */
class HomeCalendar(
    val eventId: Int,
    val timeText: String,
    val currency: String,
    val title: String,
    val important: Int,
    val countryCode: String?,
    val speech: Boolean,
    val board: Boolean,
    val actual: String?,
    val forecast: String?,
    val previous: String?,
    val effect: String?
) {
    /**
     * Compares the fields one by one and returns false at the first difference. Nullable fields
     * count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeCalendar) return false

        if (eventId != other.eventId) return false
        if (timeText != other.timeText) return false
        if (currency != other.currency) return false
        if (title != other.title) return false
        if (important != other.important) return false
        if (countryCode != other.countryCode) return false
        if (speech != other.speech) return false
        if (board != other.board) return false
        if (actual != other.actual) return false
        if (forecast != other.forecast) return false
        if (previous != other.previous) return false
        if (effect != other.effect) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31, in the same order equals checks them. A null
     * field adds 0, so entries that are equal always get the same hash.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + timeText.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + important.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + speech.hashCode()
        result = 31 * result + board.hashCode()
        result = 31 * result + (actual?.hashCode() ?: 0)
        result = 31 * result + (forecast?.hashCode() ?: 0)
        result = 31 * result + (previous?.hashCode() ?: 0)
        result = 31 * result + (effect?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field by name, and null fields appear as "null".
     */
    override fun toString(): String {
        return "HomeCalendar(eventId=$eventId, timeText=$timeText, currency=$currency, title=$title, important=$important, countryCode=$countryCode, speech=$speech, board=$board, actual=$actual, forecast=$forecast, previous=$previous, effect=$effect)"
    }
}
