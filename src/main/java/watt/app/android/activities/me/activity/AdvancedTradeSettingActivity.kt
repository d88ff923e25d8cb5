/*
 * Edits four chart trading preferences on a working copy held in fields, which onCreate loads from
 * AppSp. Row clicks and the switch change only those fields and redraw the radio icons. Nothing is
 * stored until Save writes all four values and closes the screen. The back button and the back
 * gesture both compare the fields with the stored values and ask before throwing away changes. The
 * companion object holds static handlers that get the activity as an explicit argument and forward
 * to its private methods.
 */
package watt.app.android.activities.me.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.pelrivio.R
import app.trade.util.TradeRules
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.bean.AppDic
import watt.app.android.databinding.ActivityAdvancedTradeSettingBinding
import watt.app.android.preference.AppSp
import watt.app.android.utils.ThemeUtils

/**
 * Advanced trading settings: chart layout, trade panel button order, floating trade actions
 * and direct apply of dragged TP/SL, with an explanatory tip.
 */
class AdvancedTradeSettingActivity : MyBaseActivity() {

    private lateinit var binding: ActivityAdvancedTradeSettingBinding

    /**
     * These defaults hold only until onCreate overwrites all four fields from AppSp; for
     * orderPlace and buttonOrder, 1 checks the first row and any other value checks the second.
     */
    private var orderPlace = 2
    private var buttonOrder = 1
    private var floating = false
    private var switchOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_trade_setting)

        // The inflated layout is the last child of the base content container
        val group: ViewGroup = findViewById<LinearLayout>(R.id.my_base_content)
        // The binding is attached to views that setContentView has already added, so this must run
        // after that call and before any use of binding.
        binding = ActivityAdvancedTradeSettingBinding
            .bind(group.getChildAt(group.getChildCount() - 1))

        val activity = this

        titleBar.setTitle(R.string.trade_setting_advanced_trading)
        titleBar.backButton.setOnClickListener { onBackClicked(activity, it) }

        titleBar.companyText.setText(R.string.save)
        titleBar.companyText.visibility = View.VISIBLE
        titleBar.companyText.setOnClickListener { onSaveClicked(activity, it) }

        // The callback is enabled from the start, so the system back action goes through the same
        // unsaved-changes check as the title bar back button instead of simply finishing.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dispatchBackPressed(activity)
                }
            }
        )

        // These stored values become the working copy; hasUnsavedChanges reads AppSp again later,
        // so the stored values also serve as the baseline.
        orderPlace = AppSp.getChartMainLayout()
        buttonOrder = AppSp.getChartPanelButton()
        floating = AppSp.isChartTradeActionsFloating()
        switchOn = AppSp.isDragTpslDirectApply()

        binding.placeFirstRow.setOnClickListener { onPlaceFirstClicked(activity, it) }
        binding.placeSecondRow.setOnClickListener { onPlaceSecondClicked(activity, it) }
        binding.orderFirstRow.setOnClickListener { onOrderFirstClicked(activity, it) }
        binding.orderSecondRow.setOnClickListener { onOrderSecondClicked(activity, it) }
        binding.floatingOffRow.setOnClickListener { onFloatingOffClicked(activity, it) }
        binding.floatingOnRow.setOnClickListener { onFloatingOnClicked(activity, it) }

        binding.dragTipLayout.setOnClickListener { onDragTipClicked(activity, it) }

        // The initial state is set before the listener is attached, so loading it does not pass
        // through onSwitchChanged.
        binding.dragTpslSwitch.isChecked = switchOn
        binding.dragTpslSwitch.setOnCheckedChangeListener { button, value -> onSwitchChanged(activity, button, value) }

        // The tip icon depends on the theme, so onResume repeats this call to show a theme changed
        // while the screen was in the background.
        refreshThemeIcon()
        refreshAllIcons()
    }

    override fun onResume() {
        super.onResume()
        refreshThemeIcon()
    }

    /**
     * Each handler ignores its view or button argument and only forwards to the activity.
     */
    companion object {
        private fun dispatchBackPressed(activity: AdvancedTradeSettingActivity) {
            activity.confirmExit()
        }

        private fun onBackClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.confirmExit()
        }

        private fun onSaveClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.saveSettings()
        }

        private fun onPlaceFirstClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setPlace(1)
        }

        private fun onPlaceSecondClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setPlace(2)
        }

        private fun onOrderFirstClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setOrder(1)
        }

        private fun onOrderSecondClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setOrder(2)
        }

        private fun onFloatingOffClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setFloating(false)
        }

        private fun onFloatingOnClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.setFloating(true)
        }

        private fun onDragTipClicked(activity: AdvancedTradeSettingActivity, view: View) {
            activity.showDragTip()
        }

        private fun onSwitchChanged(
            activity: AdvancedTradeSettingActivity,
            button: CompoundButton,
            value: Boolean
        ) {
            // Only the field changes here; the switch shows its own checked state, so no icon
            // refresh is needed.
            activity.switchOn = value
        }

        private fun finishActivity(activity: AdvancedTradeSettingActivity) {
            activity.finish()
        }

        /**
         * This is passed as one of the dialog callbacks and leaves the screen open with the edits
         * in place.
         */
        private fun doNothing() {
        }
    }

    private fun setPlace(index: Int) {
        orderPlace = index
        refreshPlaceIcons()
    }

    private fun setOrder(index: Int) {
        buttonOrder = index
        refreshOrderIcons()
    }

    private fun setFloating(value: Boolean) {
        floating = value
        refreshFloatingIcon()
    }

    private fun refreshAllIcons() {
        refreshPlaceIcons()
        refreshOrderIcons()
        refreshFloatingIcon()
    }

    private fun refreshPlaceIcons() {
        // Example: with orderPlace = 2, first is false, so the first icon shows unchecked and the
        // second shows checked.
        val first = orderPlace == 1
        binding.placeFirstIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (first) R.drawable.radio_checked else R.drawable.radio_unchecked
            )
        )
        binding.placeSecondIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (first) R.drawable.radio_unchecked else R.drawable.radio_checked
            )
        )
    }

    private fun refreshOrderIcons() {
        val first = buttonOrder == 1
        binding.orderFirstIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (first) R.drawable.radio_checked else R.drawable.radio_unchecked
            )
        )
        binding.orderSecondIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (first) R.drawable.radio_unchecked else R.drawable.radio_checked
            )
        )
    }

    /**
     * The floatingOff icon is checked when floating is off and the floatingOn icon when it is on.
     */
    private fun refreshFloatingIcon() {
        binding.floatingOffIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (floating) R.drawable.radio_unchecked else R.drawable.radio_checked
            )
        )
        binding.floatingOnIcon.setImageDrawable(
            ThemeUtils.getDrawableByResource(
                if (floating) R.drawable.radio_checked else R.drawable.radio_unchecked
            )
        )
    }

    /**
     * TradeRules picks the icon variant from whether the stored theme equals the dark theme
     * constant.
     */
    private fun refreshThemeIcon() {
        val dark = AppSp.getTheme() == AppDic.THEME.THEME_DARK
        binding.dragTipIcon.setImageResource(TradeRules.problemIconRes(dark))
    }

    /**
     * Returns true as soon as any one value differs. For example, stored layout 2 and setPlace(1)
     * gives true; calling setPlace(2) again gives false, because the check compares values and
     * does not track edits.
     */
    private fun hasUnsavedChanges(): Boolean {
        return orderPlace != AppSp.getChartMainLayout() ||
            buttonOrder != AppSp.getChartPanelButton() ||
            floating != AppSp.isChartTradeActionsFloating() ||
            switchOn != AppSp.isDragTpslDirectApply()
    }

    /**
     * With no differences the screen closes straight away and no dialog is shown.
     */
    private fun confirmExit() {
        if (!hasUnsavedChanges()) {
            finish()
            return
        }

        val activity = this
        // One callback leaves the screen open and the other finishes it without saving, so the
        // stored preferences stay unchanged on that path.
        showTwoButtonDialog(
            getString(R.string.indicator_param_unsaved_title),
            getString(R.string.indicator_param_unsaved_message),
            getString(R.string.indicator_param_discard),
            getString(R.string.cancel),
            { doNothing() },
            { finishActivity(activity) })
    }

    /**
     * All four values are written on every save, even when none of them changed, and the screen
     * then closes.
     */
    private fun saveSettings() {
        AppSp.setChartMainLayout(orderPlace)
        AppSp.setChartPanelButton(buttonOrder)
        AppSp.setChartTradeActionsFloating(floating)
        AppSp.setDragTpslDirectApply(switchOn)
        finish()
    }

    /**
     * This shows the drag TP/SL explanation with a single confirm button and changes no field.
     */
    private fun showDragTip() {
        showOneButtonDialog(
            getString(R.string.trade_setting_drag_tpsl_direct_apply),
            getString(R.string.trade_setting_drag_tpsl_footer),
            getString(R.string.confirm),
            null
        )
    }
}
