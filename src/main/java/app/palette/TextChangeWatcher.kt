/*
 * TextWatcher that ignores the before and during callbacks. It passes the finished text to
 * onChange, or an empty string when the editable is null.
 */
package app.palette

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeWatcher(
    private val onChange: (String) -> Unit,
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        onChange(editable?.toString().orEmpty())
    }
}
