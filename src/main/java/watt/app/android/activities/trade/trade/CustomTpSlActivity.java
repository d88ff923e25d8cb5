/*
 * Lets the user edit the take-profit or stop-loss preset: which of three modes (points, price,
 * profit) is active and up to four numeric hot-key values. The settings read from AppSp are copied
 * into saved* fields, then edited in place on currentSl as mode rows are tapped. Save builds a
 * fresh CustomTpSl from the mode flags and the edit texts and writes it back through AppSp.
 * Leaving is routed through confirmExit, which compares the live state against the saved copies.
 * Each hot-key field is guarded by a watcher that rolls back edits breaking the decimal limit held
 * in decimalDigits.
 */
package watt.app.android.activities.trade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.pelrivio.R;

import app.trade.util.TradeRules;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.CustomTpSl;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;

/**
 * One screen serves both take-profit and stop-loss; isTp picks which stored setting, titles and
 * messages are used.
 */
public class CustomTpSlActivity extends MyBaseActivity {

    LinearLayout pointsLayout;
    ImageView pointsIcon;
    LinearLayout priceLayout;
    ImageView priceIcon;
    LinearLayout profitLayout;
    ImageView profitIcon;
    EditText hotKeyEdit1, hotKeyEdit2, hotKeyEdit3, hotKeyEdit4;
    TextView modeText, hotKeyLabel;
    View hotKeySection;
    /**
     * Set from the IS_TP extra; true selects the take-profit setting and strings, false the
     * stop-loss ones.
     */
    boolean isTp;
    /**
     * Live, mutable settings object; the mode click handlers change its flags directly, so the
     * saved* fields are the only record of what was loaded.
     */
    CustomTpSl currentSl;
    /**
     * Maximum digits allowed after the decimal separator in a hot-key field: 0 for points,
     * defaultDigits for price, 2 for profit. The watchers read it on every edit, so a mode switch
     * changes the limit at once.
     */
    int decimalDigits;
    /**
     * Overwritten in onReadExtras; false when the caller passed no symbol digits (-1). It is
     * passed to TradeRules.shouldShow, which decides whether hot keys are shown.
     */
    boolean hasSymbolDigits = true;
    /**
     * Snapshot of the loaded state, taken in populateFields, against which hasUnsavedChanges
     * compares and which decides whether stored hot keys survive a save while the section is
     * hidden.
     */
    boolean savedPriceMode = false;
    private boolean savedPointsMode = false;
    private boolean savedProfitMode = false;
    private double savedHotKey1 = 0;
    private double savedHotKey2 = 0;
    private double savedHotKey3 = 0;
    private double savedHotKey4 = 0;
    /**
     * Finishes at once when nothing changed; otherwise asks first, where the cancel action does
     * nothing and the discard action finishes without saving.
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
                () -> {}, this::finish);
    }
    /**
     * Fallback digit count for price mode; replaced in onReadExtras by the caller's symbol digits
     * when they are 0 or more.
     */
    int defaultDigits = 5;

    /**
     * Same as createIntentWithDigits with -1, which onReadExtras reads as having no symbol digits,
     * so price mode falls back to 5 decimals.
     */
    public static Intent createIntent(Context context, boolean isTp) {
        return createIntentWithDigits(context, isTp, -1);
    }

