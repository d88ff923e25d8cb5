/*
 * Builds the shared title bar for ordinary screens. Unless useDefaultTitleBar was set, onCreate
 * sets the requested orientation, inflates a custom action-bar layout through initTitleBar, lets
 * the first content child fit the system windows and colours the status bar. initTitleBar stores
 * the title, back, record and edit views in fields. The helpers below act only on those stored
 * views, so they depend on the bar having been built first.
 */
package com.pelrivio.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.base.extend.BaseCommon;
import com.pelrivio.util.LogUtil;

public class BaseActivity extends BaseCommon {
    protected final String tag             = getClass().getSimpleName();
    public          int    orientation     = Configuration.ORIENTATION_PORTRAIT;
    protected       View   actionBarView;
    protected       TextView titleView;
    protected       TextView backView;
    /**
     * Read once in onCreate, so setUseDefaultTitleBar(true) takes effect only when called before
     * super.onCreate runs; afterwards it changes nothing.
     */
    private         boolean useDefaultTitleBar;
    public          TextView recordView;
    protected TextView backTextView;
    protected TextView editView;

    public void setUseDefaultTitleBar(boolean useDefaultTitleBar) {
        this.useDefaultTitleBar = useDefaultTitleBar;
    }

    public BaseActivity() {
        useDefaultTitleBar = false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        if (!useDefaultTitleBar) {
            // orientation is public and defaults to portrait; a subclass that changes it before
            // this point gets no custom title bar, and titleView and the other bar fields stay
            // null.
            if (Configuration.ORIENTATION_PORTRAIT == this.orientation) {
                initTitleBar();
            } else {
                LogUtil.d(tag, "onCreate: 修改了默认屏幕方向未重置导航栏");
            }

            final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // The child exists only if a content view was set before this runs; otherwise the
            // fits-system-windows step is skipped.
            final View child = content.getChildAt(0);
            if (child != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    child.setFitsSystemWindows(true);
                }
            }
            setStatusBarDrawable(R.color.navbar_color);
        }
    }

    protected void initTitleBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.layout_title_bar, null);
            // setDisplayOptions replaces every earlier display option of the bar with the set
            // passed here rather than adding to them.
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(view, params);
            ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

            actionBarView = actionBar.getCustomView();
            titleView = (TextView) actionBarView.findViewById(R.id.action_bar_title);
            backView = (TextView) actionBarView.findViewById(R.id.btn_back);
            recordView = (TextView) actionBarView.findViewById(R.id.list_reacord);
            // Same id as backView, so both fields refer to one view.
            backTextView = (TextView) actionBarView.findViewById(R.id.btn_back);
            // Looked up in the activity's own views, not in the inflated bar, so it is found only
            // if the screen's layout holds tv_edit and was already set.
            editView = (TextView) findViewById(R.id.tv_edit);
            getSupportActionBar().setElevation(0.0F);
            actionBarView = getSupportActionBar().getCustomView();
        }
    }

    /**
     * Does nothing when the bar was not built.
     */
    protected void setTitleText(@NonNull String title) {
        if (titleView != null) {
            titleView.setText(title);
        }

    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * Unlike setTitleText, this and the record helpers below use the stored views without a null
     * check, so they require initTitleBar to have run with an action bar present.
     */
    protected void enableBackFinish() {
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void enableBackButton(View.OnClickListener onClickListener) {
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(onClickListener);
    }

    protected void setRecordText(String text) {
        recordView.setText(text);
        recordView.setTextColor(getResources().getColor(R.color.blue_text));
        recordView.setVisibility(View.VISIBLE);
    }

    /**
     * Same styling as setRecordText plus a click listener; setRecordText alone leaves any earlier
     * listener in place.
     */
    protected void showRecordButton(String text, View.OnClickListener onClickListener) {
        recordView.setText(text);
        recordView.setTextColor(getResources().getColor(R.color.blue_text));
        recordView.setVisibility(View.VISIBLE);
        recordView.setOnClickListener(onClickListener);
    }

    /**
     * Uses the Resources.getColor lookup that takes no theme.
     */
    @Override public int getColor2(int id) {
        return getResources().getColor(id);
    }
}
