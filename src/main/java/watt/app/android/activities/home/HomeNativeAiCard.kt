/*
 * Builds, entirely in code, the view tree for one AI grid recommendation on the home screen, with
 * createItemView as the only public entry point. It stacks a title row with the symbol, chips and
 * copy button, an optional tracking banner, a price range and grid count row, and a detail block
 * that shows backtest metrics or a status line. Colours come from the HomeTheme palette, text
 * comes from string resources, and taps go to HomeCallbacks. The only state is the density and
 * divider colour fixed at construction, so every call returns fresh views. A trackingStatus of
 * "terminate" greys the values and drops the copy button.
 */
package watt.app.android.activities.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.PathParser
import androidx.core.widget.TextViewCompat

import com.pelrivio.R

/**
 * Keeps only the context, palette and callbacks. One instance can build any number of item views,
 * and the views do not depend on each other.
 */
internal class HomeNativeAiCard(
    private val context: Context,
    private val palette: HomeTheme,
    private val actions: HomeCallbacks
) {
    /**
     * Read once and used by dp() and for the hairline divider thickness.
     */
    private val density = context.resources.displayMetrics.density
    /**
     * Picked once from palette.isDark and shared by the horizontal divider and both vertical
     * metric dividers. A theme switch therefore needs a new instance.
     */
    private val dividerColor = HomeTheme.withAlpha(
        if (palette.isDark) 0x3D4754 else 0xB4B4B4,
        0.6f
    )

    /**
     * Returns a bare View that draws one of two vector paths in the given colour. The caller sizes
     * it through layout params.
     */
    private fun createTrackingIcon(isTerminated: Boolean, color: Int): View {
        return object : View(context) {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.FILL
            }
            /**
             * If the parser yields null, an empty Path is used and onDraw draws nothing. With the
             * even-odd rule, areas covered by nested subpaths alternate between filled and empty.
             */
            private val iconPath = ((if (isTerminated) {
                PathParser.createPathFromPathData("M9 16h2V8H9v8zm3-14C6.48 2 2 6.48 2 12s4.48 10 10 10 10-4.48 10-10S17.52 2 12 2zm0 18c-4.41 0-8-3.59-8-8s3.59-8 8-8 8 3.59 8 8-3.59 8-8 8zm1-4h2V8h-2v8z")
            } else {
                PathParser.createPathFromPathData("M12 6c3.79 0 7.17 2.13 8.82 5.5C19.17 14.87 15.79 17 12 17s-7.17-2.13-8.82-5.5C4.83 8.13 8.21 6 12 6m0-2C7 4 2.73 7.11 1 11.5 2.73 15.89 7 19 12 19s9.27-3.11 11-7.5C21.27 7.11 17 4 12 4zm0 5c1.38 0 2.5 1.12 2.5 2.5S13.38 14 12 14s-2.5-1.12-2.5-2.5S10.62 9 12 9m0-2c-2.48 0-4.5 2.02-4.5 4.5S9.52 16 12 16s4.5-2.02 4.5-4.5S14.48 7 12 7z")
            }) ?: Path()).apply { fillType = Path.FillType.EVEN_ODD }

            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                canvas.save()
                // The path coordinates live in a 24×24 box, so scaling by width/24 and height/24
                // stretches them to any view size. save and restore keep the scale from leaking to
                // later drawing.
                canvas.scale(width / 24f, height / 24f)
                canvas.drawPath(iconPath, paint)
                canvas.restore()
            }
        }
    }

    /**
     * Builds the tinted banner under the title. Only the exact strings "terminate" and "watching"
     * produce a row; any other status, including null, returns null and createItemView skips the
     * row and its spacer.
     */
    private fun createTrackingRow(item: HomeAiRecommendation): LinearLayout? {
        val isTerminated = item.trackingStatus == "terminate"
        val isWatching = item.trackingStatus == "watching"
        if (!isTerminated && !isWatching) return null

        val color = if (isTerminated) palette.secondaryTextColor else HomeTheme.toArgb(0xFFF2C94C)
        val title = context.getString(if (isTerminated) R.string.home_native_ai_tracking_terminated else R.string.home_native_ai_tracking_watching)
        val subtitle = context.getString(if (isTerminated) R.string.home_native_ai_tracking_terminated_tip else R.string.home_native_ai_tracking_watching_tip)

        // The bold face and colour spans cover only the range 0 to title.length. The subtitle
        // after the " · " separator keeps the TextView's own colour and weight.
        val text = SpannableString("$title · $subtitle")
        val boldTypeface = HomeFormatter.createTypeface(600)
        text.setSpan(ForegroundColorSpan(color), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(TypefaceSpan(boldTypeface), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.TOP
            setPaddingRelative(dp(8), dp(6), dp(8), dp(6))

            // Masking with 0xFFFFFF keeps only the RGB bits of the accent colour. Those bits go to
            // withAlpha at 0.1, giving a faint fill of the same hue behind the text.
            val bgColor = HomeTheme.withAlpha(0xFFFFFF and color, 0.1f)
            background = createBackground(bgColor, 4, null)

            val icon = createTrackingIcon(isTerminated, color)
            val iconLayoutParam = LinearLayout.LayoutParams(
                dp(14),
                dp(14)
            )
            // The row is top-aligned, so this 1dp margin moves the 14dp icon down relative to the
            // first text line.
            iconLayoutParam.topMargin = dp(1)
            addView(icon, iconLayoutParam)

            // createText only accepts a String, so it starts empty and the SpannableString is
            // assigned afterwards to keep the spans.
            val textView = createText("", 12f, palette.secondaryTextColor, 400).apply {
                this.text = text
                gravity = Gravity.START or Gravity.TOP
                maxLines = 2
                // Sets the line height to 16.2sp in pixels. For example, at a scaled density of 2
                // this is 32.4px, which becomes lineHeight 32 on API P and later.
                val targetLineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.2f, resources.displayMetrics)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lineHeight = targetLineHeight.toInt().coerceAtLeast(1)
                } else {
                    // Before API P there is no lineHeight setter. The gap between the target and
                    // the font's ascent-to-descent height is added as extra spacing, clamped at 0
                    // so a taller font is never squeezed.
                    val fm = paint.fontMetrics
                    val natural = fm.descent - fm.ascent
                    setLineSpacing(
                        (targetLineHeight - natural).coerceAtLeast(0f),
                        1f
                    )
                }
            }
            // Width 0 with weight 1 makes the text take all the space left after the icon, so long
            // text wraps within two lines instead of pushing the row wider.
            addView(
                textView,
                LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply { marginStart = dp(6) }
            )
        }
    }

    /**
     * Builds the header and principal line shown above the metrics. It is only called for a
     * completed backtest that has a summary.
     */
    private fun createBacktestBlock(backtest: HomeAiBacktest): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(createIcon(filled = false, size = 20))
                // The difference is divided by 86,400, so the timestamps are treated as seconds.
                // For example, a gap of 1,296,000 gives 15.0 days, and 129,600 gives 1.5.
                val periodDays = (backtest.endTime - backtest.startTime) / 86_400.0
                val periodLabel = if (backtest.startTime > 0 && periodDays > 0) {
                    // Whole day counts use precision 0 and fractional ones use precision 1. So
                    // 15.0 shows as "15" and 1.5 shows as "1.5".
                    val daysText = formatValue(periodDays, signedDirection = false, suffix = "", precision = if (periodDays % 1 == 0.0) 0 else 1)
                    context.getString(R.string.home_native_ai_backtest_period, daysText)
                } else {
                    context.getString(R.string.home_native_ai_backtest_title)
                }

                addView(
                    createText(periodLabel, 14f, palette.textColor, 600),
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                        marginStart = dp(6)
                    }
                )

                // The arrow appears under the same id > 0 condition as the detail block's click
                // listener. The arrow has no listener of its own, so a tap on it reaches that
                // block's listener.
                if (backtest.id > 0) {
                    val arrowContainer = FrameLayout(context).apply {
                        contentDescription = context.getString(R.string.home_native_ai_view_backtest)
                        addView(createIcon(filled = true, size = 24), FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER))
                    }
                    addView(arrowContainer, LinearLayout.LayoutParams(dp(24), dp(24)).apply {
                        marginStart = dp(8)
                    })
                }
            }
            addView(header)
            addView(createSpacer(4))

            // Joins the label, the whole-number balance, the currency (only when it is non-empty)
            // and the lots to two decimals. For example: label, "10000 USD", " · ", then the lots
            // string.
            val principalText = context.getString(R.string.home_native_ai_principal) + " " +
                formatValue(backtest.initialBalance, signedDirection = false, suffix = "", precision = 0) +
                (if (backtest.currency.isEmpty()) "" else " " + backtest.currency) +
                " · " +
                context.getString(R.string.home_native_ai_lots, formatValue(backtest.lots, signedDirection = false, suffix = "", precision = 2))

            addView(createText(principalText, 11f, palette.secondaryTextColor, 400))
        }
    }

    /**
     * Below a hairline divider, shows either the backtest header plus a three-column metric row,
     * or an icon with a one-line status.
     */
    private fun createDetailBlock(item: HomeAiRecommendation): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val backtest = item.backtest
            // The block becomes clickable and opens the backtest only for a positive id. A
            // clickable block also stops its taps from reaching the card's own listener.
            if (backtest != null && backtest.id > 0) {
                setOnClickListener {
                    actions.onAiBacktest(item)
                }
            }
            addView(createSpacer(12))
            // The 1dp-tall frame centres a thinner line. For example, density 3 gives 1.5,
            // truncated to 1px; density 1 gives 0.5, truncated to 0, then raised to 1px.
            val line = FrameLayout(context).apply {
                addView(
                    View(context).apply { setBackgroundColor(dividerColor) },
                    FrameLayout.LayoutParams(-1, (density * 0.5f).toInt().coerceAtLeast(1), Gravity.CENTER)
                )
            }
            addView(line, LinearLayout.LayoutParams(-1, dp(1)))
            addView(createSpacer(12))

            // Metrics show only for status "completed" together with hasSummary. A completed
            // backtest without a summary goes to the else branch and shows the no-backtest text.
            if (backtest?.status == "completed" && backtest.hasSummary) {
                addView(createBacktestBlock(backtest))
                addView(createSpacer(12))

                val metricRow = object : LinearLayout(context) {
                    // Gives every metric label the height of the tallest one so the values line up
                    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                        // Children 1 and 3 are the vertical dividers, so the metric columns sit at
                        // indices 0, 2 and 4. The label is each column's first child.
                        val firstColumn = getChildAt(0) as? LinearLayout
                        val secondColumn = getChildAt(2) as? LinearLayout
                        val thirdColumn = getChildAt(4) as? LinearLayout
                        val textViews = listOfNotNull(firstColumn, secondColumn, thirdColumn).mapNotNull { it.getChildAt(0) as? TextView }
                        // Clears any height set by an earlier pass first, so a label that now
                        // needs fewer lines can shrink again.
                        textViews.forEach { it.minHeight = 0 }
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                        val maxH = textViews.maxOfOrNull { it.measuredHeight } ?: 0
                        if (maxH > 0) {
                            // A second measure runs only when the labels differ. For example, if
                            // one label wraps to two lines and the others use one, all three get
                            // the two-line height and the value texts start at the same y.
                            if (textViews.any { it.measuredHeight < maxH }) {
                                textViews.forEach { it.minHeight = maxH }
                                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                            }
                        }
                    }
                }.apply {
                    orientation = LinearLayout.HORIZONTAL
                    // Turning off baseline alignment lets the columns sit by their tops rather
                    // than by their text baselines.
                    isBaselineAligned = false

                    // Return and net profit are formatted with a sign and coloured by sign.
                    // Drawdown is unsigned and, in pickValueColor, never takes the up or down
                    // colour.
                    val returnColor = pickValueColor(backtest.returnPct, isDrawdown = false, isTerminated = item.trackingStatus == "terminate")
                    addView(
                        createMetric(
                            label = context.getString(R.string.home_native_ai_return),
                            value = formatValue(backtest.returnPct, signedDirection = true, suffix = "%", precision = 2),
                            paddingStart = 0,
                            valueColor = returnColor
                        ),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    )
                    // The divider is a hairline at least 1px wide, and MATCH_PARENT makes it span
                    // the row height that the tallest column sets.
                    addView(View(context).apply { setBackgroundColor(dividerColor) }, LinearLayout.LayoutParams((density * 0.5f).toInt().coerceAtLeast(1), ViewGroup.LayoutParams.MATCH_PARENT))
                    val drawdownColor = pickValueColor(backtest.maxDrawdownPct, isDrawdown = true, isTerminated = item.trackingStatus == "terminate")
                    addView(
                        createMetric(
                            label = context.getString(R.string.home_native_ai_drawdown),
                            value = formatValue(backtest.maxDrawdownPct, signedDirection = false, suffix = "%", precision = 2),
                            paddingStart = dp(18),
                            valueColor = drawdownColor
                        ),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    )
                    addView(View(context).apply { setBackgroundColor(dividerColor) }, LinearLayout.LayoutParams((density * 0.5f).toInt().coerceAtLeast(1), ViewGroup.LayoutParams.MATCH_PARENT))
                    val profitColor = pickValueColor(backtest.netProfit, isDrawdown = false, isTerminated = item.trackingStatus == "terminate")
                    // The currency is added in parentheses only when it is non-empty, so the label
                    // can reach two lines and trigger the height matching above.
                    addView(
                        createMetric(
                            label = context.getString(R.string.home_native_ai_net_profit) + if (backtest.currency.isEmpty()) "" else " (" + backtest.currency + ")",
                            value = formatValue(backtest.netProfit, signedDirection = true, suffix = "", precision = 2),
                            paddingStart = dp(18),
                            valueColor = profitColor
                        ),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    )
                }
                addView(metricRow)
            } else {
                addView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    addView(createIcon(filled = false, size = 20))
                    // A null backtest and a completed one without a summary share the no-backtest
                    // text. Any status not listed maps to the unknown text.
                    val statusRes = when (backtest?.status) {
                        null -> R.string.home_native_ai_no_backtest
                        "queued" -> R.string.home_native_ai_queued
                        "running" -> R.string.home_native_ai_running
                        "completed" -> R.string.home_native_ai_no_backtest
                        "failed" -> R.string.home_native_ai_failed
                        "cancelled" -> R.string.home_native_ai_cancelled
                        else -> R.string.home_native_ai_unknown
                    }
                    addView(
                        createText(context.getString(statusRes), 12f, palette.secondaryTextColor, 400).apply {
                            // This lifts createText's single-line limit so a long status message
                            // wraps instead of being cut with an ellipsis.
                            maxLines = Int.MAX_VALUE
                        },
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = dp(6) }
                    )
                })
            }
        }
    }

    /**
     * The corner radius and the 1dp stroke are in dp. The stroke argument is a colour, and a
     * stroke is drawn only when it is non-null.
     */
    private fun createBackground(color: Int, radiusDp: Int, stroke: Int? = null): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            cornerRadius = dp(radiusDp).toFloat()
            if (stroke != null) setStroke(dp(1), stroke)
        }
    }

    /**
     * The label is drawn in the palette background colour on a fill of the given colour, with 7dp
     * side padding and 4dp corners.
     */
    private fun createChip(label: String, color: Int, weight: Int): TextView {
        return createText(label, 12f, palette.backgroundColor, weight).apply {
            setPaddingRelative(dp(7), dp(2), dp(7), dp(2))
            background = createBackground(color, 4, null)
        }
    }

    /**
     * Rounds half up for positive input. For example, at density 2.75, dp(6) = 16.5 + 0.5 = 17px.
     */
    private fun dp(value: Int): Int = (value * density + 0.5f).toInt()

    /**
     * Width 0 is harmless because spacers only go into vertical LinearLayouts, where only the
     * height counts.
     */
    private fun createSpacer(h: Int): View {
        return View(context).apply { layoutParams = LinearLayout.LayoutParams(0, dp(h)) }
    }

    /**
     * Draws either a closed polygon or three rounded bars in the secondary text colour, inside the
     * same 24-unit box used by the tracking icon.
     */
    private fun createIcon(filled: Boolean, size: Int): View {
        return object : View(context) {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = palette.secondaryTextColor }
            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                canvas.save()
                canvas.scale(width / 24f, height / 24f)
                if (filled) {
                    // In RTL the translate-then-mirror maps each x to 24 − x, so a point at x = 16
                    // is drawn at x = 8 and the shape faces the other way.
                    val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
                    if (isRtl) {
                        canvas.translate(24f, 0f)
                        canvas.scale(-1f, 1f)
                    }
                    paint.style = Paint.Style.FILL
                    canvas.drawPath(
                        Path().apply {
                            moveTo(10f, 6f)
                            lineTo(8.59f, 7.41f)
                            lineTo(13.17f, 12f)
                            lineTo(8.59f, 16.59f)
                            lineTo(10f, 18f)
                            lineTo(16f, 12f)
                            close()
                        },
                        paint
                    )
                } else {
                    paint.style = Paint.Style.FILL
                    // Three bars share the bottom edge at y = 19 and have tops at 9, 5 and 12, so
                    // their heights differ.
                    canvas.drawRoundRect(5f, 9f, 8f, 19f, 1f, 1f, paint)
                    canvas.drawRoundRect(10.5f, 5f, 13.5f, 19f, 1f, 1f, paint)
                    canvas.drawRoundRect(16f, 12f, 19f, 19f, 1f, 1f, paint)
                }
                canvas.restore()
            }
        }.apply {
            // The size in dp sets LinearLayout params. When the icon is added to the FrameLayout
            // in the backtest header, the params passed to addView take their place.
            layoutParams = LinearLayout.LayoutParams(dp(size), dp(size))
        }
    }

    /**
     * Stacks a label of up to two lines over a bold value. paddingStart is 0 for the first column
     * and 18dp for the others, which sit after dividers.
     */
    private fun createMetric(label: String, value: String, paddingStart: Int, valueColor: Int): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingRelative(paddingStart, 0, 0, 0)
            addView(
                createText(label, 12f, palette.secondaryTextColor, 400).apply {
                    maxLines = 2
                    gravity = Gravity.START or Gravity.TOP
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            addView(createSpacer(6))
            val valueView = createText(value, 18f, valueColor, 700).apply {
                gravity = Gravity.START
                // Auto-sizing shrinks the value in 1sp steps, from 18sp down to as little as 1sp,
                // to fit the column width. The single-line setting from createText still applies.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    1,
                    18,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
            addView(
                valueView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * For terminated items, drawdown and any finite non-zero value are greyed out. Other cases
     * fall through to the normal colours. For example, terminated with return 5.0 gives the
     * secondary colour, while active with −2.0 gives downBarColor.
     */
    private fun pickValueColor(value: Double?, isDrawdown: Boolean, isTerminated: Boolean): Int {
        if (isTerminated) {
            if (isDrawdown) return palette.secondaryTextColor
            val isZeroOrMiss = value == null || value.isInfinite() || value.isNaN() || value == 0.0
            if (!isZeroOrMiss) return palette.secondaryTextColor
        }
        return if (isDrawdown) palette.textColor else signColor(value)
    }

    /**
     * Null and exact zero use the plain text colour. Any other positive value uses the up colour,
     * and everything else uses the down colour.
     */
    private fun signColor(value: Double?): Int {
        return when {
            value == null || value == 0.0 -> palette.textColor
            value > 0 -> palette.upBarColor
            else -> palette.downBarColor
        }
    }

    /**
     * Null, infinite and NaN values show as "--". The sign is decided on the rounded number rather
     * than the raw one, so a tiny positive input whose rounded text parses to zero gets no "+".
     */
    private fun formatValue(value: Double?, signedDirection: Boolean = false, suffix: String = "", precision: Int = 2): String {
        if (value == null || value.isInfinite() || value.isNaN()) return "--"
        val normalized = HomeFormatter.formatDecimal(value, precision).toDouble()
        val sign = if (signedDirection && normalized > 0) "+" else ""
        // A rounded −0.0 equals 0.0, so it is passed as plain 0.0 and cannot carry a minus sign
        // into the text.
        return "$sign${HomeFormatter.formatDecimal(if (normalized == 0.0) 0.0 else normalized, precision)}$suffix"
    }

    /**
     * Builds one stat column for the row under the title. It is like createMetric but has end
     * padding, a 16sp value and a single-line label.
     */
    private fun createStatColumn(
        label: String,
        value: String,
        paddingStart: Int,
        paddingEnd: Int,
        color: Int
    ): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingRelative(paddingStart, 0, paddingEnd, 0)
            addView(
                createText(label, 12f, palette.secondaryTextColor, 400),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            addView(createSpacer(6))
            val valueView = createText(value, 16f, color, 600).apply {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    1,
                    16,
                    1,
                    TypedValue.COMPLEX_UNIT_SP
                )
            }
            addView(
                valueView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * Returns a single-line TextView that ends with an ellipsis. Callers that need wrapping
     * override maxLines, and those that need other alignment override gravity.
     */
    private fun createText(text: String, sp: Float, color: Int = palette.textColor, weight: Int = 400): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = sp
            setTextColor(color)
            typeface = HomeFormatter.createTypeface(weight)
            // Removing the font padding lets spacing come only from explicit spacers. On API P and
            // later, fallback line spacing lets glyphs from taller fallback fonts enlarge the line
            // instead of being clipped.
            includeFontPadding = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setFallbackLineSpacing(true)
            }
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Places the symbol and chips on the left, taking the spare width, and the optional copy
     * button on the right. The row is at least 48dp tall.
     */
    private fun createTitleRow(item: HomeAiRecommendation): LinearLayout {
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(48)

            val chips = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(createChip(context.getString(R.string.home_native_grid), palette.scrimColor, 500))
                // gridType 1 selects the long label and up colour, 2 selects short and down, and
                // any other value selects the neutral label and a fixed grey.
                val typeText = context.getString(when (item.gridType) {
                    1 -> R.string.home_native_long
                    2 -> R.string.home_native_short
                    else -> R.string.home_native_neutral
                })
                addView(
                    createChip(typeText,
                        when (item.gridType) {
                            1 -> palette.upBarColor
                            2 -> palette.downBarColor
                            else -> HomeTheme.toArgb(0xFF505364)
                        },
                        600
                    ),
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = dp(6) }
                )
            }

            val isTerminated = item.trackingStatus == "terminate"
            // When symbol is empty, symbolCode is shown instead.
            val symbolText = item.symbol.ifEmpty { item.symbolCode }
            val symbol = createText(symbolText, 16f, if (isTerminated) palette.secondaryTextColor else palette.textColor, 700)

            val symbolRow = object : LinearLayout(context) {
                // Caps the symbol width so the chips next to it always fit
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    // The chips are measured first, at most the full width, so their width is
                    // known before the symbol is capped. The cap must be set before
                    // super.onMeasure, or the symbol would be measured uncapped.
                    chips.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    // The 8dp matches the chips' start margin. For example, with 300px available,
                    // chips 120px wide and dp(8) = 24, the symbol gets at most 156px and
                    // ellipsizes beyond that.
                    symbol.maxWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - chips.measuredWidth - dp(8)).coerceAtLeast(0)
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }.apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(symbol, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(
                    chips,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = dp(8) }
                )
            }

            addView(
                symbolRow,
                LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            )

            // Terminated items get no copy button, and the symbol area then takes the whole row
            // width.
            if (item.trackingStatus != "terminate") {
                val copyBtn = FrameLayout(context).apply {
                    minimumWidth = dp(64)
                    addView(
                        createText(context.getString(R.string.home_native_copy), 12f, palette.lossColor, 400).apply {
                            gravity = Gravity.CENTER
                            minimumWidth = dp(64)
                            background = createBackground(0, 4, palette.lossColor)
                            setPaddingRelative(dp(8), 0, dp(8), 0)
                        },
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            dp(28),
                            Gravity.CENTER
                        )
                    )
                    setOnClickListener {
                        actions.onCopyAiRecommendation(item)
                    }
                }
                // The outer frame is 48dp tall, while the outlined button inside is only 28dp.
                // This gives a larger tap area around the visible button.
                addView(
                    copyBtn,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        dp(48)
                    ).apply { marginStart = dp(12) }
                )
            }
        }
    }

    /**
     * Assembles the full card in a fixed order: title row, 2dp spacer, optional tracking banner
     * with a 10dp spacer, stats row, then detail block. Taps anywhere go to onAiRecommendation
     * unless a clickable child, such as the copy button or a detail block with a backtest, handles
     * them first.
     */
    fun createItemView(item: HomeAiRecommendation): LinearLayout {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPaddingRelative(0, dp(8), 0, dp(16))
            setOnClickListener {
                actions.onAiRecommendation(item)
            }
            addView(createTitleRow(item))
            addView(createSpacer(2))
            val tracking = createTrackingRow(item)
            if (tracking != null) {
                addView(tracking, LinearLayout.LayoutParams(-1, -2))
                addView(createSpacer(10))
            }
            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    isBaselineAligned = false
                    gravity = Gravity.TOP
                    val isTerminated = item.trackingStatus == "terminate"
                    val metricColor = if (isTerminated) palette.secondaryTextColor else palette.textColor
                    // Weights 3 and 2 split the row width 3:2 between the price range and the grid
                    // count. The range is formatted with the item's digits.
                    addView(
                        createStatColumn(
                            label = context.getString(R.string.home_native_price_range),
                            value = HomeFormatter.formatDecimal(item.lowerPrice, item.digits) + " - " + HomeFormatter.formatDecimal(item.upperPrice, item.digits),
                            paddingStart = 0,
                            paddingEnd = dp(16),
                            color = metricColor
                        ),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f)
                    )
                    addView(
                        createStatColumn(
                            label = context.getString(R.string.home_native_ai_grid_count),
                            value = item.gridCount.toString(),
                            paddingStart = dp(20),
                            paddingEnd = 0,
                            color = metricColor
                        ),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f)
                    )
                }
            )
            addView(createDetailBlock(item))
        }
    }

    /**
     * Sets the typeface for both drawing and measuring. Text widths are then computed with the
     * same face that is drawn, so the bold title range takes the right width.
     */
    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(p: TextPaint) {
            p.typeface = typeface
        }
        override fun updateMeasureState(p: TextPaint) {
            p.typeface = typeface
        }
    }
}
