/*
 * Lets the user edit four trade preferences (open confirm mode, close confirm mode, strategy
 * execution mode and whether the last order volume is remembered). They are held in fields as
 * pending edits and written to AppSp only on save. onCreate loads the stored values into the
 * fields, and row clicks go to setters that update both the field and its radio icons. The
 * title-bar back button and system back both go through confirmExit, which compares the fields
 * with AppSp before discarding. Save goes through saveWithConfirmation, which may show a warning
 * before saveAndExit writes all four values and finishes.
 */
package watt.app.android.activities.me.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.pelrivio.R
import app.trade.util.TradeRules
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.bean.AppDic
import watt.app.android.databinding.ActivityGeneralTradeSettingBinding
import watt.app.android.preference.AppSp
import watt.app.android.utils.ThemeUtils

class GeneralTradeSettingActivity : MyBaseActivity() {

    /**
     * Modes are row indices: open and close use 0..2 and execution uses 0..1; these defaults are
     * overwritten from AppSp in onCreate.
     */
    private var openMode = 0
    private var closeMode = 0
    private var executionMode = 0
    private var rememberLastVolume = true
    /**
     * Assigned in onCreate before any view update; calling an update method earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityGeneralTradeSettingBinding

    /**
     * Writes all four values whether or not each one changed, so a save always leaves AppSp equal
     * to the on-screen state.
     */
    private fun saveAndExit() {
        AppSp.setOpenConfirmMode(openMode)
        AppSp.setCloseConfirmMode(closeMode)
        AppSp.setRememberLastOrderVolume(rememberLastVolume)
        AppSp.setStrategyExecutionTradeMode(executionMode)
        finish()
    }

    /**
     * With no changes the screen closes at once; otherwise the dialog's cancel keeps the edits,
     * and discard finishes without writing anything.
     */
    private fun confirmExit() {
        if (!hasUnsavedChanges()) {
            finish()
            return
        }
        showConfirmDialog(
            getString(R.string.indicator_param_unsaved_title),
            getString(R.string.indicator_param_unsaved_message),
            getString(R.string.cancel),
            getString(R.string.indicator_param_discard),
            {},
            { finish() }
        )
    }

    /**
     * Compares against AppSp on every call, so reverting an edit counts as unchanged: switching
     * open mode from 0 to 1 and back to 0 gives false.
     */
    private fun hasUnsavedChanges(): Boolean {
        return openMode != AppSp.getOpenConfirmMode() ||
            closeMode != AppSp.getCloseConfirmMode() ||
            rememberLastVolume != AppSp.isRememberLastOrderVolume() ||
            executionMode != AppSp.getStrategyExecutionTradeMode()
    }

    /**
     * Called once at the end of onCreate, after the fields are loaded, so the radios show the
     * stored modes.
     */
    private fun refreshModeViews() {
        updateOpenModeViews(openMode)
        updateCloseModeViews(closeMode)
        updateExecutionModeViews(executionMode)
    }

    /**
     * Each flag comes from TradeRules given the stored mode and the pending mode; when both are
     * false the values are saved without any dialog.
     */
    private fun saveWithConfirmation() {
        val openDirect = TradeRules.isSecondTypeOnlyCheck(AppSp.getOpenConfirmMode(), openMode)
        val closeDirect = TradeRules.isSecondTypeOnly(AppSp.getCloseConfirmMode(), closeMode)
        if (!openDirect && !closeDirect) {
            saveAndExit()
            return
        }

        val title: String
        val message: String
        // Both flags true joins the two titles with " / " and separates the two messages by a
        // blank line; the else branch only runs for close alone, because the both-false case
        // already returned.
        when {
            openDirect && closeDirect -> {
                title = getString(R.string.trade_confirm_mode_direct) + " / " + getString(R.string.trade_close_confirm_mode_direct)
                message = getString(R.string.trade_setting_direct_order_warning_message) + "\n\n" +
                    getString(R.string.trade_setting_direct_close_warning_message)
            }
            openDirect -> {
                title = getString(R.string.trade_confirm_mode_direct)
                message = getString(R.string.trade_setting_direct_order_warning_message)
            }
            else -> {
                title = getString(R.string.trade_close_confirm_mode_direct)
                message = getString(R.string.trade_setting_direct_close_warning_message)
            }
        }

        // Cancel leaves the screen open with the edits kept; confirm saves and exits.
        showConfirmDialog(
            title,
            message,
            getString(R.string.cancel),
            getString(R.string.confirm),
            {},
            { saveAndExit() }
        )
    }

    /**
     * The setters keep the field and its radio icons in step; nothing reaches AppSp until save.
     */
    private fun setCloseMode(mode: Int) {
        closeMode = mode
        updateCloseModeViews(mode)
    }

    private fun setOpenMode(mode: Int) {
        openMode = mode
        updateOpenModeViews(mode)
    }

    private fun setExecutionMode(mode: Int) {
        executionMode = mode
        updateExecutionModeViews(mode)
    }

    /**
     * Each help method pairs a section title with its footer text in a tip dialog with a single
     * confirm label; they are reached only from the help-row clicks.
     */
    private fun showCloseConfirmHelp() {
        showTipDialog(
            getString(R.string.trade_setting_section_close_confirm),
            getString(R.string.trade_setting_close_confirm_footer),
            getString(R.string.confirm),
            null
        )
    }

