/*
 * Edits the standard-trade take-profit/stop-loss input style with the same pending-then-save
 * pattern, and shows custom volume, TP and SL values that are changed on separate screens.
 * tpSlStyle holds the pending choice, and save writes it to AppSp without any warning dialog. Back
 * routes through confirmExit, which asks before discarding a changed style. onResume rereads the
 * custom values so changes made in CustomVolumeActivity or CustomTpSlActivity show on return.
 */
package watt.app.android.activities.me.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.pelrivio.R
import app.trade.util.TradeRules
import watt.app.android.activities.base.MyBaseActivity
import watt.app.android.activities.trade.trade.CustomTpSlActivity
import watt.app.android.activities.trade.trade.CustomVolumeActivity
import watt.app.android.bean.AppDic
import watt.app.android.databinding.ActivityStandardTradeSettingBinding
import watt.app.android.preference.AppSp
import watt.app.android.utils.ThemeUtils

class StandardTradeSettingActivity : MyBaseActivity() {

    /**
     * This default is replaced from AppSp in onCreate before any view uses it.
     */
    private var tpSlStyle = 1
    private lateinit var binding: ActivityStandardTradeSettingBinding

    /**
     * Only the style is written; the custom volume, TP and SL labels are read from AppSp but never
     * stored by this screen.
     */
    private fun saveAndExit() {
        AppSp.setStandardTpslInputStyle(tpSlStyle)
        finish()
    }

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
     * Only the style counts as an unsaved change, since the custom values are not edited on this
     * screen.
     */
    private fun hasUnsavedChanges(): Boolean {
        return tpSlStyle != AppSp.getStandardTpslInputStyle()
    }

    private fun setTpSlStyle(style: Int) {
        tpSlStyle = style
        updateStyleViews(style)
    }

    private fun showTpSlStyleHelp() {
        showTipDialog(
            getString(R.string.trade_setting_section_tpsl_style),
            getString(R.string.trade_setting_tpsl_style_footer),
            getString(R.string.confirm),
            null
        )
    }

    /**
     * Reads AppSp on each call and lets TradeRules map each stored value to a string resource for
     * its label.
     */
    private fun updateValueViews() {
        binding.tvCustomVolume.setText(TradeRules.volumeLabelRes(AppSp.getCustomVolume()))
        binding.tvCustomTp.setText(TradeRules.tpSlLabelRes(AppSp.getCustomTp()))
        binding.tvCustomSl.setText(TradeRules.tpSlLabelRes(AppSp.getCustomSl()))
    }

    private fun updateThemeIcon() {
        val isDark = AppSp.getTheme() == AppDic.THEME.THEME_DARK
        binding.tpSlStyleHelpIcon.setImageResource(TradeRules.problemIconRes(isDark))
    }

    /**
     * Style 0 checks the first icon and any other value checks the second, so style 5 would check
     * the second icon. The dependent view is shown only when TradeRules.isOneState accepts the
     * style.
     */
    private fun updateStyleViews(style: Int) {
        val isFirstStyle = style == 0
        val iconRes = R.drawable.radio_unchecked
        binding.ivStyleFirst.setImageDrawable(ThemeUtils.getDrawableByResource(if (isFirstStyle) R.drawable.radio_checked else iconRes))
        binding.ivStyleSecond.setImageDrawable(ThemeUtils.getDrawableByResource(if (isFirstStyle) iconRes else R.drawable.radio_checked))
        binding.styleDependentView.visibility = if (TradeRules.isOneState(style)) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_standard_trade_setting)

        val contentLayout = findViewById<LinearLayout>(R.id.my_base_content)
        val contentView = contentLayout.getChildAt(contentLayout.childCount - 1)
        binding = ActivityStandardTradeSettingBinding.bind(contentView)

        titleBar.setTitle(R.string.trade_setting_standard_trading)
        titleBar.backButton.setOnClickListener { confirmExit() }
        titleBar.companyText.setText(R.string.save)
        titleBar.companyText.visibility = View.VISIBLE
        // Unlike the general settings screen, Save writes directly with no warning dialog.
        titleBar.companyText.setOnClickListener { saveAndExit() }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit()
                }
            }
        )

        tpSlStyle = AppSp.getStandardTpslInputStyle()

        // TP and SL rows open the same screen, differing only by the boolean passed to
        // createIntent.
        binding.customVolumeRow.setOnClickListener { launchActivity(CustomVolumeActivity::class.java) }
        binding.tpSlStyleHelp.setOnClickListener { showTpSlStyleHelp() }
        binding.styleFirstRow.setOnClickListener { setTpSlStyle(0) }
        binding.styleSecondRow.setOnClickListener { setTpSlStyle(1) }
        binding.customTpRow.setOnClickListener { startActivity(CustomTpSlActivity.createIntent(this, true)) }
        binding.customSlRow.setOnClickListener { startActivity(CustomTpSlActivity.createIntent(this, false)) }

        // The custom values come straight from AppSp, while the radios come from the just-loaded
        // tpSlStyle.
        updateThemeIcon()
        updateValueViews()
        updateStyleViews(tpSlStyle)
    }

    /**
     * Refreshes the values edited on other screens but not the style radios, so a pending style
     * choice is kept.
     */
    override fun onResume() {
        super.onResume()
        updateThemeIcon()
        updateValueViews()
    }
}
