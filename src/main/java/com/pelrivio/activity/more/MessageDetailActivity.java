/*
 * Displays one message passed in through intent extras: its title, its content, and its creation
 * time. The time arrives as the decimal string of a long, which is parsed back and formatted with
 * DateUtil.
 */
package com.pelrivio.activity.more;

import android.os.Bundle;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.BaseActivity;
import com.pelrivio.util.DateUtil;

public class MessageDetailActivity extends BaseActivity {
    /**
     * MessageActivity writes its extras under these keys, so renaming a value here changes what
     * both screens must agree on.
     */
    public static String KEY_TITLE = "title";
    public static String KEY_CONTENT = "content";
    public static String KEY_CREATE_TIME = "createTime";

    private String title;
    private String content;
    private String createTime;
    protected TextView titleView;
    protected TextView dateView;
    protected TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_message_detail2);
        bindViews();
        title = getIntent().getStringExtra(KEY_TITLE);
        setTitleText("消息详情");
        enableBackFinish();
        titleView.setText(title);
        content = getIntent().getStringExtra(KEY_CONTENT);
        contentView.setText(content);
        createTime = getIntent().getStringExtra(KEY_CREATE_TIME);
        // Long.parseLong throws NumberFormatException when the extra is absent or not numeric;
        // MessageActivity sends String.valueOf of a long.
        dateView.setText(DateUtil.format(Long.parseLong(createTime)));
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        dateView = (TextView) findViewById(R.id.tv_date);
        contentView = (TextView) findViewById(R.id.tv_content);
    }
}
