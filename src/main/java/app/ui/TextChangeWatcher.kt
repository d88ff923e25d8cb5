/*
 * Adapts TextWatcher to a single callback that receives the whole text after each change, passing
 * an empty string when the editable is null.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher

internal class TextChangeWatcher(private val onChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        onChange(s?.toString().orEmpty())
    }
}
