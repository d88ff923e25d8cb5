/*
 * Shows a bottom popup for a web page with four actions: reload the given WebView, open the URL in
 * an external browser, copy the URL to the clipboard, or cancel. The popup header shows the URL's
 * host. The activity window is dimmed while the popup is up and restored when it closes by any
 * path. Each action closes the popup through dismissPopup, and the current activity is taken from
 * MyApplication both when building the popup and again on each click.
 */
package watt.app.android.activities.common;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrivio.R;

import java.net.URL;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MyApplication;

/**
 * <p>
 *   WebView 的工具弹窗.
 *   <br/>主要功能是提供WebView刷新、在浏览器中打开、复制链接的弹窗.
 * </p>
 */
public class WebViewToolsPopup {

    /**
     * Ignores a null popup or one already closed, so every button can call it without checking
     * first.
     */
    private static void dismissPopup(PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Needs a current activity from MyApplication, since its inflater builds the popup; parent
     * only anchors where the popup is shown.
     */
    public static void showWebViewTools(View parent, WebView webView, String title, String url) {
        Activity activity = MyApplication.getInstance().getCurrentActivity();
        // 1 使用LayoutInflater渲染弹窗中添加的内容
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View xView = inflater.inflate(R.layout.activity_web_view_tools, null);
        // # 取出title 等信息
        final TextView webViewToolTitle = xView.findViewById(R.id.web_view_tools_title);
        // A malformed or null URL throws here and is ignored, leaving the layout's default header
        // text. Otherwise two specific hosts are replaced by one display host before the host is
        // shown.
        try {
            URL xUrl = new URL(url);
            String host = xUrl.getHost();
            if (StringUtils.isNotBlank(host)) {
                host = host.replace("api.tradeapp.example", "api.brokerhub.example")
                        .replace("apimy.tradeapp.example", "api.brokerhub.example");
                webViewToolTitle.setText(host);
            }
        } catch (Exception ignored) {
        }

        // 2 定义弹窗(这里使用的是PopupWindow)
        //参数1：渲染之后的View
        //参数2：宽度：MATCH_PARENT(match_parent、fill_parent)
        //参数3：高度：WRAP_CONTENT
        final PopupWindow popupWindow = new PopupWindow(xView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3 设置弹窗的背景
        ColorDrawable dw = new ColorDrawable(16729139);

        // 4 设置PopupWindow 获取焦点(其他空间就不能获取点击事件)
        popupWindow.setBackgroundDrawable(dw);
        // Focusable so the popup takes key input, which also lets back close it.
        popupWindow.setFocusable(true);

        // 5 设置PopupWindow 点中非弹窗区域消失
        popupWindow.setOutsideTouchable(true);

        // 弹窗显示时调暗背景
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is shown.
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup closes: a button, back, or an outside
                // touch.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

        // 6 设置PopupWindow 显示的动画
        popupWindow.setAnimationStyle(R.style.anim_popupwin_webview);
        // 显示PopupWindow还有一个设置PopupWindow的显示位置
        //参数1：传入任意的View，必须有是View对象
        //参数2：x,y为你想要弹出的位置
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.START, 0, 0);
        // 设置 pop窗 里面的内容
        // 刷新 **************
        xView.findViewById(R.id.web_view_tools_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点中刷新按钮之后，弹窗关闭
                if (webView != null) {
                    // Tapping refresh with a null WebView leaves the popup open and does nothing.
                    webView.reload();
                    dismissPopup(popupWindow);
                }
            }
        });
        // 在浏览器中打开
        xView.findViewById(R.id.web_view_tools_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at click time rather than reusing the activity captured on show.
                // With no current activity, the tap does nothing and the popup stays.
                Activity a = MyApplication.getInstance().getCurrentActivity();
                if (a == null) {
                    return;
                }
                Intent intent = new Intent();
                // An ACTION_VIEW intent carrying the raw page URL lets the system choose an app to
                // open it.
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                a.startActivity(intent);
                dismissPopup(popupWindow);
            }
        });
        // 复制链接逻辑
        xView.findViewById(R.id.web_view_tools_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity a = MyApplication.getInstance().getCurrentActivity();
                if (a == null) {
                    return;
                }
                ClipboardManager cpManager = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full URL, not the host shown in the header, then confirms with a
                // short toast.
                cpManager.setText(url);
                Toast.makeText(a, a.getString(R.string.me_copy_success), Toast.LENGTH_SHORT).show();
                dismissPopup(popupWindow);
            }
        });
        //取消功能(直接消失弹窗)
        xView.findViewById(R.id.web_view_tools_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup, and the dismiss listener still restores the window
                // opacity.
                dismissPopup(popupWindow);
            }
        });
    }
}
