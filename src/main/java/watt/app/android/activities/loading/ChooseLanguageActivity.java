/*
 * First-run settings screen where the user picks a language, an area and a skin theme before
 * continuing. onCreate fills parallel lists of enum values and display texts, gives them to two
 * spinners, selects the saved language and theme, shows the saved area, and attaches the listeners
 * last. Choosing a different language saves it and recreates the activity. Choosing a theme saves
 * and applies it at once. Tapping the area opens SetAreaActivity, and its result replaces the
 * area. Next saves all three choices and hands off to StartupNavigator.
 */
package watt.app.android.activities.loading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrivio.R;

import d6.StartupNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.SetAreaActivity;
import watt.app.android.bean.AppDic.THEME;
import watt.app.android.bean.WtCountryInfo;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.CountryInfoManager;
import watt.app.android.utils.DimenUtils;
import watt.app.android.utils.ThemeUtils;
import watt.framework.common.util.LanguageDic;

public class ChooseLanguageActivity extends MyBaseActivity {
    Button nextButton;
    Spinner languageSpinner;
    Spinner skinSpinner;
    TextView areaText;

    private LanguageDic language;
    private WtCountryInfo country;
    private THEME theme;
    /**
     * languages and languageDescs are parallel: spinner position i means languages.get(i), shown
     * as languageDescs.get(i).
     */
    private List languages = new ArrayList();
    private List languageDescs = new ArrayList();
    private List placeholderList = new ArrayList();
    private List extraList = null;
    /**
     * themes and themeNames are parallel: position 0 is dark and position 1 is light.
     */
    private List themes = new ArrayList();
    private List themeNames = new ArrayList();

    private ArrayAdapter languageAdapter;
    private ArrayAdapter skinAdapter;

