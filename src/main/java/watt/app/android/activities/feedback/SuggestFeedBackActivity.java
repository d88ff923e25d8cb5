/*
 * Lets a user send a suggestion made of an email address and a text of at most 500 characters,
 * sent through SymbolApi.sendFeedback with the SUGGEST type. onCreate binds the view binding,
 * fills the header and counter, and then wires the listeners. The header's action text is the
 * submit button, and a MaxLengthInputFilter on the content field drives the counter's text and
 * color. onResume focuses the content field and requests the soft keyboard after a short delay.
 * Success closes the screen from a dialog.
 */
package watt.app.android.activities.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.pelrivio.R;

import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import api.SymbolApi;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.databinding.ActivitySuggestFeedBackBinding;
import watt.app.android.utils.MaxLengthInputFilter;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.ApiDic.FEED_BACK_TYPE;
import watt.framework.ui.utils.RegexUtils;

public class SuggestFeedBackActivity extends MyBaseActivity {

    /**
     * The cap used by the filter, the counter, the limit message and the submit-time check.
     */
    private final int maxLength=500;
    private ActivitySuggestFeedBackBinding binding;

    private void bindListeners() {
        header.companyText.setOnClickListener(view -> {
            String email=binding.asfbEtEmail.getText().toString();
            String content=binding.etContent.getText().toString();
            // Content longer than 500 characters is refused here with an alert, even though the
            // filter also limits typing.
            if(content.length()>maxLength){
                showAlert(getString(R.string.me_length_limit,maxLength));
            }else{
                submitFeedback(email,content);
            }
        });
        binding.etContent.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, new MaxLengthInputFilter.MaxLengthListener() {
            @Override
            public void onRemainingChanged(int remaining) {
                // The counter is the filter's reported value over the cap; for example, 37 shows
                // "37/500".
                binding.tvCalculationLenth.setText(
                        remaining + "/" + maxLength);
                // Orange at 500 or above, global_text_9 below it.
                if (remaining >= maxLength) {
                    binding.tvCalculationLenth.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                } else {
                    binding.tvCalculationLenth.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_9));
                }
            }

            @Override
            public void onInputTruncated() {
                binding.tvCalculationLenth.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                showToastIfNotBlank(getString(R.string.me_length_limit, maxLength));
            }
        })});
    }

    private void initViews(){
        header.setTitle(R.string.me_my_suggestion);
        header.companyText.setText(R.string.submit);
        header.companyText.setVisibility(View.VISIBLE);
        // Shows "0/500" until the filter reports.
        binding.tvCalculationLenth.setText("0/"+maxLength);
    }
    private void submitFeedback(String email,String content) {
        // An invalid email shows a toast and stops before the content check and the request.
        if (!RegexUtils.isEmail(email)) {
            showToastIfNotBlank(getString(R.string.user_reg_email_format_err));
            return;
        }
        // Blank content returns silently.
        if (StringUtils.isBlank(content)) {
            return;
        }
        // Both onError and onSuccess dismiss this loading dialog.
        showLoading();
        SymbolApi.sendFeedback(FEED_BACK_TYPE.SUGGEST, email, content, new ResultObserver() {

            @Override
            public void onSubscribe(Disposable d) {
                // Adds the subscription to the inherited disposables collection.
                disposables.add(d);
            }

            @Override
            public void onError(String apiErrorMessage) {
                dismissLoadingDialog();
                showAlert(apiErrorMessage);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                // Pressing the success dialog's action finishes the activity.
                showTitledDialog(getString(R.string.me_submit_successfully), null,
                        new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        finish();
                    }
                });
            }

            @Override
            public void onComplete() {}
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_feed_back);
        LinearLayout contentLayout = findViewById(R.id.my_base_content);
        // The binding targets the last child of my_base_content, and initViews and bindListeners
        // both depend on it.
        binding=ActivitySuggestFeedBackBinding.bind(contentLayout.getChildAt(contentLayout.getChildCount()-1));
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 100 ms after each resume: it focuses the content field and asks for the keyboard
        // with SHOW_IMPLICIT.
        binding.etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.etContent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.etContent, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }
}
