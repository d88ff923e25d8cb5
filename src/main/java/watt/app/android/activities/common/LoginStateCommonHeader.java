/*
 * Provides a smaller title bar view that inflates its own layout and exposes only a title text and
 * its container. Like the full header, it consumes every touch and takes its background from the
 * theme stored in the app preferences.
 */
package watt.app.android.activities.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;

/**
 * 通用导航栏
 */
public class LoginStateCommonHeader extends LinearLayout {

    public TextView title;
    public LinearLayout container;
    /**
     * Each constructor inflates through initView, so title and container are ready before any
     * setter runs.
     */
    public LoginStateCommonHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public LoginStateCommonHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoginStateCommonHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public LoginStateCommonHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // attachToRoot true makes the inflated views children of this layout, so the lookups below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.parts_market_common_title_bar, this, true);
        //查找全部组件
        container = findViewById(R.id.state_bar_container);
        // Public fields, so callers may change the title view or container directly.
        title = findViewById(R.id.state_bar_title);
    }

    /**
     * Null or blank text clears the title instead of keeping older text.
     */
    public void setTitle(CharSequence text) {
        title.setVisibility(VISIBLE);
        if (StringUtils.isBlank(text)) {
            text = "";
        }
        title.setText(text);
    }

    /**
     * Resource-id variant; it needs no blank check because an int cannot be null.
     */
    public void setTitle(int textId) {
        title.setVisibility(VISIBLE);
        title.setText(textId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // 防止点击事件穿透到头部下面的布局上
        return true;
    }

    /**
     * Theme is read from AppSp on each call. A null drawable for the current theme, or any other
     * theme value, leaves the background unchanged.
     */
    public void setContextBackground(@Nullable Drawable darkDrawable, @Nullable Drawable lightDrawable) {
        if (AppDic.THEME.THEME_DARK == AppSp.getTheme() && darkDrawable != null) {
            container.setBackground(darkDrawable);
        } else if (AppSp.getTheme() == AppDic.THEME.THEME_LIGHT && lightDrawable != null) {
            container.setBackground(lightDrawable);
        }
    }

    public void setSymbolTitle(CharSequence tvZn, String tvEn) {
        title.setVisibility(GONE);
        if (StringUtils.isBlank(tvZn)) {
            tvZn = "";
        }
        if (StringUtils.isBlank(tvEn)) {
            tvEn = "";
        }

    }

}
