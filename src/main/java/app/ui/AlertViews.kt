/*
 * Builds the Cloud Alert screens' views entirely in code: layout containers, text views, rounded
 * GradientDrawable backgrounds, dialogs, buttons, form fields and Canvas-drawn icons. Most
 * builders compose createTextView with createSolidBackground or createBorderedBackground, convert
 * dp through UiHelper.dpToPx and take colors from a CloudAlertPalette, except showDialog, which
 * reads UiHelper.createThemeStyle. Failures flow from showError to showCloudAlert, which picks the
 * upgrade dialog or showMessageDialog, and a toast is the fallback. Nothing is cached between
 * calls: each call builds fresh views, and behavior comes back to the caller only through the
 * callbacks it passes in.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import com.pelrivio.R

import watt.app.android.cloudalert.CloudAlertException
import watt.app.android.cloudalert.CloudAlertRules
import watt.app.android.cloudalert.StringResolver

/**
 * View-building helpers for the Cloud Alert screens: layouts, text,
 * backgrounds, dialogs and stroked Canvas icons.
 */
object AlertViews {

    // ── Layout containers ─────────────────────────────────────────────────────

    /** Vertical LinearLayout. */
    fun createColumnLayout(context: Context): LinearLayout =
        LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** Horizontal LinearLayout, vertically centered. */
    fun createRowLayout(context: Context): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }

    // ── Text ──────────────────────────────────────────────────────────────────

    /**
     * TextView with the typeface for [weight] (via UiHelper.getTypeface),
     * sp text size and plain text color. includeFontPadding OFF for compact alignment.
     */
    fun createTextView(
        context: Context,
        text: CharSequence,
        sp: Float,
        color: Int,
        weight: Int = 400,
    ): TextView = TextView(context).apply {
        this.text = text
        setTextColor(color)
        // Sizes are in sp, so text scales with the user's font-size setting, while every padding
        // and dimension elsewhere goes through dpToPx and does not.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
        typeface = UiHelper.getTypeface(weight)
        // Callers stack these views with explicit paddings, so turning font padding back on would
        // add extra space above and below every label built here.
        includeFontPadding = false
    }

    // ── Backgrounds ───────────────────────────────────────────────────────────

    /** Solid-fill GradientDrawable with [radiusDp] corners. */
    fun createSolidBackground(color: Int, radiusDp: Float, context: Context): GradientDrawable =
        GradientDrawable().apply {
            setColor(color)
            // dpToPx returns whole pixels, so the radius is rounded to the device density before
            // it becomes a float.
            cornerRadius = UiHelper.dpToPx(context, radiusDp).toFloat()
        }

    /** 20dp check-circle icon; filled with a check when [checked], else an outlined circle. */
    fun createCheckIconView(context: Context, palette: CloudAlertPalette, checked: Boolean): ImageView {
        val size = UiHelper.dpToPx(context, 20f)
        return ImageView(context).apply {
            setImageDrawable(createCheckCircleDrawable(context, palette, checked))
            // The params are LinearLayout ones, so this icon is meant for a LinearLayout row, and
            // its 20dp size matches the intrinsic size of the drawable.
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
    }

    // ── Controls ──────────────────────────────────────────────────────────────

    /**
     * Confirmation dialog with a centered title and message. A null or empty
     * [secondaryText] leaves only the full-width confirm button; otherwise a
     * bordered dismiss button sits beside the accent confirm button.
     */
    fun showDialog(
        activity: Activity,
        title: String,
        message: String,
        secondaryText: String?,
        confirmText: String,
        onConfirm: (() -> Unit)?,
    ) {
        // Skipping a finishing activity avoids attaching a new dialog window to an activity that
        // is going away.
        if (activity.isFinishing) return
        // This dialog takes its colors from the theme style, not from a CloudAlertPalette
        // argument, so it follows UiHelper's current theme.
        val ps = UiHelper.createThemeStyle()
        val dialog = Dialog(activity)
        val root = createColumnLayout(activity).apply {
            background = createSolidBackground(ps.card, 10f, activity)
            val horizontal = UiHelper.dpToPx(activity, 20f)
            // Vertical padding is asymmetric (22dp top, 18dp bottom), and the button row sits
            // directly at the bottom edge.
            setPadding(
                horizontal,
                UiHelper.dpToPx(activity, 22f),
                horizontal,
                UiHelper.dpToPx(activity, 18f),
            )
        }
        root.addView(
            createTextView(activity, title, 16f, ps.divider, 600).apply { gravity = Gravity.CENTER },
            createMatchWrapParams(),
        )
        root.addView(
            createTextView(activity, message, 14f, ps.textSecondary).apply {
                gravity = Gravity.CENTER
                setPadding(0, UiHelper.dpToPx(activity, 14f), 0, UiHelper.dpToPx(activity, 20f))
            },
            createMatchWrapParams(),
        )
        // Both buttons use zero width with weight 1, so with a secondary button they split the row
        // equally after the 12dp gap, and without it the confirm button takes the full width.
        val row = createRowLayout(activity)
        val buttonHeight = UiHelper.dpToPx(activity, 40f)
        if (!secondaryText.isNullOrEmpty()) {
            row.addView(
                createTextView(activity, secondaryText, 15f, ps.divider, 500).apply {
                    gravity = Gravity.CENTER
                    background = createBorderedBackground(ps.card, ps.warning, 4f, activity)
                    // The dismiss button only closes the dialog and never calls onConfirm. A back
                    // press or an outside tap also closes it the same way, because this Dialog
                    // keeps its default cancelable behavior.
                    setOnClickListener { dialog.dismiss() }
                },
                LinearLayout.LayoutParams(0, buttonHeight, 1f).apply {
                    marginEnd = UiHelper.dpToPx(activity, 12f)
                },
            )
        }
        row.addView(
            createTextView(activity, confirmText, 15f, ps.neutral, 600).apply {
                gravity = Gravity.CENTER
                background = createSolidBackground(ps.accent, 4f, activity)
                setOnClickListener {
                    // The dialog is dismissed before the callback runs, so a callback that opens
                    // another screen or dialog does not leave this one on top. A null onConfirm
                    // makes the button a plain close.
                    dialog.dismiss()
                    onConfirm?.invoke()
                }
            },
            LinearLayout.LayoutParams(0, buttonHeight, 1f),
        )
        root.addView(row, createMatchWrapParams())
        dialog.setContentView(root)
        dialog.window?.run {
            // A transparent window background lets the rounded card drawable define the visible
            // shape. Without it the default window frame would show behind the 10dp corners.
            setBackgroundDrawableResource(android.R.color.transparent)
            // Width is 76% of the screen width, truncated to an int. For example, 1080px gives
            // 820.8, which becomes 820px. Height wraps the content.
            setLayout((activity.resources.displayMetrics.widthPixels * 0.76f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    /** Non-cancelable dialog with a centered spinner; the caller dismisses it. */
    fun showLoadingDialog(activity: Activity, palette: CloudAlertPalette): Dialog {
        val size = UiHelper.dpToPx(activity, 32f)
        val container = FrameLayout(activity).apply {
            addView(
                createLoadingSpinner(activity, palette),
                FrameLayout.LayoutParams(size, size, Gravity.CENTER),
            )
        }
        return Dialog(activity).apply {
            setContentView(container)
            // Non-cancelable means a back press or an outside tap cannot close the spinner. The
            // caller must keep the returned Dialog and dismiss it, or it stays on screen.
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }
    }

    /**
     * Translates a CloudAlert endpoint failure into a dialog: VIP/quota codes
     * show the upgrade dialog, any other code with a known text a simple
     * message dialog. Returns false when there is no text for the failure.
     */
    fun showCloudAlert(
        activity: Activity,
        copy: StringResolver,
        code: String?,
        message: String?,
    ): Boolean {
        // A null text from CloudAlertRules.apiErrorMessage ends the method with false and shows
        // nothing, which lets showError fall back to a toast.
        val text = CloudAlertRules.apiErrorMessage(copy, code, message) ?: return false
        // These two codes show the tip title, a cancel button and an upgrade button, and the
        // upgrade button opens the VIP page through CloudAlertNavigator. Any other code that has a
        // text gets the single-button message dialog.
        if (code == "NO_VIP_PERMISSION" || code == "NUMBER_OVER_LIMIT") {
            showDialog(
                activity,
                activity.getString(R.string.cloud_alert_v2_dialog_tip),
                text,
                activity.getString(R.string.cloud_alert_v2_dialog_cancel),
                activity.getString(R.string.cloud_alert_v2_dialog_upgrade_vip),
            ) { CloudAlertNavigator.openVipPage(activity) }
        } else {
            showMessageDialog(activity, text)
        }
        return true
    }

    /**
     * Shows a failure: a dialog when [showCloudAlert] handles it, else a toast
     * with the error message.
     */
    fun showError(activity: Activity, copy: StringResolver, error: Throwable) {
        // Only a CloudAlertException carries a messageCode. Any other Throwable goes in with a
        // null code, so only its message can produce a dialog.
        val cloudAlert = error as? CloudAlertException
        val code = cloudAlert?.messageCode
        val message = cloudAlert?.message ?: error.message
        if (!showCloudAlert(activity, copy, code, message)) {
            // The toast runs only when showCloudAlert returned false. A null message becomes empty
            // text here rather than being skipped.
            Toast.makeText(activity, message.orEmpty(), Toast.LENGTH_SHORT).show()
        }
    }

    /** Single-button informational dialog. */
    fun showMessageDialog(activity: Activity, message: String) {
        showDialog(
            activity,
            activity.getString(R.string.cloud_alert_v2_dialog_tip),
            message,
            null,
            activity.getString(R.string.cloud_alert_v2_dialog_confirm),
            null,
        )
    }

    /** Per-alert status badge: expired/active/paused/completed. */
    fun createStatusBadge(
        context: Context,
        copy: StringResolver,
        isExpired: Boolean,
        status: String,
        palette: CloudAlertPalette,
    ): TextView {
        // The order of the branches matters. isExpired wins over any status, and any status other
        // than exactly "ACTIVE" or "PAUSED", including an empty or unknown string, shows the
        // completed label in the hint color.
        val (text, color) = when {
            isExpired -> copy.resolve(R.string.cloud_alert_v2_status_expired) to palette.highlight
            status == "ACTIVE" ->
                copy.resolve(R.string.cloud_alert_v2_tab_active) to palette.info
            status == "PAUSED" ->
                copy.resolve(R.string.cloud_alert_v2_tab_paused) to palette.muted
            else -> copy.resolve(R.string.cloud_alert_v2_tab_completed) to palette.textHint
        }
        return createTextView(context, text, 11f, color, 600).apply {
            // The mask keeps the badge color's RGB and replaces its alpha with 0x1F (31 of 255,
            // about 12%), giving a faint tint of the text color. For example, 0xFF3366CC becomes
            // 0x1F3366CC.
            background = createSolidBackground((color and 0x00FFFFFF) or 0x1F000000, 4f, context)
            setPadding(
                UiHelper.dpToPx(context, 6f),
                UiHelper.dpToPx(context, 2f),
                UiHelper.dpToPx(context, 6f),
                UiHelper.dpToPx(context, 2f),
            )
        }
    }

    /** Short toast; empty messages are skipped. */
    fun showToast(activity: Activity, message: String) {
        // Unlike the fallback in showError, an empty string here shows no toast at all.
        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a full-width, 44dp accent button. With icon false it is a single centered TextView.
     * With icon true it is a centered row with an 18dp plus icon, a 4dp gap and the label, and the
     * click listener sits on the row. Both forms set their own LinearLayout params, so adding the
     * result to a LinearLayout without params keeps the size.
     */
    fun createButton(
        context: Context,
        text: String,
        palette: CloudAlertPalette,
        icon: Boolean = false,
        onClick: () -> Unit,
    ): android.view.View {
        val height = UiHelper.dpToPx(context, 44f)
        if (!icon) {
            return createTextView(context, text, 16f, palette.neutral, 700).apply {
                gravity = Gravity.CENTER
                background = createSolidBackground(palette.accent, 4f, context)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                )
                setOnClickListener { onClick() }
            }
        }
        return createRowLayout(context).apply {
            gravity = Gravity.CENTER
            background = createSolidBackground(palette.accent, 4f, context)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height,
            )
            // The icon drawable is sized at 18dp to match these 18dp params, so it draws at its
            // intrinsic size without scaling.
            addView(
                ImageView(context).apply {
                    setImageDrawable(createPlusIcon(context, palette.neutral, 18f))
                },
                LinearLayout.LayoutParams(
                    UiHelper.dpToPx(context, 18f),
                    UiHelper.dpToPx(context, 18f),
                ).apply { marginEnd = UiHelper.dpToPx(context, 4f) },
            )
            addView(createTextView(context, text, 16f, palette.neutral, 700))
            setOnClickListener { onClick() }
        }
    }

    /**
     * Segmented control with 6dp rounded outline; the selected segment is a
     * solid full-height fill. [options] pairs (stable value, display label).
     */
    fun createSegmentedControl(
        context: Context,
        palette: CloudAlertPalette,
        options: List<Pair<String, String>>,
        selected: String,
        onPick: (String) -> Unit,
    ): LinearLayout {
        val height = UiHelper.dpToPx(context, 38f)
        val divider = palette.negative
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = createBorderedBackground(Color.TRANSPARENT, divider, 6f, context)
            // Clipping to the rounded outline trims the square fills of the first and last
            // selected segments to the 6dp corners.
            clipToOutline = true
            // A divider goes only before segments after the first, so n options get n-1 dividers.
            // For example, three options give two 1dp dividers. Each label gets weight 1 and zero
            // width, so the segments share the remaining width equally.
            options.forEachIndexed { index, (value, label) ->
                if (index > 0) {
                    addView(
                        android.view.View(context).apply { setBackgroundColor(divider) },
                        LinearLayout.LayoutParams(
                            UiHelper.dpToPx(context, 1f),
                            height,
                        ),
                    )
                }
                // Selection compares the stable value, not the label. If no value matches, no
                // segment is filled, and if values repeat, several segments are filled.
                val isSelected = value == selected
                createTextView(
                    context,
                    label,
                    13f,
                    if (isSelected) palette.divider else palette.textSecondary,
                    if (isSelected) 600 else 400,
                ).apply {
                    gravity = Gravity.CENTER
                    maxLines = 1
                    setBackgroundColor(if (isSelected) divider else Color.TRANSPARENT)
                    setPadding(
                        UiHelper.dpToPx(context, 6f),
                        0,
                        UiHelper.dpToPx(context, 6f),
                        0,
                    )
                    // Picking only reports the value. The control does not restyle itself, so the
                    // caller must rebuild it or replace it to show the new selection.
                    setOnClickListener { onPick(value) }
                    // Inside this apply, this is the TextView, but addView resolves to the
                    // enclosing LinearLayout, so each label is added to the segmented control.
                    addView(this, LinearLayout.LayoutParams(0, height, 1f))
                }
            }
        }
    }

    /** Solid-fill GradientDrawable with a stroke, also [radiusDp] corners. */
    fun createBorderedBackground(
        fillColor: Int,
        strokeColor: Int,
        radiusDp: Float,
        context: Context,
    ): GradientDrawable =
        createSolidBackground(fillColor, radiusDp, context).apply {
            // The stroke is always 1dp wide and is drawn over the same rounded fill that
            // createSolidBackground produces.
            setStroke(UiHelper.dpToPx(context, 1f), strokeColor)
        }

    /** Indeterminate spinner tinted with palette.border. */
    fun createLoadingSpinner(context: Context, palette: CloudAlertPalette): ProgressBar =
        ProgressBar(context).apply {
            // The tint is set both as a tint list and directly on the indeterminate drawable.
            // mutate() keeps the direct tint from changing the drawable state shared with other
            // ProgressBars.
            indeterminateTintList = android.content.res.ColorStateList.valueOf(palette.border)
            indeterminateDrawable?.mutate()?.setTint(palette.border)
        }

    /** LayoutParams for a full-width, wrap-height child row. */
    fun createMatchWrapParams(): LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    /**
     * Labeled numeric EditText field: card fill with a warning-colored border.
     * [onChange] fires with the current text on every change. [capWords]
     * allows decimal input, [capCharacters] a sign.
     */
    fun createTextField(
        context: Context,
        palette: CloudAlertPalette,
        title: String,
        value: String,
        capWords: Boolean,
        capCharacters: Boolean,
        onChange: (String) -> Unit,
    ): LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(createTextView(context, title, 12f, palette.textSecondary))
        addView(
            EditText(context).apply {
                // The initial value is set before the text watcher is attached, so filling in the
                // field does not fire onChange.
                setText(value)
                setTextColor(palette.divider)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = UiHelper.getTypeface(500)
                background = createBorderedBackground(palette.card, palette.warning, 4f, context)
                setPadding(
                    UiHelper.dpToPx(context, 12f),
                    UiHelper.dpToPx(context, 9f),
                    UiHelper.dpToPx(context, 12f),
                    UiHelper.dpToPx(context, 9f),
                )
                // Number input is always on, and the two flags only widen it. For example,
                // capWords true and capCharacters false give TYPE_CLASS_NUMBER |
                // TYPE_NUMBER_FLAG_DECIMAL, which allows "12.5" but not "-3".
                inputType = InputType.TYPE_CLASS_NUMBER or
                    (if (capWords) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0) or
                    (if (capCharacters) InputType.TYPE_NUMBER_FLAG_SIGNED else 0)
                // TextChangeWatcher wraps onChange, so the caller receives the field's text and
                // does not deal with the watcher itself.
                addTextChangedListener(TextChangeWatcher { onChange(it) })
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { topMargin = UiHelper.dpToPx(context, 6f) },
        )
    }

    /**
     * Centered empty state for tab lists: the light or dark no-data art,
     * chosen by palette.isDark, above [text].
     */
    fun createEmptyState(
        context: Context,
        palette: CloudAlertPalette,
        text: String,
    ): LinearLayout = createColumnLayout(context).apply {
        gravity = Gravity.CENTER
        val padding = UiHelper.dpToPx(context, 64f)
        val side = UiHelper.dpToPx(context, 24f)
        setPadding(side, padding, side, padding)
        // The art depends only on palette.isDark. Two palettes with the same flag show the same
        // image whatever their other colors are.
        val icon = if (palette.isDark) R.drawable.sn_dark_icon_no_data else R.drawable.sn_light_icon_no_data
        val size = UiHelper.dpToPx(context, 55f)
        addView(
            ImageView(context).apply {
                setImageResource(icon)
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
            LinearLayout.LayoutParams(size, size),
        )
        addView(
            createTextView(context, text, 12f, palette.textSecondary).apply {
                gravity = Gravity.CENTER
                setPadding(0, UiHelper.dpToPx(context, 12f), 0, 0)
            },
        )
    }

    // ── Drawable factories ────────────────────────────────────────────────────

    /** Magnifier outline in [color], [dp] square. */
    fun createSearchIcon(context: Context, color: Int, dp: Float): Drawable {
        val size = UiHelper.dpToPx(context, dp)
        val strokeWidth = UiHelper.dpToPx(context, 1.4f).toFloat()
        // Each icon drawable follows the same pattern: the Paint is built once, draw scales the
        // geometry to the current bounds, alpha and the color filter go to the paint, and the
        // intrinsic size is the requested dp converted to pixels.
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.STROKE
                // The stroke is never thinner than 2px, so on low-density screens, where 1.4dp
                // rounds to one pixel, the outline does not disappear.
                this.strokeWidth = strokeWidth.coerceAtLeast(2f)
                strokeCap = Paint.Cap.ROUND
            }

            override fun draw(canvas: Canvas) {
                // Empty bounds, such as before setBounds or in a zero-sized view, fall back to the
                // intrinsic size, so draw never divides a zero extent.
                val width = bounds.width().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val height = bounds.height().toFloat().takeIf { it > 0 } ?: size.toFloat()
                // Geometry on a 14x14 grid: lens circle plus handle
                val unit = minOf(width, height) / 14f
                canvas.drawOval(RectF(1.6f * unit, 1.6f * unit, 10f * unit, 10f * unit), paint)
                canvas.drawLine(9f * unit, 9f * unit, 12.4f * unit, 12.4f * unit, paint)
            }

            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Suppress("OVERRIDE_DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
        }
    }

    /** 20dp stroked icon: a lid line, a handle, a body and two inner lines, in [color]. */
    fun createFilterIcon(context: Context, color: Int): Drawable {
        val size = UiHelper.dpToPx(context, 20f)
        val strokeWidth = UiHelper.dpToPx(context, 1.5f).toFloat()
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth.coerceAtLeast(2f)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            override fun draw(canvas: Canvas) {
                val width = bounds.width().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val height = bounds.height().toFloat().takeIf { it > 0 } ?: size.toFloat()
                // Geometry on a 20x20 grid, centered in the bounds
                val unit = minOf(width, height) / 20f
                // Centering offsets the 20-unit square inside non-square bounds. For example,
                // 40x30 bounds give unit 1.5, left 5 and top 0.
                val left = (width - 20f * unit) / 2f
                val top = (height - 20f * unit) / 2f
                canvas.drawLine(left + 3.5f * unit, top + 5.5f * unit, left + 16.5f * unit, top + 5.5f * unit, paint)
                canvas.drawRoundRect(
                    RectF(left + 7.5f * unit, top + 2.8f * unit, left + 12.5f * unit, top + 5.5f * unit),
                    unit, unit, paint,
                )
                canvas.drawRoundRect(
                    RectF(left + 5f * unit, top + 5.5f * unit, left + 15f * unit, top + 17f * unit),
                    2f * unit, 2f * unit, paint,
                )
                canvas.drawLine(left + 8.4f * unit, top + 8.6f * unit, left + 8.4f * unit, top + 14f * unit, paint)
                canvas.drawLine(left + 11.6f * unit, top + 8.6f * unit, left + 11.6f * unit, top + 14f * unit, paint)
            }

            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Suppress("OVERRIDE_DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
        }
    }

    /** Plus sign in [color], [dp] square. */
    private fun createPlusIcon(context: Context, color: Int, dp: Float): Drawable {
        val size = UiHelper.dpToPx(context, dp)
        val strokeWidth = UiHelper.dpToPx(context, 1.8f).toFloat()
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth.coerceAtLeast(2f)
                strokeCap = Paint.Cap.ROUND
            }

            override fun draw(canvas: Canvas) {
                val width = bounds.width().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val height = bounds.height().toFloat().takeIf { it > 0 } ?: size.toFloat()
                // The inset is 20% of the width and is used on both axes, so on square bounds each
                // stroke spans the middle 60%. For example, 54px bounds give strokes from 10.8 to
                // 43.2 through the center at 27.
                val inset = width * 0.2f
                canvas.drawLine(width / 2f, inset, width / 2f, height - inset, paint)
                canvas.drawLine(inset, height / 2f, width - inset, height / 2f, paint)
            }

            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Suppress("OVERRIDE_DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
        }
    }

    /** Accent-filled circle with a white check when [checked], else an outlined circle in palette.muted. */
    private fun createCheckCircleDrawable(context: Context, palette: CloudAlertPalette, checked: Boolean): Drawable {
        val size = UiHelper.dpToPx(context, 20f)
        val strokeWidth = UiHelper.dpToPx(context, 1.6f).toFloat()
        return object : Drawable() {
            private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = palette.accent
                style = Paint.Style.FILL
            }
            private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = if (checked) ColorUtils.toOpaque(0xFFFFFF) else palette.muted
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth.coerceAtLeast(2f)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            override fun draw(canvas: Canvas) {
                val width = bounds.width().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val height = bounds.height().toFloat().takeIf { it > 0 } ?: size.toFloat()
                // The full stroke width is subtracted from the half-size, and the same 2px minimum
                // is applied as on the paint, so the stroked ring stays inside the bounds. For
                // example, 60px bounds with a 5px stroke give radius 25.
                val radius = minOf(width, height) / 2f - strokeWidth.coerceAtLeast(2f)
                if (checked) {
                    canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
                    // The check is drawn on a 20-unit grid from the top-left corner, so on
                    // non-square bounds it is not centered over the circle, which is centered.
                    val unit = minOf(width, height) / 20f
                    val path = android.graphics.Path().apply {
                        moveTo(5.8f * unit, 10.2f * unit)
                        lineTo(8.8f * unit, 13.2f * unit)
                        lineTo(14.4f * unit, 7.4f * unit)
                    }
                    canvas.drawPath(path, strokePaint)
                } else {
                    canvas.drawCircle(width / 2f, height / 2f, radius, strokePaint)
                }
            }

            // Alpha and the color filter are applied to both paints, so fading or tinting affects
            // the fill and the check or outline together.
            override fun setAlpha(alpha: Int) {
                fillPaint.alpha = alpha
                strokePaint.alpha = alpha
            }

            override fun setColorFilter(colorFilter: ColorFilter?) {
                fillPaint.colorFilter = colorFilter
                strokePaint.colorFilter = colorFilter
            }

            @Suppress("OVERRIDE_DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
        }
    }

    /** Right-pointing chevron ">", 18dp, drawn with Canvas in palette.textSecondary. */
    fun createChevronView(context: Context, palette: CloudAlertPalette): ImageView {
        val size = UiHelper.dpToPx(context, 18f)
        return ImageView(context).apply {
            setImageDrawable(createChevronDrawable(context, palette.textSecondary, 18f))
            layoutParams = LinearLayout.LayoutParams(size, size)
        }
    }

    /**
     * Draws an open three-point path, the same stroke recipe as the other icons, with points given
     * as fractions of the bounds. For example, 54px bounds give (19.44, 12.96), then (34.56, 27),
     * then (19.44, 41.04).
     */
    private fun createChevronDrawable(context: Context, color: Int, dp: Float): Drawable {
        val size = UiHelper.dpToPx(context, dp)
        val strokeWidth = UiHelper.dpToPx(context, 1.6f).toFloat()
        return object : Drawable() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = color
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth.coerceAtLeast(2f)
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            override fun draw(canvas: Canvas) {
                val width = bounds.width().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val height = bounds.height().toFloat().takeIf { it > 0 } ?: size.toFloat()
                val path = android.graphics.Path().apply {
                    moveTo(width * 0.36f, height * 0.24f)
                    lineTo(width * 0.64f, height * 0.5f)
                    lineTo(width * 0.36f, height * 0.76f)
                }
                canvas.drawPath(path, paint)
            }

            override fun setAlpha(alpha: Int) { paint.alpha = alpha }
            override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
            @Suppress("OVERRIDE_DEPRECATION")
            override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth(): Int = size
            override fun getIntrinsicHeight(): Int = size
        }
    }

    // ── Switch ────────────────────────────────────────────────────────────────

    fun styleSwitch(toggle: Switch) {
        // The thumb and track resources are set after the tints are cleared, so their own colors
        // and state selectors are what show. The on/off labels are hidden.
        toggle.showText = false
        // clear programmatic tints so the thumb/track drawables apply as-is
        toggle.thumbTintList = null
        toggle.trackTintList = null
        toggle.setThumbResource(R.drawable.switch_thumb_select)
        toggle.setTrackResource(R.drawable.switch_track_select)
    }

}
