/*
 * Builds the Android views, backgrounds and stroke-drawn icons for the cloud alert screens, plus
 * the dialogs and toasts that report alert results and errors. Each builder takes a Context or
 * Activity and a CloudAlertPalette or a single color. Sizes are converted from dp to pixels with
 * UiUtils.dpToPx when the view is built, so the returned views carry fixed pixel sizes. Small
 * helpers such as createTextView, createRoundedBackground and createRowLayout are reused by the
 * larger builders. Errors go from showCloudAlertError to showCloudAlert, which formats a message
 * and then shows either an upgrade dialog or a plain message dialog, both built by
 * showConfirmDialog.
 */
package app.palette

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.pelrivio.R
import watt.app.android.AppEnvironment
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.webview.activity.WebViewActivity
import watt.app.android.cloudalert.CloudAlertContext
import watt.app.android.cloudalert.CloudAlertException
import watt.app.android.cloudalert.CloudAlertRules
import watt.app.android.webapi.ApiDic

object ViewFactory {
/**
 * Returns a TextView with its size in sp and the typeface from UiUtils.createTypeface for the
 * given weight, which is 400 when omitted. includeFontPadding is off, so the view's height follows
 * the glyphs without the font's extra top and bottom padding, and callers add their own padding.
 */
internal fun createTextView(
    context: Context,
    text: CharSequence,
    sizeSp: Float,
    color: Int,
    weight: Int = 400
): TextView {
    return TextView(context).apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        typeface = UiUtils.createTypeface(weight)
        includeFontPadding = false
    }
}

/**
 * Horizontal LinearLayout with its children centered vertically; the confirm dialog's button row
 * and the icon-and-text action button use it.
 */
internal fun createRowLayout(context: Context): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
}

internal fun createColumnLayout(context: Context): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
}

/**
 * Returns a new LayoutParams object on each call, so several children each receive their own
 * instance.
 */
