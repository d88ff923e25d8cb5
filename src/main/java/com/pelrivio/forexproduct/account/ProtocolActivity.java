package com.pelrivio.forexproduct.account;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.activity.adapter.ProtocolAdapter;
import com.pelrivio.callback.BannerCallback;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.ProtocolBean;
import com.pelrivio.bean.account.ModifyNickName;
import com.pelrivio.network.ApiClient;
import com.pelrivio.net.params.RequestParams;
import com.pelrivio.net.service.UserService;
import com.pelrivio.util.ResultCallback;
import com.pelrivio.util.AccountApi;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    protected Button agreeButton;
    protected Button disagreeButton;
    private ProtocolAdapter protocolAdapter;
    private RecyclerView recyclerView;
    /**
     * Sent back to the caller as the "isAgree" extra.
     */
    private boolean isAgreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_protocol);
        initViews();
        initProtocolList();
        setTitleText("示例用户协议");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            isAgreed = true;
            submitAgree();
        } else if (v.getId() == R.id.btn_disagree) {
            isAgreed = false;
            // Declining the agreement logs the user out.
            logout();
        }
    }

    private void logout() {
        AccountApi.logout(helper, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean resultBean) {
                // Local session data is cleared on both success and error, so declining always
                // ends the local login.
                helper.isLogin().put(false);
                helper.mt4Id().remove();
                helper.token().remove();
                helper.userName().remove();
                helper.userId().remove();
                helper.nickName().remove();
                helper.headUrl().remove();
                helper.realName().remove();
                helper.idCardNo().remove();
                helper.userStatus().remove();
                helper.bankCard().remove();
                helper.protocolNotice().remove();
                MainApplication.getInstance().setUserBean(null);
                Toast.makeText(ProtocolActivity.this, "退出成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(String message) {
                helper.isLogin().put(false);
                helper.mt4Id().remove();
                helper.token().remove();
                helper.userName().remove();
                helper.userId().remove();
                helper.nickName().remove();
                helper.headUrl().remove();
                helper.realName().remove();
                helper.idCardNo().remove();
                helper.bankCard().remove();
                helper.protocolNotice().remove();
                MainApplication.getInstance().setUserBean(null);
                Toast.makeText(ProtocolActivity.this, "退出成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome and returns isAgree false.
                finishWithResult();
            }
        });
    }

    private void initViews() {
        agreeButton = (Button) findViewById(R.id.btn_agree);
        agreeButton.setOnClickListener(this);
        disagreeButton = (Button) findViewById(R.id.btn_disagree);
        disagreeButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initProtocolList() {

        List<ProtocolBean> list = new ArrayList<>();

        ProtocolBean bean1 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_1)));
        ProtocolBean bean2 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_2)));
        ProtocolBean bean3 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_3)));
        ProtocolBean bean4 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_4)));
        ProtocolBean bean5 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_5)));
        ProtocolBean bean6 = new ProtocolBean(toHalfWidth(getString(R.string.protocol_6)));
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        list.add(bean5);
        list.add(bean6);

        protocolAdapter = new ProtocolAdapter(list);
        recyclerView.setAdapter(protocolAdapter);
        recyclerView.setHasFixedSize(true);
        // The six entries are built once and never change.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Converts full-width characters to half-width. The ideographic space U+3000 becomes an ASCII
     * space, and U+FF01 to U+FF5E move down by 65248 (0xFEE0) to U+0021 to U+007E. For example,
     * 'Ａ' (65313) becomes 'A' (65). Other characters are kept, and null input throws.
     */
    public static String toHalfWidth(String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000')
                c[i] = ' ';
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F')
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 提交同意政策
     */
    private void submitAgree() {
        showLoading();
        // The request runs on the io scheduler, and results are delivered on the main thread.
        ApiClient.getInstance().create(UserService.class).agreeProtocol(RequestParams.build(helper))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BannerCallback<ModifyNickName>() {
                    @Override
                    public void onSuccess(ModifyNickName result) {
                        // Only a true result records the agreement and closes the page with
                        // isAgree true. A false result keeps the page open.
                        if (result.result == true) {
                            helper.protocolNotice().put("");
                            showToast("修改成功");
                            finishWithResult();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        showAlertDialog(s);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("isAgree", isAgreed);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the page can only be left through agree or disagree.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