    /**
     * Bundles the take-profit flag and the symbol's digit count under the keys that onReadExtras
     * reads back.
     */
    public static Intent createIntentWithDigits(Context context, boolean isTp, int symbolDigits) {
        Bundle extras = new Bundle();
        extras.putBoolean("IS_TP", isTp);
        extras.putInt("SYMBOL_DIGITS", symbolDigits);
        Intent intent = new Intent(context, CustomTpSlActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Any difference in the three mode flags counts as a change before the texts are looked at.
     * When the hot-key section is hidden its texts are ignored, so leftover input there never
     * triggers the discard prompt.
     */
    private boolean hasUnsavedChanges() {
        if (currentSl.isPoints() != savedPointsMode
                || currentSl.isPrice() != savedPriceMode
                || currentSl.isProfit() != savedProfitMode) {
            return true;
        }
        if (!TradeRules.shouldShow(hasSymbolDigits, currentSl.isPrice())) {
            return false;
        }
        // The edit texts use the locale's separator, so it is passed on for the comparison against
        // the stored doubles.
        String decSep = NumberFormatUtils.getDecimalSeparator();
        return TradeRules.isDifferentFrom(hotKeyEdit1.getText().toString(), savedHotKey1, decSep)
                || TradeRules.isDifferentFrom(hotKeyEdit2.getText().toString(), savedHotKey2, decSep)
                || TradeRules.isDifferentFrom(hotKeyEdit3.getText().toString(), savedHotKey3, decSep)
                || TradeRules.isDifferentFrom(hotKeyEdit4.getText().toString(), savedHotKey4, decSep);
    }

    /**
     * Loads the chosen setting, records its snapshot and fills the four fields. It must run after
     * bindViews, since it writes to the views, and before setupListeners, so these setText calls
     * are not checked by the watchers.
     */
    private void populateFields() {
        if (isTp) {
            currentSl = AppSp.getCustomTp();
            header.setTitle(R.string.tp_setting);
            modeText.setText(R.string.tp_mode);
            hotKeyLabel.setText(R.string.tp_hot_key);
        }else {
            currentSl = AppSp.getCustomSl();
            header.setTitle(R.string.sl_setting);
            modeText.setText(R.string.sl_mode);
            hotKeyLabel.setText(R.string.sl_hot_key);
        }
        savedPriceMode = currentSl.isPrice();
        savedPointsMode = currentSl.isPoints();
        savedProfitMode = currentSl.isProfit();
        savedHotKey1 = currentSl.getHotKey1();
        savedHotKey2 = currentSl.getHotKey2();
        savedHotKey3 = currentSl.getHotKey3();
        savedHotKey4 = currentSl.getHotKey4();
        // The pattern matches the mode's decimal limit so a stored value is never shown with more
        // decimals than the field would accept; for example defaultDigits 3 gives "#.###", and 1.5
        // formats as "1.5".
        DecimalFormat decimalFormat;
        if (currentSl.isPoints()) {
            decimalDigits = 0;
            decimalFormat = new DecimalFormat("#");
        } else if (currentSl.isPrice()) {
            decimalDigits = defaultDigits;
            if (decimalDigits <= 0) {
                decimalFormat = new DecimalFormat("#");
            } else {
                StringBuilder pattern = new StringBuilder("#.");
                for (int i = 0; i < decimalDigits; i++) {
                    pattern.append("#");
                }
                decimalFormat = new DecimalFormat(pattern.toString());
            }
        } else {
            decimalDigits = 2;
            decimalFormat = new DecimalFormat("#.##");
        }
        // English symbols force "." as the separator, which the replace calls below then swap for
        // the locale's separator; without this the replace could miss in locales using a comma.
        decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        // A stored 0 is shown as an empty field, not "0", since a zero entry is rejected when
        // saving.
        if (currentSl.getHotKey1() == 0)
            hotKeyEdit1.setText("");
        else
            hotKeyEdit1.setText(decimalFormat.format(currentSl.getHotKey1()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        if (currentSl.getHotKey2() == 0)
            hotKeyEdit2.setText("");
        else
            hotKeyEdit2.setText(decimalFormat.format(currentSl.getHotKey2()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        if (currentSl.getHotKey3() == 0)
            hotKeyEdit3.setText("");
        else
            hotKeyEdit3.setText(decimalFormat.format(currentSl.getHotKey3()).replace(".", NumberFormatUtils.getDecimalSeparator()));
        if (currentSl.getHotKey4() == 0)
            hotKeyEdit4.setText("");
        else
            hotKeyEdit4.setText(decimalFormat.format(currentSl.getHotKey4()).replace(".", NumberFormatUtils.getDecimalSeparator()));
    }

    private void setupListeners() {
        // The header back button and the system back gesture both go through confirmExit, so
        // neither can drop edits without the prompt.
        header.backButton.setOnClickListener(v -> confirmExit());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });
        // Save handler: copies the current mode flags into a new object instead of saving
        // currentSl, so the hot keys come only from the fields or the stored values, never from
        // stale members.
        header.editText.setOnClickListener(v -> {
            // Same rule updateModeIcons uses to show or hide the section, so what is saved matches
            // what the user could see.
            final boolean hotKeyEnabled = TradeRules.shouldShow(hasSymbolDigits, currentSl.isPrice());
            CustomTpSl sl = new CustomTpSl();
            sl.setPoints(currentSl.isPoints());
            sl.setPrice(currentSl.isPrice());
            sl.setProfit(currentSl.isProfit());
            boolean hasZero = false;
            if (!hotKeyEnabled) {
                // Hot keys are not editable here; keep the stored ones if the saved mode was price
                if (savedPriceMode) {
                    sl.setHotKey1(currentSl.getHotKey1());
                    sl.setHotKey2(currentSl.getHotKey2());
                    sl.setHotKey3(currentSl.getHotKey3());
                    sl.setHotKey4(currentSl.getHotKey4());
                }
            } else {
                // A field holding zero, such as "0" or "0.00", blocks the whole save and shows the
                // minimum-value message; an empty field is neither zero nor non-zero and simply
                // leaves that hot key unset.
                hasZero = isZeroInput(hotKeyEdit1.getText().toString())
                        || isZeroInput(hotKeyEdit2.getText().toString())
                        || isZeroInput(hotKeyEdit3.getText().toString())
                        || isZeroInput(hotKeyEdit4.getText().toString());
                if (isNonZeroInput(hotKeyEdit1.getText().toString())) {
                    // Edit text is converted back to "." before parsing, since Double.parseDouble
                    // accepts only a dot.
                    sl.setHotKey1(Double.parseDouble(hotKeyEdit1.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                }
                if (isNonZeroInput(hotKeyEdit2.getText().toString())) {
                    sl.setHotKey2(Double.parseDouble(hotKeyEdit2.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                }
                if (isNonZeroInput(hotKeyEdit3.getText().toString())) {
                    sl.setHotKey3(Double.parseDouble(hotKeyEdit3.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                }
                if (isNonZeroInput(hotKeyEdit4.getText().toString())) {
                    sl.setHotKey4(Double.parseDouble(hotKeyEdit4.getText().toString().replace(NumberFormatUtils.getDecimalSeparator(), ".")));
                }
            }
            // Checked after the object is built but before anything is written, so a rejected save
            // changes nothing in storage and keeps the screen open.
            if (hasZero) {
                if (isTp) {
                    showMessage(getString(R.string.tp_set_min));
                } else {
                    showMessage(getString(R.string.sl_set_min));
                }
                return;
            }
            if (isTp) {
                AppSp.setCustomTp(sl);
            }else {
                AppSp.setCustomSl(sl);
            }
            finish();
        });
        // Each mode row acts only when its mode is not already selected, so tapping the active row
        // keeps the typed values. Switching clears the fields because the old values may not fit
        // the new decimal limit, and updateModeIcons sets that limit and the section visibility.
        pointsLayout.setOnClickListener(v -> {
            if (!currentSl.isPoints()) {
                currentSl.setPoints(true);
                currentSl.setPrice(false);
                currentSl.setProfit(false);
                updateModeIcons();
                clearHotKeyInputs();
            }
        });
        priceLayout.setOnClickListener(v -> {
            if (!currentSl.isPrice()) {
                currentSl.setPoints(false);
                currentSl.setPrice(true);
                currentSl.setProfit(false);
                updateModeIcons();
                clearHotKeyInputs();
            }
        });
        profitLayout.setOnClickListener(v -> {
            if (!currentSl.isProfit()) {
                currentSl.setPoints(false);
                currentSl.setPrice(false);
                currentSl.setProfit(true);
                updateModeIcons();
                clearHotKeyInputs();
            }
        });
        // Each watcher reverts an edit that breaks the number format or exceeds the allowed decimals
        hotKeyEdit1.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        hotKeyEdit1.addTextChangedListener(new TextWatcher() {
            // Set by onTextChanged and acted on in afterTextChanged; previousText and
            // cursorPosition come from beforeTextChanged of the same edit, so a rollback restores
            // exactly the text before it.
            private boolean shouldRevert = false;
            private String previousText;
            private int cursorPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                cursorPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs on a "."-normalised copy so the same checks apply in every
                // locale; the field itself is not changed here.
                String text = s.toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                // A minus sign anywhere but the first character is rejected; one at index 0 passes
                // and is then stripped for the checks below.
                if (text.lastIndexOf("-") > 0) {
                    shouldRevert = true;
                    return;
                }
                String textWithoutMinus = text.replace("-", "");
                if (textWithoutMinus.contains(".")) {
                    if (textWithoutMinus.startsWith(".")) {
                        shouldRevert = true;
                        return;
                    }
                    // Points mode allows no decimals, so any separator at all is rolled back.
                    if (decimalDigits == 0) {
                        shouldRevert = true;
                        return;
                    }
                    // Counts separators by length difference; for "1.2.3" this is 5 minus 3,
                    // giving 2, which is rolled back.
                    int dotCount = textWithoutMinus.length() - textWithoutMinus.replaceAll("\\.", "").length();
                    if (dotCount > 1) {
                        shouldRevert = true;
                        return;
                    }
                    // With decimalDigits 2, "1.234" splits into "1" and "234"; 3 digits exceed 2,
                    // so the field returns to "1.23". A trailing separator such as "1." splits
                    // into one part and is allowed while typing.
                    String[] parts = textWithoutMinus.split("\\.");
                    if (parts.length == 2 && parts[1].length() > decimalDigits) {
                        shouldRevert = true;
                        return;
                    }
                }
                // Reset on every valid edit so an earlier rejection does not roll back the next
                // good one.
                shouldRevert = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldRevert) {
                    // The watcher is detached while restoring, otherwise setText would call it
                    // again for its own rollback.
                    hotKeyEdit1.removeTextChangedListener(this);
                    hotKeyEdit1.setText(previousText);
                    hotKeyEdit1.addTextChangedListener(this);
                    // Start of the rejected change, which for one typed character is where the
                    // caret stood before it.
                    hotKeyEdit1.setSelection(cursorPosition);
                }
            }
        });
        // Same format guard as the first field, bound to hotKeyEdit2 and rolling back only that
        // field.
        hotKeyEdit2.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        hotKeyEdit2.addTextChangedListener(new TextWatcher() {
            private boolean shouldRevert = false;
            private String previousText;
            private int cursorPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                cursorPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                if (text.lastIndexOf("-") > 0) {
                    shouldRevert = true;
                    return;
                }
                String textWithoutMinus = text.replace("-", "");
                if (textWithoutMinus.contains(".")) {
                    if (textWithoutMinus.startsWith(".")) {
                        shouldRevert = true;
                        return;
                    }
                    if (decimalDigits == 0) {
                        shouldRevert = true;
                        return;
                    }
                    int dotCount = textWithoutMinus.length() - textWithoutMinus.replaceAll("\\.", "").length();
                    if (dotCount > 1) {
                        shouldRevert = true;
                        return;
                    }
                    String[] parts = textWithoutMinus.split("\\.");
                    if (parts.length == 2 && parts[1].length() > decimalDigits) {
                        shouldRevert = true;
                        return;
                    }
                }
                shouldRevert = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldRevert) {
                    hotKeyEdit2.removeTextChangedListener(this);
                    hotKeyEdit2.setText(previousText);
                    hotKeyEdit2.addTextChangedListener(this);
                    hotKeyEdit2.setSelection(cursorPosition);
                }
            }
        });
        // Same format guard as the first field, bound to hotKeyEdit3.
        hotKeyEdit3.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        hotKeyEdit3.addTextChangedListener(new TextWatcher() {
            private boolean shouldRevert = false;
            private String previousText;
            private int cursorPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                cursorPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                if (text.lastIndexOf("-") > 0) {
                    shouldRevert = true;
                    return;
                }
                String textWithoutMinus = text.replace("-", "");
                if (textWithoutMinus.contains(".")) {
                    if (textWithoutMinus.startsWith(".")) {
                        shouldRevert = true;
                        return;
                    }
                    if (decimalDigits == 0) {
                        shouldRevert = true;
                        return;
                    }
                    int dotCount = textWithoutMinus.length() - textWithoutMinus.replaceAll("\\.", "").length();
                    if (dotCount > 1) {
                        shouldRevert = true;
                        return;
                    }
                    String[] parts = textWithoutMinus.split("\\.");
                    if (parts.length == 2 && parts[1].length() > decimalDigits) {
                        shouldRevert = true;
                        return;
                    }
                }
                shouldRevert = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldRevert) {
                    hotKeyEdit3.removeTextChangedListener(this);
                    hotKeyEdit3.setText(previousText);
                    hotKeyEdit3.addTextChangedListener(this);
                    hotKeyEdit3.setSelection(cursorPosition);
                }
            }
        });
        // Same format guard as the first field, bound to hotKeyEdit4.
        hotKeyEdit4.setKeyListener(DigitsKeyListener.getInstance("0123456789" + NumberFormatUtils.getDecimalSeparator()));
        hotKeyEdit4.addTextChangedListener(new TextWatcher() {
            private boolean shouldRevert = false;
            private String previousText;
            private int cursorPosition;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                cursorPosition = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString().replace(NumberFormatUtils.getDecimalSeparator(), ".");
                if (text.lastIndexOf("-") > 0) {
                    shouldRevert = true;
                    return;
                }
                String textWithoutMinus = text.replace("-", "");
                if (textWithoutMinus.contains(".")) {
                    if (textWithoutMinus.startsWith(".")) {
                        shouldRevert = true;
                        return;
                    }
                    if (decimalDigits == 0) {
                        shouldRevert = true;
                        return;
                    }
                    int dotCount = textWithoutMinus.length() - textWithoutMinus.replaceAll("\\.", "").length();
                    if (dotCount > 1) {
                        shouldRevert = true;
                        return;
                    }
                    String[] parts = textWithoutMinus.split("\\.");
                    if (parts.length == 2 && parts[1].length() > decimalDigits) {
                        shouldRevert = true;
                        return;
                    }
                }
                shouldRevert = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (shouldRevert) {
                    hotKeyEdit4.removeTextChangedListener(this);
                    hotKeyEdit4.setText(previousText);
                    hotKeyEdit4.addTextChangedListener(this);
                    hotKeyEdit4.setSelection(cursorPosition);
                }
            }
        });
    }

    /**
     * Looks up every view the other methods use, so it has to run after setContentView and before
     * populateFields.
     */
    private void bindViews() {
        pointsLayout = findViewById(R.id.custom_tp_sl_points);
        pointsIcon = findViewById(R.id.custom_tp_sl_points_iv);
        priceLayout = findViewById(R.id.custom_tp_sl_price);
        priceIcon = findViewById(R.id.custom_tp_sl_price_iv);
        profitLayout = findViewById(R.id.custom_tp_sl_profit);
        profitIcon = findViewById(R.id.custom_tp_sl_profit_iv);
        hotKeySection = findViewById(R.id.custom_tp_sl_hot_key_section);
        hotKeyEdit1 = findViewById(R.id.custom_tp_sl_et1);
        hotKeyEdit2 = findViewById(R.id.custom_tp_sl_et2);
        hotKeyEdit3 = findViewById(R.id.custom_tp_sl_et3);
        hotKeyEdit4 = findViewById(R.id.custom_tp_sl_et4);
        modeText = findViewById(R.id.custom_tp_sl_mode);
        hotKeyLabel = findViewById(R.id.custom_tp_sl_hot_key);
    }

    /**
     * Each empty text passes the watchers, so clearing never triggers a rollback.
     */
    private void clearHotKeyInputs() {
        hotKeyEdit1.setText("");
        hotKeyEdit2.setText("");
        hotKeyEdit3.setText("");
        hotKeyEdit4.setText("");
    }

    /**
     * Exactly one mode flag is true after any click handler, so exactly one branch sets
     * decimalDigits; this also makes it the place where the decimal limit follows the selected
     * mode.
     */
    private void updateModeIcons() {
        if (currentSl.isPoints()) {
            decimalDigits = 0;
            pointsIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }else {
            pointsIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (currentSl.isPrice()) {
            decimalDigits = defaultDigits;
            priceIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }else {
            priceIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        if (currentSl.isProfit()) {
            decimalDigits = 2;
            profitIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
        }else {
            profitIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
        }
        // The hot-key section is shown or hidden by TradeRules.shouldShow, given whether symbol
        // digits were passed and whether price mode is active.
        final boolean hotKeyEnabled = TradeRules.shouldShow(hasSymbolDigits, currentSl.isPrice());
        hotKeySection.setVisibility(hotKeyEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty or null input counts as not zero, so a blank field never blocks saving; "0,00" in a
     * comma locale becomes "0.00" and counts as zero.
     */
    public boolean isZeroInput(String input) {
        if (input == null || input.isEmpty()) return false;
        double value = Double.parseDouble(input.replace(NumberFormatUtils.getDecimalSeparator(), "."));
        return value == 0;
    }

    /**
     * Empty, null or a lone minus count as nothing entered, so that hot key is left unset instead
     * of being parsed.
     */
    public boolean isNonZeroInput(String input) {
        if (input == null || input.equals("") || input.equals("-")) return false;
        double value = Double.parseDouble(input.replace(NumberFormatUtils.getDecimalSeparator(), "."));
        return value != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_tp_sl);
        // The header's text action is reused as the Save button; its click handler is attached in
        // setupListeners.
        header.editText.setText(R.string.save);
        header.editText.setVisibility(View.VISIBLE);
        bindViews();
        populateFields();
        updateModeIcons();
        setupListeners();
    }

    @Override
    protected void onReadExtras(Bundle savedInstanceState) {
        super.onReadExtras(savedInstanceState);
        isTp = savedInstanceState.getBoolean("IS_TP");
        // Missing digits default to -1, the same value createIntent passes. For example 3 gives
        // hasSymbolDigits true and a price limit of 3 decimals, while -1 gives false and the
        // fallback of 5.
        int passedSymbolDigits = savedInstanceState.getInt("SYMBOL_DIGITS", -1);
        hasSymbolDigits = passedSymbolDigits >= 0;
        defaultDigits = hasSymbolDigits ? passedSymbolDigits : 5;
    }
}
