/*
 * Shows a centered, content-sized loading dialog built from dialog_loading with no title and the
 * MyDialogStyle theme, and reads its text from the fragment arguments.
 */
package com.pelrivio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelrivio.R;
import com.pelrivio.base.BaseDialogFragment;

public class LoadingFragment extends BaseDialogFragment {


    public String loadingText;
    private View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the dialog is shown, or getArguments returns null and this
        // throws; the text is read under the key "LoadingFragment".
        loadingText = getArguments().getString("LoadingFragment");//接收来自activity的loadingtext
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog loadingDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingView = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setContentView(loadingView);// 设置布局

        Window window = loadingDialog.getWindow();
        // 设置窗口的位置及大小
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog is centered and sized to its content by editing the window attributes, which
        // setAttributes then applies.
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        params.gravity = Gravity.CENTER; // 设置位置
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (!TextUtils.isEmpty(loadingText)) {
        }

        window.setAttributes(params); // 设置生效
        // This overrides the true set earlier, so outside touches do not dismiss the dialog, while
        // setCancelable(true) still lets the back key cancel it.
        loadingDialog.setCanceledOnTouchOutside(false); // 触摸对话框以外的地方不取消对话框
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateDialog has already run by this point, so getDialog returns the dialog built
        // there.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.MyDialogStyle;
    }
}