internal fun createMatchWrapParams(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

/**
 * The dp radius is converted to whole pixels first and then to Float, so the corner radius is
 * always a whole number of pixels.
 */
internal fun createRoundedBackground(color: Int, radiusDp: Float, context: Context): GradientDrawable {
    return GradientDrawable().apply {
        setColor(color)
        cornerRadius = UiUtils.dpToPx(context, radiusDp).toFloat()
    }
}

/**
 * The same rounded fill as createRoundedBackground with a 1dp stroke added in strokeColor.
 */
internal fun createBorderedBackground(
    fillColor: Int,
    strokeColor: Int,
    radiusDp: Float,
    context: Context
): GradientDrawable {
    return createRoundedBackground(fillColor, radiusDp, context).apply {
        setStroke(UiUtils.dpToPx(context, 1f), strokeColor)
    }
}

/**
 * Builds a vertical, centered placeholder with 64dp top and bottom padding and 24dp side padding,
 * holding a 55dp icon with the given text below it.
 */
internal fun createEmptyState(
    context: Context,
    palette: CloudAlertPalette,
    text: String
): LinearLayout {
    return createColumnLayout(context).apply {
        gravity = Gravity.CENTER
        val verticalPadding = UiUtils.dpToPx(context, 64f)
        val horizontalPadding = UiUtils.dpToPx(context, 24f)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        // The icon resource follows palette.dark, so the placeholder matches the light or dark
        // palette passed in.
        val iconRes = if (palette.isDark) {
            R.drawable.sn_dark_icon_no_data
        } else {
            R.drawable.sn_light_icon_no_data
        }
        val iconSize = UiUtils.dpToPx(context, 55f)
        addView(
            ImageView(context).apply {
                setImageResource(iconRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
            LinearLayout.LayoutParams(iconSize, iconSize)
        )
        addView(
            createTextView(
                context = context,
                text = text,
                sizeSp = 12f,
                color = palette.textPrimary
            ).apply {
                gravity = Gravity.CENTER
                // The 12dp top padding separates the text from the icon above it.
                setPadding(0, UiUtils.dpToPx(context, 12f), 0, 0)
            }
        )
    }
}

/** Clipboard-like icon drawn on a 20-unit grid, centered in the bounds. */
internal fun createListIcon(context: Context, color: Int): Drawable {
    // Intrinsic size in pixels; draw falls back to it when the bounds are empty, and ImageViews
    // using wrap_content measure with it.
    val sizePx = UiUtils.dpToPx(context, 20f)
    // The stroke is never thinner than 2 px, whatever the screen density.
    val strokeWidth = UiUtils.dpToPx(context, 1.5f).toFloat().coerceAtLeast(2f)
    return object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        override fun draw(canvas: Canvas) {
            // Zero-width or zero-height bounds fall back to the intrinsic size, so drawing before
            // setBounds still produces the icon.
            val w = bounds.width().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            val h = bounds.height().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            // Maps the 20-unit grid onto the smaller side and centers it along the longer one. For
            // 40x30 px bounds the scale is 1.5, originX is (40 - 30) / 2 = 5 and originY is 0.
            val scale = minOf(w, h) / 20f
            val originX = (w - 20f * scale) / 2f
            val originY = (h - 20f * scale) / 2f
            // Horizontal line across the grid at y 5.5, from x 3.5 to 16.5; the small rectangle
            // above it and the body below it both start on this line.
            canvas.drawLine(
                originX + 3.5f * scale,
                originY + 5.5f * scale,
                originX + 16.5f * scale,
                originY + 5.5f * scale,
                paint
            )
            // Small rounded rectangle from x 7.5 to 12.5, sitting on top of that line.
            canvas.drawRoundRect(
                RectF(
                    originX + 7.5f * scale,
                    originY + 2.8f * scale,
                    originX + 12.5f * scale,
                    originY + 5.5f * scale
                ),
                1f * scale,
                1f * scale,
                paint
            )
            // Main rounded body, 10 units wide, running from the line down to y 17.
            canvas.drawRoundRect(
                RectF(
                    originX + 5f * scale,
                    originY + 5.5f * scale,
                    originX + 15f * scale,
                    originY + 17f * scale
                ),
                2f * scale,
                2f * scale,
                paint
            )
            // Two vertical strokes at x 8.4 and 11.6 inside the body, both from y 8.6 to 14.
            canvas.drawLine(
                originX + 8.4f * scale,
                originY + 8.6f * scale,
                originX + 8.4f * scale,
                originY + 14f * scale,
                paint
            )
            canvas.drawLine(
                originX + 11.6f * scale,
                originY + 8.6f * scale,
                originX + 11.6f * scale,
                originY + 14f * scale,
                paint
            )
        }

        // Alpha and color filter go to the single paint, so they affect every stroke of the icon.
        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        // Reported as translucent because the strokes cover only part of the bounds.
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx
    }
}

/**
 * Builds a small colored label for an alert's state, taking both the text color and a faint tinted
 * background from the same palette color.
 */
internal fun createStatusTag(
    context: Context,
    copy: CloudAlertContext,
    expired: Boolean,
    status: String,
    palette: CloudAlertPalette
): TextView {
    // The expired flag wins over status, so an expired alert whose status is ACTIVE still shows
    // the expired label in palette.orange. Any status other than ACTIVE or PAUSED gets the
    // completed label in palette.blue.
    val (label, color) = when {
        expired -> copy.getString(R.string.cloud_alert_v2_status_expired) to palette.orange
        status == "ACTIVE" ->
            copy.getString(R.string.cloud_alert_v2_tab_active) to palette.green
        status == "PAUSED" ->
            copy.getString(R.string.cloud_alert_v2_tab_paused) to palette.textSecondary
        else -> copy.getString(R.string.cloud_alert_v2_tab_completed) to palette.blue
    }
    // The label is 11sp at weight 600. The background keeps the RGB bits of the color and replaces
    // its alpha byte with 0x1f, so 0xFF112233 becomes 0x1F112233.
    return createTextView(context, label, 11f, color, 600).apply {
        // Same hue as the text, with a low alpha for the tag background
        background = createRoundedBackground((0x1f shl 24) or (color and 0x00ffffff), 4f, context)
        val paddingX = UiUtils.dpToPx(context, 6f)
        val paddingY = UiUtils.dpToPx(context, 2f)
        setPadding(paddingX, paddingY, paddingX, paddingY)
    }
}

/**
 * Wraps the right-pointing chevron drawable in an 18dp square ImageView whose LayoutParams are
 * already set, so callers can add it without passing their own.
 */
internal fun createArrowIcon(context: Context, palette: CloudAlertPalette): ImageView {
    val sizePx = UiUtils.dpToPx(context, 18f)
    return ImageView(context).apply {
        setImageDrawable(createArrowDrawable(context, palette.textPrimary, 18f))
        layoutParams = LinearLayout.LayoutParams(sizePx, sizePx)
    }
}

/**
 * Builds a 20dp ImageView showing the checked or unchecked circle from createCheckDrawable. The
 * state is fixed when the view is built, so showing a change needs a new icon.
 */
internal fun createStatusIcon(
    context: Context,
    palette: CloudAlertPalette,
    checked: Boolean
): ImageView {
    val sizePx = UiUtils.dpToPx(context, 20f)
    return ImageView(context).apply {
        setImageDrawable(createCheckDrawable(context, palette, checked))
        layoutParams = LinearLayout.LayoutParams(sizePx, sizePx)
    }
}

/**
 * Returns a full-width button, 44dp high, on a white rounded background with bold red text; a
 * click forwards to onClick.
 */
internal fun createActionButton(
    context: Context,
    text: String,
    palette: CloudAlertPalette,
    iconOnly: Boolean = false,
    onClick: () -> Unit
): View {
    val buttonHeight = UiUtils.dpToPx(context, 44f)
    // With iconOnly false the button is a single centered TextView. Otherwise it is a row holding
    // an 18dp plus drawable, a 4dp gap and the same text.
    if (!iconOnly) {
        return createTextView(context, text, 16f, palette.red, 700).apply {
            gravity = Gravity.CENTER
            background = createRoundedBackground(palette.white, 4f, context)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                buttonHeight
            )
            setOnClickListener { onClick() }
        }
    }

    // Background, size and click listener sit on the row rather than on its children, so the whole
    // row is the click target.
    return createRowLayout(context).apply {
        gravity = Gravity.CENTER
        background = createRoundedBackground(palette.white, 4f, context)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            buttonHeight
        )
        addView(
            ImageView(context).apply {
                setImageDrawable(createPlusDrawable(context, palette.red, 18f))
            },
            LinearLayout.LayoutParams(
                UiUtils.dpToPx(context, 18f),
                UiUtils.dpToPx(context, 18f)
            ).apply {
                marginEnd = UiUtils.dpToPx(context, 4f)
            }
        )
        addView(createTextView(context, text, 16f, palette.red, 700))
        setOnClickListener { onClick() }
    }
}

