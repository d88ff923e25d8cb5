/*
 * Shows the stored nickname in an editable field. When the title bar's done button is pressed, it
 * sends the new nickname to the user service and saves it locally only if the server confirms. The
 * request runs on the io scheduler and its callbacks run on the main thread, with onFinish hiding
 * the loading indicator.
 */
package com.pelrivio.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrivio.R;
import com.pelrivio.callback.BannerCallback;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.bean.account.ModifyNickName;
import com.pelrivio.network.ApiClient;
import com.pelrivio.network.params.RequestParams;
import com.pelrivio.network.service.UserService;
import watt.app.android.view.EditTextWithClear;

import java.util.TreeMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述:修改昵称页面
 */
public class NickNameActivity extends BaseActivity{

    protected EditTextWithClear nickNameEdit;

    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_nick_name);
        enableBackFinish();
        setTitleText("昵称");
        // Binds nickNameEdit as well as filling it, so it must run before the done button can call
        // submitNickName.
        loadNickName();
        showRecordButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickName();
            }
        });
    }

    /**
     * 修改昵称
     */
    private void submitNickName(){
        nickName = nickNameEdit.getText().toString();

        // TextUtils.isEmpty rejects only zero-length text, so a name made of spaces is still
        // submitted.
        if (TextUtils.isEmpty(nickName)) {
            showAlertDialog("请输入昵称");
        } else {
            showLoading();
            UserService api = ApiClient.getInstance().create(UserService.class);
            // The TreeMap keeps the parameters ordered by key; it is passed to RequestParams.build
            // along with helper.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("nickName", nickNameEdit.getText().toString());

            api.modifyNickName(RequestParams.build(helper, treeMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerCallback<ModifyNickName>() {
                @Override
                public void onSuccess(ModifyNickName modifyNickName) {
                    // When result is false, nothing is shown and the screen stays open; onFinish
                    // still hides loading.
                    if(modifyNickName.result){
                        // The saved value is the text read at submit time, so loadNickName shows
                        // it the next time the screen opens.
                        helper.nickName().put(nickName);
                        showToast("修改成功");
                        finish();
                    }
                }

                @Override
                public void onFailure(String message) {
                    showAlertDialog(message);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }

    }

    /**
     * 加载昵称
     */
    private void loadNickName(){
        nickNameEdit = (EditTextWithClear) findViewById(R.id.et_nick_name);
        if (!TextUtils.isEmpty(helper.nickName().get())){
            nickNameEdit.setText(helper.nickName().get());
        }
    }
}
