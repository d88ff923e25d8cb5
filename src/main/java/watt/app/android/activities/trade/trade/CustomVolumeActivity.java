/*
 * Lets the user pick one of three volume modes (lot, currency, balance) and up to four preset
 * volume numbers, then save them as one CustomVolume through AppSp. onCreate binds the views,
 * loads the stored CustomVolume into both the screen and snapshot fields, draws the radio icons,
 * and only then attaches listeners. The mode rows change the loaded customVolume object in place,
 * while the four EditTexts hold the volume text. Save builds a new CustomVolume from both of
 * these, and every back path compares them against the snapshots before leaving.
 */
package watt.app.android.activities.trade.trade;

import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;

import com.pelrivio.R;

import app.trade.util.TradeRules;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.DecimalInputWatcher;
import watt.app.android.bean.CustomVolume;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

public class CustomVolumeActivity extends MyBaseActivity {
    LinearLayout lotLayout;
    ImageView lotIcon;
    LinearLayout currencyLayout;
    ImageView currencyIcon;
    LinearLayout balanceLayout;
    ImageView balanceIcon;
    EditText volume1Edit;
    EditText volume2Edit;
    EditText volume3Edit;
    EditText volume4Edit;
    CustomVolume customVolume;
    /**
     * Snapshot of the three mode flags taken in loadVolumes; customVolume itself is changed by the
     * mode clicks, so these are the only record of the stored mode.
     */
    private boolean lotMode;
    private boolean currencyMode;
    private boolean balanceMode;
    /**
     * Snapshot of the stored volumes, compared with the field text in hasUnsavedChanges to detect
     * edits.
     */
    private double volume1;
    private double volume2;
    private double volume3;
    private double volume4;

