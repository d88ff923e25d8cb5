/*
 * Password entry row with an eye icon that switches the field between masked and plain text. Each
 * constructor inflates parts_pwd_widget and finds the field and icon, then binds the toggle, which
 * needs both views. The passwordVisible flag tracks the current mode. Each tap flips the flag and
 * swaps the transformation method and the icon together.
 */
package watt.app.android.activities.common;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import watt.app.android.utils.ThemeUtils;

public class PwdWidget extends LinearLayout {

    public EditText pwdInput;
    ImageView toggleIcon;
    /**
     * Starts false, so the first tap switches to plain text.
     */
    private boolean passwordVisible;

    public PwdWidget(Context context) {
        super(context);
        initView(context, null);
        bindToggleListener();
    }

    private void bindToggleListener() {
        toggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordVisible) {
                    passwordVisible = false;
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    toggleIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eye));
                } else {
                    passwordVisible = true;
                    // HideReturnsTransformationMethod shows the characters as typed instead of
                    // masking them.
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    toggleIcon.setImageDrawable(ThemeUtils.getDrawableByResource(R.drawable.icon_login_eyes));
                }
                // Puts the caret after the last character, so typing continues at the end after
                // the mode switch.
                pwdInput.setSelection(pwdInput.getText().length());
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.parts_pwd_widget, this, true);
        findViews();
    }

    private void findViews() {
        pwdInput = (EditText) findViewById(R.id.user_reg_et_pwd);
        toggleIcon = (ImageView) findViewById(R.id.user_reg_iv_show);
    }

    public PwdWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        bindToggleListener();
    }

    public PwdWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        bindToggleListener();
    }
}
