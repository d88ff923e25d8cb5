/*
 * Phone-number entry row that shows a country ITU code beside an edit field and a clear button.
 * Each constructor inflates parts_phone_widget, looks up the views, binds clicks and fills in the
 * code from the country matching AppSp's saved area code. Only then does it wire the clear button
 * and text watcher, which need the views already found. The clear button is visible only while the
 * trimmed input is non-empty, and tapping the code row opens ITUCodeActivity for a result.
 */
package watt.app.android.activities.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.me.activity.ITUCodeActivity;
import watt.app.android.bean.WtCountryInfo;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.CountryInfoManager;

public class PhoneWidget extends LinearLayout {

    public TextView ituCodeView;
    public EditText phoneInput;
    ImageView clearButton;

    public PhoneWidget(Context context) {
        super(context);
        initView(context, null);
        setupTextWatchers();
    }

    private void bindClickListeners() {
        findViewById(R.id.user_reg_ll_itu).setOnClickListener(this::onItuClick);
        // Taps on the phone input also reach onItuClick, but it acts only on the code row's id, so
        // they open nothing.
        phoneInput.setOnClickListener(this::onItuClick);
    }

    private void setupTextWatchers() {
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneInput.setText("");
                clearButton.setVisibility(GONE);
            }
        });

        phoneInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so "   " keeps the clear button hidden.
                if (s.toString().trim().length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.parts_phone_widget, this, true);
        findViews();
        bindClickListeners();

        WtCountryInfo countryInfo = CountryInfoManager.INSTANCE.getCountryByCode(getContext(), AppSp.getAreaCode());
        // If no country matches the saved area code, the layout's own code text stays.
        if (countryInfo != null) {
            ituCodeView.setText(countryInfo.getItuCode());
        }
    }

    private void findViews() {
        ituCodeView = (TextView) findViewById(R.id.user_reg_tv_itu);
        phoneInput = (EditText) findViewById(R.id.user_reg_et_phone);
        clearButton = (ImageView) findViewById(R.id.user_reg_iv_clear);
    }

    /**
     * The widget's context must be a MyBaseActivity, or the cast throws ClassCastException. The
     * picker is requested with request code 1.
     */
    private void openItuCodeActivity() {
        ((MyBaseActivity) this.getContext()).openActivityForResult(ITUCodeActivity.class, 1);
    }

    public void onItuClick(View view) {
        // Only the code row opens the picker; any other view id returns without effect.
        if (view.getId() != R.id.user_reg_ll_itu) {
            return;
        }
        openItuCodeActivity();
    }

    public PhoneWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        setupTextWatchers();
    }

    public PhoneWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        setupTextWatchers();
    }

}
