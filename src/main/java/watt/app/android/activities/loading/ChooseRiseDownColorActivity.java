/*
 * Lets the user choose whether rising prices are shown in red or in green, as part of initial
 * setup. The default comes from the saved area code. Tapping a sample image sets colorMode and
 * swaps the two check icons. Next saves the mode, clears the initial-setting flag and
 * reinitialises the environment. It then clears cached user and account data, logs the trading
 * client out and reconnects it, and opens the next screen based on whether the survey is finished.
 */
package watt.app.android.activities.loading;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrivio.R;

import session.SessionCache;
import d6.StartupNavigator;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;

public class ChooseRiseDownColorActivity extends MyBaseActivity {

    ImageView redSampleView;
    ImageView greenSampleView;
    ImageView redSelectView;
    ImageView greenSelectView;
    Button nextButton;
    LinearLayout backTouchArea;

    /**
     * Set only through setColorMode, so the check icons always match it.
     */
    private AppDic.RAISE_COLOR_MODE colorMode;


    private void findViews() {
        redSampleView = findViewById(R.id.imageViewThemeSampleRed);
        greenSampleView = findViewById(R.id.imageViewThemeSampleGreen);
        redSelectView = findViewById(R.id.imageViewThemeSelectRed);
        greenSelectView = findViewById(R.id.imageViewThemeSelectGreen);
        nextButton = findViewById(R.id.btnNext);
        backTouchArea = findViewById(R.id.linearLayoutBackTouchArea);
    }

    protected void setColorMode(AppDic.RAISE_COLOR_MODE mode) {
        this.colorMode = mode;
        // Any mode other than RaiseRed, including null, marks green as selected.
        if (this.colorMode == AppDic.RAISE_COLOR_MODE.RaiseRed) {
            redSelectView.setImageResource(R.mipmap.icon_select_selected);
            greenSelectView.setImageResource(R.mipmap.icon_select_unselect);
        } else {
            redSelectView.setImageResource(R.mipmap.icon_select_unselect);
            greenSelectView.setImageResource(R.mipmap.icon_select_selected);
        }
    }

    private void applyThemeBackground() {
        if (AppSp.getTheme() == AppDic.THEME.THEME_DARK) {
            setThemeColors(R.color.global_bg, false);
        } else {
            setThemeColors(R.color.white_global_bg, true);
        }
    }

    @Override
    public void applySkin() {
        applyThemeBackground();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_theme, true);
        findViews();
        // This must run after findViews, because setColorMode changes the select icons.
        selectDefaultColorMode();
        bindListeners();
        applySkin();
    }

    protected void bindListeners() {
        redSampleView.setOnClickListener(view -> setColorMode(AppDic.RAISE_COLOR_MODE.RaiseRed));
        greenSampleView.setOnClickListener(view -> setColorMode(AppDic.RAISE_COLOR_MODE.RaiseGreen));
        nextButton.setOnClickListener(view -> {
            // Saves the current colorMode, which is the area default unless a sample was tapped.
            AppSp.setRaiseColorMode(colorMode);
            AppSp.setInitialSetting(false);

            AppEnvironment.initialize();

            // Cached user and account data are cleared before the client logs out and reconnects.
            SessionCache.clearUserCache();
            SessionCache.clearAccountCache();

            TCLoginHelper.logout();
            TCLoginHelper.reconnect();

            // The next screen depends on whether the survey was already finished.
            if (AppSp.isSurveyFinished()) {
                StartupNavigator.openWhenSurveyFinished(this);
            } else {
                StartupNavigator.openWhenSurveyUnfinished(this);
            }
        });
        // The back area just finishes this screen without saving anything.
        backTouchArea.setOnClickListener(view -> finish());
    }

    // Regions that show rising prices in red
    protected void selectDefaultColorMode() {
        // The area code is compared ignoring case: for example, "hk" gives red, and "US" or any
        // code not listed gives green.
        String area = AppSp.getAreaCode();
        if (area.equalsIgnoreCase("CN") || area.equalsIgnoreCase("HK") || area.equalsIgnoreCase("TW") || area.equalsIgnoreCase("MO")) {
            setColorMode(AppDic.RAISE_COLOR_MODE.RaiseRed);
        } else {
            setColorMode(AppDic.RAISE_COLOR_MODE.RaiseGreen);
        }
    }
}