    private fun showOpenConfirmHelp() {
        showTipDialog(
            getString(R.string.trade_setting_section_open_confirm),
            getString(R.string.trade_setting_open_confirm_footer),
            getString(R.string.confirm),
            null
        )
    }

    private fun showRememberVolumeHelp() {
        showTipDialog(
            getString(R.string.trade_setting_remember_last_volume),
            getString(R.string.trade_setting_remember_last_volume_footer),
            getString(R.string.confirm),
            null
        )
    }

    private fun showExecutionModeHelp() {
        showTipDialog(
            getString(R.string.trade_setting_section_strategy_execution_mode),
            getString(R.string.trade_setting_strategy_execution_mode_footer),
            getString(R.string.confirm),
            null
        )
    }

    /**
     * Only the icon whose index equals mode is checked, so mode 1 checks the second icon, and a
     * value outside 0..2 leaves all three unchecked.
     */
    private fun updateCloseModeViews(mode: Int) {
        val iconRes = R.drawable.radio_unchecked
        binding.ivCloseModeFirst.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 0) R.drawable.radio_checked else iconRes))
        binding.ivCloseModeSecond.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 1) R.drawable.radio_checked else iconRes))
        binding.ivCloseModeThird.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 2) R.drawable.radio_checked else iconRes))
    }

    /**
     * The help icon depends on whether the stored theme is dark; running again in onResume picks
     * up a theme changed while this screen was in the background.
     */
    private fun updateThemeIcons() {
        val iconRes = TradeRules.problemIconRes(AppSp.getTheme() == AppDic.THEME.THEME_DARK)
        binding.openConfirmHelpIcon.setImageResource(iconRes)
        binding.closeConfirmHelpIcon.setImageResource(iconRes)
        binding.rememberVolumeHelpIcon.setImageResource(iconRes)
        binding.executionModeHelpIcon.setImageResource(iconRes)
    }

    private fun updateOpenModeViews(mode: Int) {
        val iconRes = R.drawable.radio_unchecked
        binding.ivOpenModeFirst.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 0) R.drawable.radio_checked else iconRes))
        binding.ivOpenModeSecond.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 1) R.drawable.radio_checked else iconRes))
        binding.ivOpenModeThird.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 2) R.drawable.radio_checked else iconRes))
    }

    /**
     * Execution mode has only two rows, so only 0 and 1 produce a checked icon.
     */
    private fun updateExecutionModeViews(mode: Int) {
        val iconRes = R.drawable.radio_unchecked
        binding.ivExecutionModeFirst.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 0) R.drawable.radio_checked else iconRes))
        binding.ivExecutionModeSecond.setImageDrawable(ThemeUtils.getDrawableByResource(if (mode == 1) R.drawable.radio_checked else iconRes))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_general_trade_setting)

        // Takes the last child of my_base_content as this screen's root view and binds to it.
        val contentLayout = findViewById<LinearLayout>(R.id.my_base_content)
        val contentView = contentLayout.getChildAt(contentLayout.childCount - 1)
        binding = ActivityGeneralTradeSettingBinding.bind(contentView)

        titleBar.setTitle(R.string.trade_setting_general_trading)
        titleBar.backButton.setOnClickListener { confirmExit() }
        // The title bar's companyText is turned into the visible Save action.
        titleBar.companyText.setText(R.string.save)
        titleBar.companyText.visibility = View.VISIBLE
        titleBar.companyText.setOnClickListener { saveWithConfirmation() }

        // Registered with this activity as owner and enabled from the start, so system back runs
        // confirmExit instead of closing directly.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit()
                }
            }
        )

        // Loaded before the listeners and the refresh so that the radios and switch start from the
        // stored values.
        openMode = AppSp.getOpenConfirmMode()
        closeMode = AppSp.getCloseConfirmMode()
        rememberLastVolume = AppSp.isRememberLastOrderVolume()
        executionMode = AppSp.getStrategyExecutionTradeMode()

        binding.openConfirmHelp.setOnClickListener { showOpenConfirmHelp() }
        binding.openModeFirstRow.setOnClickListener { setOpenMode(0) }
        binding.openModeSecondRow.setOnClickListener { setOpenMode(1) }
        binding.openModeThirdRow.setOnClickListener { setOpenMode(2) }

        binding.closeConfirmHelp.setOnClickListener { showCloseConfirmHelp() }
        binding.closeModeFirstRow.setOnClickListener { setCloseMode(0) }
        binding.closeModeSecondRow.setOnClickListener { setCloseMode(1) }
        binding.closeModeThirdRow.setOnClickListener { setCloseMode(2) }

        binding.executionModeHelp.setOnClickListener { showExecutionModeHelp() }
        binding.executionModeFirstRow.setOnClickListener { setExecutionMode(0) }
        binding.executionModeSecondRow.setOnClickListener { setExecutionMode(1) }

        binding.rememberVolumeHelp.setOnClickListener { showRememberVolumeHelp() }
        // The switch state is set before the listener is attached, so the initial assignment does
        // not go through it.
        binding.rememberVolumeSwitch.isChecked = rememberLastVolume
        binding.rememberVolumeSwitch.setOnCheckedChangeListener { _, isChecked ->
            rememberLastVolume = isChecked
        }

        updateThemeIcons()
        refreshModeViews()
    }

    /**
     * Mode views are not refreshed here, because the fields hold pending edits that must survive a
     * pause.
     */
    override fun onResume() {
        super.onResume()
        updateThemeIcons()
    }
}