/**
 * Builds a row of equally wide options inside a rounded frame with a 6dp radius and a 1dp border.
 * Each option is a (value, label) pair: the label is shown, while the value is compared with
 * selected and reported on tap.
 */
internal fun createSegmentedControl(
    context: Context,
    palette: CloudAlertPalette,
    options: List<Pair<String, String>>,
    selected: String,
    onPick: (String) -> Unit
): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        background = createBorderedBackground(Color.TRANSPARENT, palette.border, 6f, context)
        // Clips the children to the rounded background outline, so the selected option's fill does
        // not cover the rounded corners.
        clipToOutline = true
        val height = UiUtils.dpToPx(context, 38f)
        // A 1dp border-colored divider goes before every option except the first, so n options
        // produce n - 1 dividers.
        options.forEachIndexed { index, (value, label) ->
            if (index > 0) {
                addView(
                    View(context).apply {
                        setBackgroundColor(palette.border)
                    },
                    LinearLayout.LayoutParams(UiUtils.dpToPx(context, 1f), height)
                )
            }
            // Selection is by value equality: a selected value that matches no option highlights
            // nothing, and duplicate values highlight every match.
            val isSelected = value == selected
            // Each option has width 0 and weight 1, so the width left after the dividers is split
            // equally between the options.
            addView(
                createTextView(
                    context = context,
                    text = label,
                    sizeSp = 13f,
                    color = if (isSelected) palette.divider else palette.textPrimary,
                    weight = if (isSelected) 600 else 400
                ).apply {
                    gravity = Gravity.CENTER
                    maxLines = 1
                    setBackgroundColor(if (isSelected) palette.border else Color.TRANSPARENT)
                    setPadding(
                        UiUtils.dpToPx(context, 6f),
                        0,
                        UiUtils.dpToPx(context, 6f),
                        0
                    )
                    // Tapping only reports the value, and the highlight is fixed when the control
                    // is built, so the caller must rebuild the control to show a new selection.
                    setOnClickListener { onPick(value) }
                },
                LinearLayout.LayoutParams(0, height, 1f)
            )
        }
    }
}

/**
 * Builds a vertical block with a 12sp title above a numeric EditText, which sits 6dp below the
 * title on a bordered card background.
 */
