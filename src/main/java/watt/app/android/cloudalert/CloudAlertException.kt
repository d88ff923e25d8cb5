/*
 * Failure carrying the server message and an optional messageCode.
 */
package watt.app.android.cloudalert

class CloudAlertException(
    message: String,
    val messageCode: String? = null,
) : Exception(message)
