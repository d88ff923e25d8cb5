/*
 * Shows a static contact page where five clickable rows each trigger one action: open a website in
 * a browser, copy an account id to the clipboard, open a chat link, open the phone dialer, or
 * reopen the guide screen. onCreate inflates the layout, and bindViews registers this activity as
 * the single click listener for every row. onClick then routes each click by view id to the
 * matching helper. The chat helper falls back to copying the number when the link cannot be
 * opened.
 */
package com.pelrivio.activity.more;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.pelrivio.GuideActivity;
import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    protected LinearLayout welcomeLayout;
    protected LinearLayout webLayout;
    protected LinearLayout weixinLayout;
    protected LinearLayout qqLayout;
    protected LinearLayout phoneLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run after setContentView, because findViewById only searches the inflated
        // layout and would return null before it.
        super.setContentView(R.layout.activity_about_us);
        bindViews();
        initToolbar();
    }

    void initToolbar() {
        enableBackFinish();
        setTitleText("关于我们");
    }

    void openWebsite() {
        Uri uri = Uri.parse("http://www.company.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    void openGuide() {
        Intent intent = new Intent(AboutUsActivity.this, GuideActivity.class);
        intent.putExtra("intent_type", "intent_type");
        startActivity(intent);
    }

    void copyWeixinId() {
        // Copies a fixed id as plain text under the label "label"; the toast is the only feedback
        // the user gets that the copy happened.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("label", "示例公众号");
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getApplicationContext(), "官方微信号已复制到剪切板", Toast.LENGTH_LONG).show();
    }

    void openQqChat() {
        // startActivity throws when no installed app handles the mqqwpa scheme. The catch takes
        // any Exception, reports its message through MobclickAgent, and copies the number to the
        // clipboard so the user can still reach it.
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            MobclickAgent.reportError(this, e.getLocalizedMessage());
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("label", "123456789");
            cm.setPrimaryClip(mClipData);
            Toast.makeText(getApplicationContext(), "QQ号已复制到剪切板", Toast.LENGTH_LONG).show();
        }
    }

    void callPhone() {
        // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        Uri uri = Uri.parse("tel:4000000000");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids outside this chain are ignored; only the five rows wired in bindViews send clicks
        // here.
        if (v.getId() == R.id.ly_web) {
            openWebsite();
        } else if (v.getId() == R.id.ly_weixin) {
            copyWeixinId();
        } else if (v.getId() == R.id.ly_qq) {
            openQqChat();
        } else if (v.getId() == R.id.ly_phone) {
            callPhone();
        } else if (v.getId() == R.id.welcome_pg) {
            openGuide();
        }

    }

    /**
     * Each cast assumes the layout declares the id as a LinearLayout, and setOnClickListener needs
     * every id to be present in activity_about_us.
     */
    private void bindViews() {
        welcomeLayout = (LinearLayout) findViewById(R.id.welcome_pg);
        welcomeLayout.setOnClickListener(this);
        webLayout = (LinearLayout) findViewById(R.id.ly_web);
        webLayout.setOnClickListener(this);
        weixinLayout = (LinearLayout) findViewById(R.id.ly_weixin);
        weixinLayout.setOnClickListener(this);
        qqLayout = (LinearLayout) findViewById(R.id.ly_qq);
        qqLayout.setOnClickListener(this);
        phoneLayout = (LinearLayout) findViewById(R.id.ly_phone);
        phoneLayout.setOnClickListener(this);
    }
}