internal fun createTextField(
    context: Context,
    palette: CloudAlertPalette,
    title: String,
    value: String,
    decimal: Boolean,
    allowSign: Boolean,
    onChange: (String) -> Unit
): LinearLayout {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(createTextView(context, title, 12f, palette.textPrimary))
        addView(
            EditText(context).apply {
                // The initial value is set before the watcher is attached, so filling in the field
                // does not call onChange.
                setText(value)
                setTextColor(palette.divider)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = UiUtils.createTypeface(500)
                background = createBorderedBackground(
                    palette.card,
                    palette.hover,
                    4f,
                    context
                )
                setPadding(
                    UiUtils.dpToPx(context, 12f),
                    UiUtils.dpToPx(context, 9f),
                    UiUtils.dpToPx(context, 12f),
                    UiUtils.dpToPx(context, 9f)
                )
                // Number input with optional flags. For example, decimal true and allowSign false
                // gives TYPE_CLASS_NUMBER or TYPE_NUMBER_FLAG_DECIMAL, so the keyboard offers a
                // decimal point but no minus sign.
                inputType = InputType.TYPE_CLASS_NUMBER or
                    (if (decimal) InputType.TYPE_NUMBER_FLAG_DECIMAL else 0) or
                    (if (allowSign) InputType.TYPE_NUMBER_FLAG_SIGNED else 0)
                // Each edit passes the watcher's value straight to onChange; the field keeps no
                // copy of its own.
                addTextChangedListener(TextChangeWatcher { onChange(it) })
            },
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = UiUtils.dpToPx(context, 6f)
            }
        )
    }
}

/**
 * Hides the on/off text and clears both tint lists, so the thumb and track resources are drawn in
 * their own colors instead of the theme tint.
 */
internal fun styleSwitch(toggle: Switch) {
    toggle.apply {
        showText = false
        thumbTintList = null
        trackTintList = null
        setThumbResource(R.drawable.switch_thumb_select)
        setTrackResource(R.drawable.switch_track_select)
    }
}

/**
 * Shows a centered card dialog with a title, a message and one or two equal-width 40dp buttons.
 * Nothing is shown when the activity is already finishing.
 */
