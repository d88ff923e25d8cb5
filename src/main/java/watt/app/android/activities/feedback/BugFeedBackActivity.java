/*
 * Lets a user send a bug report made of an email address and a text of at most 500 characters,
 * sent through SymbolApi.sendFeedback with the BUG type. onCreate binds the view binding, sets the
 * header title, submit text and counter, and then wires the listeners. The header's action text
 * works as the submit button. A MaxLengthInputFilter on the content field reports back through
 * callbacks that update and recolor the counter. onResume focuses the content field and asks for
 * the soft keyboard. A loading dialog covers the request, and success ends the screen from a
 * dialog button.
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
import watt.app.android.databinding.ActivityBugFeedBackBinding;
import watt.app.android.utils.MaxLengthInputFilter;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.ApiDic.FEED_BACK_TYPE;
import watt.framework.ui.utils.RegexUtils;

public class BugFeedBackActivity extends MyBaseActivity {

    /**
     * One cap shared by the input filter, the counter text, the limit message and the submit-time
     * length check.
     */
    private final int maxLength = 500;
    private ActivityBugFeedBackBinding binding;

    private void bindListeners() {
        header.companyText.setOnClickListener(view -> {
            String email=binding.emailInput.getText().toString();
            String content=binding.contentInput.getText().toString();
            // The length is checked again at submit time, apart from the filter. Text over 500
            // characters shows an alert and nothing is sent.
            if(content.length()>maxLength){
                showAlert(getString(R.string.me_length_limit,maxLength));
            }else{
                submitFeedback(email,content);
            }
        });
        binding.contentInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, new MaxLengthInputFilter.MaxLengthListener() {
            @Override
            public void onRemainingChanged(int remaining) {
                // The counter shows the value the filter reports over the cap; for example, 120
                // gives "120/500".
                binding.calculationLengthText.setText(
                        remaining + "/" + maxLength);
                // The counter turns orange when the reported value is at or above the cap (500 or
                // more) and uses global_text_9 for anything below it, such as 499.
                if (remaining >= maxLength) {
                    binding.calculationLengthText.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                } else {
                    binding.calculationLengthText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_9));
                }
            }

            @Override
            public void onInputTruncated() {
                binding.calculationLengthText.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
                showToastIfNotBlank(getString(R.string.me_length_limit, maxLength));
            }
        })});
    }

    private void initViews(){
        header.setTitle(R.string.me_bug_report);
        header.companyText.setText(R.string.submit);
        header.companyText.setVisibility(View.VISIBLE);
        // The counter starts at "0/500" until the filter first calls back.
        binding.calculationLengthText.setText("0/"+maxLength);
    }

    private void submitFeedback(String email,String content) {
        // The email is checked first. An invalid address shows a toast and returns before the
        // blank check and the network call.
        if (!RegexUtils.isEmail(email)) {
            showToastIfNotBlank(getString(R.string.user_reg_email_format_err));
            return;
        }
        // Blank or whitespace-only content returns without any message or request.
        if (StringUtils.isBlank(content)) {
            return;
        }
        // The loading dialog is dismissed in both onError and onSuccess; onComplete does nothing.
        showLoading();
        SymbolApi.sendFeedback(FEED_BACK_TYPE.BUG, email, content, new ResultObserver() {

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to the inherited disposables collection.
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
                // The success dialog's action finishes this activity.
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
        setContentView(R.layout.activity_bug_feed_back);
        LinearLayout contentLayout = findViewById(R.id.my_base_content);
        // The binding is made on the last child of my_base_content, so this screen's layout must
        // be that last child; it has to exist before initViews and bindListeners run.
        binding=ActivityBugFeedBackBinding.bind(contentLayout.getChildAt(contentLayout.getChildCount()-1));
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus and the soft keyboard are requested 100 ms later rather than at once, and again on
        // every resume.
        binding.contentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.contentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.contentInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }
}