    /**
     * Closes at once when nothing changed; otherwise it asks first, where the cancel action keeps
     * the screen open and the discard action calls finish without saving.
     */
    private void confirmExit() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }

        showConfirmDialog(
            getString(R.string.indicator_param_unsaved_title),
            getString(R.string.indicator_param_unsaved_message),
            getString(R.string.cancel),
            getString(R.string.indicator_param_discard),
            () -> {
                // 保持在设置页面
            },
            this::finish);
    }

    /**
     * A mode change is checked first and returns early, so the text comparisons only run when the
     * mode matches the snapshot.
     */
    private boolean hasUnsavedChanges() {
        boolean modeChanged = customVolume.isLot() != lotMode
            || customVolume.isCurrency() != currencyMode
            || customVolume.isBalance() != balanceMode;

        if (modeChanged) {
            return true;
        }

        // The separator is passed along because the field text uses the locale separator, not
        // always a dot.
        String separator = NumberFormatUtils.getDecimalSeparator();
        return TradeRules.isDifferentFrom(volume1Edit.getText().toString(), volume1, separator)
            || TradeRules.isDifferentFrom(volume2Edit.getText().toString(), volume2, separator)
            || TradeRules.isDifferentFrom(volume3Edit.getText().toString(), volume3, separator)
            || TradeRules.isDifferentFrom(volume4Edit.getText().toString(), volume4, separator);
    }

    /**
     * Must run after bindViews, since it writes into the EditTexts, and before updateModeIcons,
     * which reads customVolume.
     */
    private void loadVolumes() {
        customVolume = AppSp.getCustomVolume();
        lotMode = customVolume.isLot();
        currencyMode = customVolume.isCurrency();
        balanceMode = customVolume.isBalance();
        volume1 = customVolume.getVolume1();
        volume2 = customVolume.getVolume2();
        volume3 = customVolume.getVolume3();
        volume4 = customVolume.getVolume4();
        // Formats with English symbols so the output always uses a dot, which the next steps swap
        // for the locale separator; for example 1.257 becomes "1.26" and 2.0 becomes "2", shown as
        // "1,26" and "2" when the separator is a comma.
        NumberFormat nf = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        // A stored 0 is shown as an empty field rather than "0", so an unset slot appears blank.
        if (customVolume.getVolume1() == 0) {
            volume1Edit.setText("");
        } else {
            volume1Edit.setText(nf.format(customVolume.getVolume1()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        }
        if (customVolume.getVolume2() == 0) {
            volume2Edit.setText("");
        } else {
            volume2Edit.setText(nf.format(customVolume.getVolume2()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        }
        if (customVolume.getVolume3() == 0) {
            volume3Edit.setText("");
        } else {
            volume3Edit.setText(nf.format(customVolume.getVolume3()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        }
        if (customVolume.getVolume4() == 0) {
            volume4Edit.setText("");
        } else {
            volume4Edit.setText(nf.format(customVolume.getVolume4()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        }
    }

    /**
     * Both the header back button and the system back gesture go through confirmExit, so neither
     * can drop edits silently.
     */
    private void setupListeners() {
        header.backButton.setOnClickListener(v -> confirmExit());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });

        // Save builds a fresh CustomVolume from the mode the user picked and the current text, and
        // leaves the loaded object unchanged until AppSp stores the new one.
        header.editText.setOnClickListener(v -> {
            CustomVolume tempVolume = new CustomVolume();
            tempVolume.setLot(customVolume.isLot());
            tempVolume.setCurrency(customVolume.isCurrency());
            tempVolume.setBalance(customVolume.isBalance());
            // Becomes 1 when any non-empty field parses to zero, for example "0,00" with a comma
            // separator becomes "0.00" and then 0.0; in that case the save is refused after
            // parsing.
            int samefound = 0;
            if (isZeroVolume(volume1Edit.getText().toString()) ||
                isZeroVolume(volume2Edit.getText().toString()) ||
                isZeroVolume(volume3Edit.getText().toString()) ||
                isZeroVolume(volume4Edit.getText().toString())
            ) {
                samefound = 1;
            }
            if (volume1Edit.getText().toString().isEmpty() &&
                volume2Edit.getText().toString().isEmpty() &&
                volume3Edit.getText().toString().isEmpty()
            ) {
                volume4Edit.getText().toString().isEmpty();
            }
            // Empty fields skip the setter, so only fields that hold a non-zero number get a value
            // on the new object; the separator is swapped back to a dot because Double.parseDouble
            // only accepts a dot.
            if (isNonZeroVolume(volume1Edit.getText().toString()))
                tempVolume.setVolume1(Double.parseDouble(volume1Edit.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
            if (isNonZeroVolume(volume2Edit.getText().toString()))
                tempVolume.setVolume2(Double.parseDouble(volume2Edit.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
            if (isNonZeroVolume(volume3Edit.getText().toString()))
                tempVolume.setVolume3(Double.parseDouble(volume3Edit.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
            if (isNonZeroVolume(volume4Edit.getText().toString()))
                tempVolume.setVolume4(Double.parseDouble(volume4Edit.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
            // A zero anywhere shows a toast and keeps the screen open; nothing is saved and the
            // activity does not finish.
            if (samefound != 0) {
                showToast(getString(R.string.volume_set_min));
                return;
            }
            AppSp.setCustomVolume(tempVolume);
            finish();
        });

        // Each mode row sets its own flag and clears the other two, so only one mode is on at a
        // time; clicking the row that is already selected does nothing.
        lotLayout.setOnClickListener(v -> {
            if (!customVolume.isLot()) {
                customVolume.setLot(true);
                customVolume.setCurrency(false);
                customVolume.setBalance(false);
                updateModeIcons();
            }
        });

        currencyLayout.setOnClickListener(v -> {
            if (!customVolume.isCurrency()) {
                customVolume.setLot(false);
                customVolume.setCurrency(true);
                customVolume.setBalance(false);
                updateModeIcons();
            }
        });

        balanceLayout.setOnClickListener(v -> {
            if (!customVolume.isBalance()) {
                customVolume.setLot(false);
                customVolume.setCurrency(false);
                customVolume.setBalance(true);
                updateModeIcons();
            }
        });

        // Typing is limited to digits and the locale decimal separator, which is the same
        // character the parsing code replaces with a dot.
        volume1Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        // Each field gets its own watcher instance; the override writes back the text the watcher
        // hands over and places the caret at its end.
        volume1Edit.addTextChangedListener(new DecimalInputWatcher(2) {
            @Override
            public void onInvalidInput(CharSequence s, int start, int before, int count) {
                // The watcher is removed around setText so that changing the text does not call
                // this same watcher again, then added back for later typing.
                volume1Edit.removeTextChangedListener(this);
                volume1Edit.setText(s);
                volume1Edit.setSelection(s.length());
                volume1Edit.addTextChangedListener(this);
            }
        });

        volume2Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        volume2Edit.addTextChangedListener(new DecimalInputWatcher(2) {
            @Override
            public void onInvalidInput(CharSequence s, int start, int before, int count) {
                volume2Edit.removeTextChangedListener(this);
                volume2Edit.setText(s);
                volume2Edit.setSelection(s.length());
                volume2Edit.addTextChangedListener(this);
            }
        });

        volume3Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        volume3Edit.addTextChangedListener(new DecimalInputWatcher(2) {
            @Override
            public void onInvalidInput(CharSequence s, int start, int before, int count) {
                volume3Edit.removeTextChangedListener(this);
                volume3Edit.setText(s);
                volume3Edit.setSelection(s.length());
                volume3Edit.addTextChangedListener(this);
            }
        });

        volume4Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        volume4Edit.addTextChangedListener(new DecimalInputWatcher(2) {
            @Override
            public void onInvalidInput(CharSequence s, int start, int before, int count) {
                volume4Edit.removeTextChangedListener(this);
                volume4Edit.setText(s);
                volume4Edit.setSelection(s.length());
                volume4Edit.addTextChangedListener(this);
            }
        });
    }

    private void bindViews() {
        lotLayout = findViewById(R.id.custom_volume_mode_lot);
        lotIcon = findViewById(R.id.custom_volume_mode_lot_iv);
        currencyLayout = findViewById(R.id.custom_volume_mode_currency);
        currencyIcon = findViewById(R.id.custom_volume_mode_currency_iv);
        balanceLayout = findViewById(R.id.custom_volume_mode_balance);
        balanceIcon = findViewById(R.id.custom_volume_mode_balance_iv);
        volume1Edit = findViewById(R.id.custom_volume_et1);
        volume2Edit = findViewById(R.id.custom_volume_et2);
        volume3Edit = findViewById(R.id.custom_volume_et3);
        volume4Edit = findViewById(R.id.custom_volume_et4);
    }

    /**
     * Redraws all three radio icons from customVolume's flags, so it must be called after every
     * mode change for the icons to match the stored state.
     */
    private void updateModeIcons() {
        if (customVolume.isLot()) {
            lotIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            lotIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }

        if (customVolume.isCurrency()) {
            currencyIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            currencyIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }

        if (customVolume.isBalance()) {
            balanceIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        } else {
            balanceIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }

    }

    /**
     * Returns true only for a non-empty string whose value is exactly 0.0, so an empty field does
     * not count as zero and does not block saving.
     */
    public boolean isZeroVolume(String str) {
        if (str != null && !str.isEmpty() && Double.parseDouble(str.replace(NumberFormatUtils.getDecimalSeparator(), ".")) == 0.0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for a non-empty value other than zero; an empty string or a lone "-" returns
     * false without parsing.
     */
    public boolean isNonZeroVolume(String str) {
        if (str != null && !str.equals("") && !str.equals("-") && Double.parseDouble(str.replace(NumberFormatUtils.getDecimalSeparator(), ".")) != 0.0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_volume);
        header.setTitle(R.string.volume_setting_title);
        header.editText.setText(R.string.save);
        header.editText.setVisibility(View.VISIBLE);
        // Views are bound before loadVolumes fills them.
        bindViews();
        loadVolumes();
        updateModeIcons();

        // Listeners are attached last, so the setText calls in loadVolumes run before any watcher
        // is registered and do not fire it.
        setupListeners();
    }
}