internal fun showConfirmDialog(
    activity: Activity,
    title: String,
    message: String,
    leftText: String?,
    confirmText: String,
    onConfirm: (() -> Unit)?
) {
    if (activity.isFinishing) {
        return
    }

    // The palette comes from UiUtils.createThemeConfig here, not from the caller.
    val palette = UiUtils.createThemeConfig()
    // The dialog is created before its content so the button listeners below can capture it and
    // dismiss it.
    val dialog = Dialog(activity)
    val root = createColumnLayout(activity).apply {
        background = createRoundedBackground(palette.card, 10f, activity)
        val padding = UiUtils.dpToPx(activity, 20f)
        setPadding(
            padding,
            UiUtils.dpToPx(activity, 22f),
            padding,
            UiUtils.dpToPx(activity, 18f)
        )
        addView(
            createTextView(activity, title, 16f, palette.divider, 600).apply {
                gravity = Gravity.CENTER
            },
            createMatchWrapParams()
        )
        addView(
            createTextView(activity, message, 14f, palette.textPrimary).apply {
                gravity = Gravity.CENTER
                setPadding(0, UiUtils.dpToPx(activity, 14f), 0, UiUtils.dpToPx(activity, 20f))
            },
            createMatchWrapParams()
        )

        addView(
            createRowLayout(activity).apply {
                val height = UiUtils.dpToPx(activity, 40f)
                // The left button appears only when leftText is not empty, and it only dismisses
                // the dialog. Without it, the confirm button takes the full row width.
                if (!leftText.isNullOrEmpty()) {
                    addView(
                        createTextView(activity, leftText, 15f, palette.divider, 500).apply {
                            gravity = Gravity.CENTER
                            background = createBorderedBackground(
                                palette.card,
                                palette.hover,
                                4f,
                                activity
                            )
                            setOnClickListener { dialog.dismiss() }
                        },
                        LinearLayout.LayoutParams(0, height, 1f).apply {
                            marginEnd = UiUtils.dpToPx(activity, 12f)
                        }
                    )
                }
                addView(
                    createTextView(activity, confirmText, 15f, palette.red, 600).apply {
                        gravity = Gravity.CENTER
                        background = createRoundedBackground(palette.white, 4f, activity)
                        // Dismisses first and then runs onConfirm, if there is one, so a callback
                        // that opens another screen or dialog starts with this one already closed.
                        setOnClickListener {
                            dialog.dismiss()
                            onConfirm?.invoke()
                        }
                    },
                    LinearLayout.LayoutParams(0, height, 1f)
                )
            },
            createMatchWrapParams()
        )
    }

    dialog.setContentView(root)
    dialog.window?.apply {
        // A transparent window background lets the card's rounded corners show.
        setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog is 76% of the screen width; on a screen 1080 px wide that is 820.8, which
        // toInt cuts to 820 px.
        setLayout((activity.resources.displayMetrics.widthPixels * 0.76f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }
    dialog.show()
}

/**
 * Empty messages are skipped, so no blank toast appears.
 */
internal fun showToast(activity: Activity, message: String) {
    if (message.isNotEmpty()) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * One-button notice with the tip title, the given message and a confirm button that only closes
 * the dialog.
 */
internal fun showMessageDialog(activity: Activity, message: String) {
    showConfirmDialog(
        activity = activity,
        title = activity.getString(R.string.cloud_alert_v2_dialog_tip),
        message = message,
        leftText = null,
        confirmText = activity.getString(R.string.cloud_alert_v2_dialog_confirm),
        onConfirm = null
    )
}

/**
 * Returns false without showing anything when CloudAlertRules.apiErrorMessage yields null; otherwise it
 * shows a dialog and returns true.
 */
internal fun showCloudAlert(
    activity: Activity,
    copy: CloudAlertContext,
    messageCode: String?,
    detail: String?
): Boolean {
    val message = CloudAlertRules.apiErrorMessage(copy, messageCode, detail) ?: return false
    // Only these two codes get a cancel button plus a confirm button that opens the VIP_PRO page
    // with the "alert" argument.
    if (messageCode == "NO_VIP_PERMISSION" ||
        messageCode == "NUMBER_OVER_LIMIT"
    ) {
        showConfirmDialog(
            activity = activity,
            title = activity.getString(R.string.cloud_alert_v2_dialog_tip),
            message = message,
            leftText = activity.getString(R.string.cloud_alert_v2_dialog_cancel),
            confirmText = activity.getString(R.string.cloud_alert_v2_dialog_upgrade_vip),
            onConfirm = {
                val base = activity as? MyBaseActivity
                if (base != null) {
                    // Activities based on MyBaseActivity open the page through openPage. Any other
                    // activity starts WebViewActivity with the URL that AppEnvironment.getWebUrl
                    // gives for the same two arguments.
                    base.openServicePage(ApiDic.SERVICE_TYPE.VIP_PRO.value, "alert")
                } else {
                    activity.startActivity(
                        WebViewActivity.newIntent(
                            activity,
                            AppEnvironment.getWebUrl(ApiDic.SERVICE_TYPE.VIP_PRO.value, "alert")
                        )
                    )
                }
            }
        )
    } else {
        // Every other code gets the one-button message dialog.
        showMessageDialog(activity, message)
    }
    return true
}

/**
 * Reports a failure: the message code comes only from a CloudAlertException, and the detail is the
 * throwable's message.
 */
internal fun showCloudAlertError(
    activity: Activity,
    copy: CloudAlertContext,
    error: Throwable
) {
    val messageCode = (error as? CloudAlertException)?.messageCode
    val detail = (error as? CloudAlertException)?.message ?: error.message
    // When showCloudAlert shows nothing, falls back to a short toast with the detail, or with an
    // empty string when there is no detail.
    if (!showCloudAlert(activity, copy, messageCode, detail)) {
        Toast.makeText(activity, detail.orEmpty(), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Shows a dialog with a transparent background and a 32dp spinner centered in it, then returns the
 * dialog. It cannot be cancelled, so back presses do not close it and the caller must keep the
 * returned Dialog and dismiss it.
 */
internal fun showLoadingDialog(activity: Activity, palette: CloudAlertPalette): Dialog {
    val size = UiUtils.dpToPx(activity, 32f)
    val host = FrameLayout(activity).apply {
        addView(
            createProgressBar(activity, palette),
            FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        )
    }
    return Dialog(activity).apply {
        setContentView(host)
        setCancelable(false)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        show()
    }
}

/**
 * Tints the spinner with palette.purple twice, once through indeterminateTintList and once on the
 * indeterminate drawable itself.
 */
internal fun createProgressBar(context: Context, palette: CloudAlertPalette): ProgressBar {
    return ProgressBar(context).apply {
        indeterminateTintList = ColorStateList.valueOf(palette.purple)
        // mutate gives this bar its own drawable state, so the tint does not spread to other views
        // that share the same drawable.
        indeterminateDrawable?.mutate()?.setTint(palette.purple)
    }
}

/** Magnifier-like icon drawn on a 14-unit grid. */
internal fun createInfoIcon(context: Context, color: Int, sizeDp: Float): Drawable {
    // The intrinsic size is the caller's sizeDp in pixels, and draw uses it when the bounds are
    // empty.
    val sizePx = UiUtils.dpToPx(context, sizeDp)
    val strokeWidth = UiUtils.dpToPx(context, 1.4f).toFloat().coerceAtLeast(2f)
    return object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            val h = bounds.height().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            // Maps the 14-unit grid onto the smaller side. On 28 px bounds the scale is 2, so the
            // ring spans 3.2 to 20 px and the handle runs from 18 to 24.8 px.
            val scale = minOf(w, h) / 14f
            canvas.drawOval(
                RectF(1.6f * scale, 1.6f * scale, 10f * scale, 10f * scale),
                paint
            )
            // The handle runs from the ring's lower right edge toward the bottom-right corner.
            canvas.drawLine(9f * scale, 9f * scale, 12.4f * scale, 12.4f * scale, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx
    }
}

/**
 * Plus sign made of one vertical and one horizontal stroke through the center, with round caps.
 */
private fun createPlusDrawable(context: Context, color: Int, sizeDp: Float): Drawable {
    val sizePx = UiUtils.dpToPx(context, sizeDp)
    val strokeWidth = UiUtils.dpToPx(context, 1.8f).toFloat().coerceAtLeast(2f)
    return object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
        }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            val h = bounds.height().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            // The inset is 20% of the width; on 18 px square bounds both strokes run from 3.6 to
            // 14.4 px.
            val padding = w * 0.2f
            canvas.drawLine(w / 2f, padding, w / 2f, h - padding, paint)
            canvas.drawLine(padding, h / 2f, w - padding, h / 2f, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx
    }
}

/**
 * Right-pointing chevron with round caps and joins, drawn at positions given as fractions of the
 * bounds.
 */
private fun createArrowDrawable(context: Context, color: Int, sizeDp: Float): Drawable {
    val sizePx = UiUtils.dpToPx(context, sizeDp)
    val strokeWidth = UiUtils.dpToPx(context, 1.6f).toFloat().coerceAtLeast(2f)
    return object : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            val h = bounds.height().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            // On 36 px square bounds the path goes from (12.96, 8.64) to (23.04, 18) and then to
            // (12.96, 27.36).
            val path = Path().apply {
                moveTo(w * 0.36f, h * 0.24f)
                lineTo(w * 0.64f, h * 0.50f)
                lineTo(w * 0.36f, h * 0.76f)
            }
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx
    }
}

/** Filled circle with a check mark when checked, an outlined circle otherwise. */
private fun createCheckDrawable(
    context: Context,
    palette: CloudAlertPalette,
    checked: Boolean
): Drawable {
    val sizePx = UiUtils.dpToPx(context, 20f)
    val strokeWidth = UiUtils.dpToPx(context, 1.6f).toFloat().coerceAtLeast(2f)
    return object : Drawable() {
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = palette.white
            style = Paint.Style.FILL
        }
        private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (checked) ColorUtils.opaque(0xffffff) else palette.textSecondary
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }

        override fun draw(canvas: Canvas) {
            val w = bounds.width().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            val h = bounds.height().toFloat().takeIf { it > 0f } ?: sizePx.toFloat()
            // The radius is reduced by the whole stroke width so the outlined circle stays inside
            // the bounds; at 40 px with a 3 px stroke the radius is 17.
            val radius = minOf(w, h) / 2f - strokeWidth
            // When checked, draws a filled circle in palette.white with a three-point tick over
            // it, using the 20-unit grid. When unchecked, draws only an outline in
            // palette.textSecondary.
            if (checked) {
                canvas.drawCircle(w / 2f, h / 2f, radius, fillPaint)
                val scale = minOf(w, h) / 20f
                canvas.drawPath(
                    Path().apply {
                        moveTo(5.8f * scale, 10.2f * scale)
                        lineTo(8.8f * scale, 13.2f * scale)
                        lineTo(14.4f * scale, 7.4f * scale)
                    },
                    strokePaint
                )
            } else {
                canvas.drawCircle(w / 2f, h / 2f, radius, strokePaint)
            }
        }

        // Alpha and color filter go to both paints, so the fill and the stroke fade together.
        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            strokePaint.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        override fun getIntrinsicWidth(): Int = sizePx

        override fun getIntrinsicHeight(): Int = sizePx
    }
}
}
