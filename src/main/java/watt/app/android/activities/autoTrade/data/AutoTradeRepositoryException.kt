package watt.app.android.activities.autoTrade.data

/**
 * Exception carrying an optional message code beside a required message.
 */
class AutoTradeRepositoryException(
    val messageCode: String?,
    override val message: String,
) : Exception(message)
