/*
 * setDraft keeps a ParamSession and rebuilds every row from it, and the rows' listeners write
 * straight back into that session. Each edit yields a ParseResult, which show turns into the row's
 * error line before the draft-changed callback runs. That callback fires after every edit,
 * accepted or not, so the host can re-read the session each time. Without a draft the view stays
 * empty.
 */
package watt.app.android.view.chart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.AdapterView
import android.view.View
import watt.app.android.indicator.param.BoolParam
import watt.app.android.indicator.param.DecimalParam
import watt.app.android.indicator.param.EnumParam
import watt.app.android.indicator.param.IntParam
import watt.app.android.indicator.param.ParamSession
import watt.app.android.indicator.param.ParseResult

/**
 * The parameter rows of one indicator's settings: a ticker for each number, a switch for each
 * flag and a list for each choice, bound to the draft being edited. Every accepted change goes into
 * the draft and tells the listener; a rejected entry shows its allowed range under the row.
 */
class IndicatorParamEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var draft: ParamSession? = null
    private var onDraftChanged: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setDraft(draft: ParamSession?) {
        this.draft = draft
        // Rows capture the session they were built from, so without a rebuild they would keep
        // writing into the previous draft.
        rebuildRows()
    }

    fun setOnDraftChangedListener(listener: (() -> Unit)?) {
        onDraftChanged = listener
    }

    /** Builds one row per parameter from the draft's current values. */
    fun rebuildRows() {
        // Old rows go first, so a null draft leaves nothing behind.
        removeAllViews()
        val session = draft ?: return
        for (param in session.params) {
            val row = LinearLayout(context).apply { orientation = VERTICAL }
            val label = TextView(context).apply {
                // A zero resource id means there is no string resource, so the raw key is shown.
                text = if (param.labelResId != 0) context.getString(param.labelResId) else param.key
            }
            val error = TextView(context).apply { visibility = View.GONE }
            row.addView(label)
            when (param) {
                is IntParam, is DecimalParam -> row.addView(IndicatorParamTickerView(context).apply {
                    // Scale drives both decimals and step: scale 2 gives a step of 10^-2 = 0.01.
                    val decimals = if (param is DecimalParam) param.scale else 0
                    // A non-numeric stored value would throw ClassCastException here.
                    val value = session.value(param.key) as Number
                    if (param is DecimalParam) {
                        configure(value, param.minValue, param.maxValue, Math.pow(10.0, -decimals.toDouble()), decimals)
                    } else if (param is IntParam) {
                        configure(value, param.min, param.max, 1, 0)
                    }
                    setOnValueChangedListener { text -> show(error, session.setFromText(param.key, text)) }
                })
                is BoolParam -> row.addView(Switch(context).apply {
                    // Only a stored Boolean true checks the switch; null leaves it off.
                    isChecked = session.value(param.key) == true
                    setOnCheckedChangeListener { button, checked ->
                        val result = session.setValue(param.key, checked)
                        // A switch that must stay on (the last market shown) flips back.
                        if (result is ParseResult.LimitReached) button.isChecked = !checked
                        // Setting isChecked back re-enters this listener, whose show runs first;
                        // this later call then leaves the ≥ message visible.
                        show(error, result)
                    }
                })
                is EnumParam -> row.addView(Spinner(context).apply {
                    val labels = param.options.map { context.getString(it.labelRes) }
                    adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, labels)
                    // A stored value missing from the options gives -1, which coerceAtLeast(0)
                    // turns into the first option.
                    setSelection(param.options.indexOfFirst { it.value == session.value(param.key) }.coerceAtLeast(0))
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // The adapter lists labels in options order, so position indexes
                            // param.options directly.
                            show(error, session.setValue(param.key, param.options[position].value))
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                    }
                })
            }
            error.gravity = Gravity.START
            // Added after the widget, so the message sits under it.
            row.addView(error)
            addView(row)
        }
    }

    private fun show(error: TextView, result: ParseResult) {
        when (result) {
            is ParseResult.OutOfRange -> {
                // Bounds 1 and 50 show as 1 – 50.
                error.text = "${result.min} – ${result.max}"
                error.visibility = View.VISIBLE
            }
            is ParseResult.LimitReached -> {
                // A minEnabled of 1 shows as ≥ 1.
                error.text = "≥ ${result.minEnabled}"
                error.visibility = View.VISIBLE
            }
            else -> error.visibility = View.GONE
        }
        onDraftChanged?.invoke()
    }
}