    private void bindListeners() {
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions outside the languages list are ignored.
                if (i < 0 || i >= languages.size())
                    return;
                LanguageDic lang = (LanguageDic) languages.get(i);

                // Only a pick that differs from the language set by selectCurrentLanguage saves
                // and recreates. Reselecting the current language does neither, so the initial
                // selection does not start another recreate.
                if (lang != language) {
                    language = lang;
                    AppSp.setLanguage(language.getLocale().toString());
                    // Recreating reruns onCreate, which rebuilds the lists and reselects from the
                    // code just saved.
                    recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Opens the area picker with request code 1; the result is read in onActivityResult.
        areaText.setOnClickListener(view -> startActivityForResult(SetAreaActivity.newIntent(activityContext, true), 1));
        skinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes themes, which holds the same two entries in the same order
                // as the displayed themeNames.
                THEME thm = (THEME) themes.get(i);
                if (thm != null) {
                    theme = thm;
                    AppSp.setTheme(thm);
                    // The theme is saved and applied immediately, without recreating the activity.
                    ThemeUtils.setTheme(thm);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nextButton.setOnClickListener(view -> {
            // Next does nothing until both a language and an area are known.
            if (language == null || country == null)
                return;
            // All three choices are written again here, even though the listeners may already have
            // saved them.
            AppSp.setLanguage(language.getLocale().toString());
            AppSp.setAreaCode(country.getCountryCode());
            AppSp.setTheme(theme);
            StartupNavigator.openAfterLanguageChosen(this);
        });
    }

    private void setupLanguageSpinner() {
        // The adapter holds the languageDescs list object, so loadLanguages must run first because
        // it replaces that field.
        languageAdapter = new DropDownAdapter(
                this,
                R.layout.item_spinner_text,
                languageDescs
        );
        languageAdapter.setDropDownViewResource(R.layout.item_spinner_popup_text);
        languageSpinner.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();
    }

    private void setupSkinSpinner() {
        // Rebuilds themes in place with the same order as loadThemes, keeping positions aligned
        // with themeNames.
        themes.clear();
        themes.add(THEME.THEME_DARK);
        themes.add(THEME.THEME_LIGHT);

        // The adapter holds the themeNames list object that loadThemes created.
        skinAdapter = new DropDownAdapter(
                this,
                R.layout.item_spinner_text,
                themeNames
        );
        skinAdapter.setDropDownViewResource(R.layout.item_spinner_popup_text);
        skinSpinner.setAdapter(skinAdapter);
        skinAdapter.notifyDataSetChanged();
        // Dark, the item at position 0, until selectDefaultSkin picks the saved theme.
        theme = (THEME) themes.get(0);
    }

    private void findViews() {
        nextButton = findViewById(R.id.btnNext);
        languageSpinner = findViewById(R.id.spinnerLanguge);
        skinSpinner = findViewById(R.id.spinnerSkin);
        areaText = findViewById(R.id.tv_area);
    }

    private void loadLanguages() {
        // The order of LanguageDic.values() sets the order of the spinner entries.
        languages = new ArrayList(Arrays.asList(LanguageDic.values()));
        languageDescs = new ArrayList();
        for (LanguageDic lang : (List<LanguageDic>) languages) {
            languageDescs.add(lang.getDesc());
        }
    }

    private void loadThemes() {
        themes = new ArrayList();
        themes.add(THEME.THEME_DARK);
        themes.add(THEME.THEME_LIGHT);

        themeNames = new ArrayList();
        themeNames.add(AppSp.getThemeText(this, THEME.THEME_DARK));
        themeNames.add(AppSp.getThemeText(this, THEME.THEME_LIGHT));
    }

    private void loadCountry() {
        // Looks up the saved area code; the country found here is also what onActivityResult
        // compares against.
        country = CountryInfoManager.INSTANCE.getCountryByCode(this, AppSp.getAreaCode());
        areaText.setText(country.getCountryName());
    }

    private void selectCurrentLanguage() {
        // The saved code is matched to a spinner position by its locale string, ignoring case.
        // With no match, position 0 is selected.
        language = LanguageDic.get(AppSp.getLanguageCode());
        int index = 0;
        for (int i = 0, n = languages.size(); i < n; i++) {
            LanguageDic lang = (LanguageDic) languages.get(i);
            if (StringUtils.equalsIgnoreCase(lang.getLocale().toString(), language.getLocale().toString())) {
                index = i;
                break;
            }
        }
        languageSpinner.setSelection(index);
    }

    private void selectDefaultSkin() {
        // indexOf compares the saved theme with equals. A saved theme not in the list gives -1,
        // which falls back to 0, the dark theme.
        int index = themes.indexOf(AppSp.getTheme());
        if (index < 0)
            index = 0;
        theme = (THEME) themes.get(index);

        // The skin spinner starts on the saved theme, or on position 0, the dark theme, if none matches.
        skinSpinner.setSelection(index);

    }

    private void applyThemeBackground() {
        // Only the dark theme uses global_bg with false. Every other value, including light, uses
        // white_global_bg with true.
        if (AppSp.getTheme() == THEME.THEME_DARK) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked. Any returned "area_code" that
        // differs from the current country replaces it and is saved at once. A missing or
        // identical code changes nothing.
        if (data != null) {
            String code = data.getStringExtra("area_code");
            if (country != null && code != null && !StringUtils.equals(code, country.getCountryCode())) {
                country = CountryInfoManager.INSTANCE.getCountryByCode(activityContext, code);
                AppSp.setAreaCode(country.getCountryCode());
                areaText.setText(country.getCountryName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_language, true);
        findViews();
        // Lists are loaded before the adapters are created, and selections are made after the
        // adapters are attached.
        loadLanguages();
        loadThemes();

        setupLanguageSpinner();
        setupSkinSpinner();

        selectCurrentLanguage();
        loadCountry();
        selectDefaultSkin();

        // Listeners are attached only after the initial selections and area are set.
        bindListeners();
    }

    /**
     * Adapter used by both spinners. It adds a left padding of 8 dp, truncated to whole pixels, to
     * each popup row.
     */
    class DropDownAdapter extends ArrayAdapter {
        public DropDownAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setPadding((int) DimenUtils.dpToPx(getContext(), 8.0F), 0, 0, 0);
            return view;
        }
    }
}
