/*
 * Builds a main-screen action bar and pairs it with a presenter and Rx subscriptions. onCreate
 * applies the static defaultOrientation, creates the presenter, builds the bar through
 * initActionBar and colours the status bar. setTitleText then shows or hides the whole bar
 * depending on the title. onCreateOptionsMenu turns off the bar's show/hide animation by
 * reflection, so that toggle can happen without animating.
 */
package com.pelrivio.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivio.MainApplication;
import com.pelrivio.R;
import com.pelrivio.base.extend.BaseCommon;
import com.pelrivio.util.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <pre>
 *
 *  文 件 名:   BaseMvpMainActivity
 *
 * </pre>
 */
public abstract class BaseMvpMainActivity<P extends BasePresenter> extends BaseCommon {
    /**
     * Static, so a change made from any screen applies to every instance of every subclass created
     * afterwards.
     */
    public static int             defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private      RelativeLayout   actionBarLayout;
    protected    P                presenter;
    protected    rx.subscriptions.CompositeSubscription           subscriptions;
    protected    View             actionBarView;
    protected    TextView         titleView;
    protected    TextView         backView;
    protected    TextView         backTextView;
    public       TextView         recordView;
    protected    TextView         editView;
    private      ActionBar        actionBar;
    private      WeakReference<Activity> activityRef = null;
    private ImageView homeIconView;

    public void setHomeIconVisible(boolean ishow){
        if (homeIconView != null){
            if (ishow){
                homeIconView.setVisibility(View.VISIBLE);
            } else {
                homeIconView.setVisibility(View.GONE);
            }
        }
    }

    public View getActionBarView() {
        return actionBarView;
    }

    protected final String tag = getClass().getSimpleName();


    protected abstract P createPresenter();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(defaultOrientation);
        // The presenter is created before the action bar is built, so createPresenter cannot rely
        // on titleView or the other bar views.
        presenter = createPresenter();
        // The bar is built only when defaultOrientation equals this portrait value; otherwise all
        // bar view fields stay null.
        if (Configuration.ORIENTATION_PORTRAIT == defaultOrientation) {
            initActionBar();
        } else {
            LogUtil.d(tag, "onCreate: 修改了默认屏幕方向未重置导航栏");
        }

        final ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        final View child = content.getChildAt(0);
        if (child != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                child.setFitsSystemWindows(true);
            }
        }
        setStatusBarDrawable(R.color.navbar_color);
    }

    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.layout_main_title_bar, null);
            // Kept so setActionBarLayoutVisible can hide this inner layout together with the bar.
            actionBarLayout = (RelativeLayout) view.findViewById(R.id.ly_main_actionbar);
            actionBar.setDisplayOptions(16);
            actionBar.setCustomView(view, params);

            ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);

            actionBarView = actionBar.getCustomView();
            titleView = (TextView) actionBarView.findViewById(R.id.action_bar_title);
            // Same id as backView, so both fields refer to one view.
            backTextView = (TextView) actionBarView.findViewById(R.id.btn_back);
            recordView = (TextView) actionBarView.findViewById(R.id.list_reacord);
            backView = (TextView) actionBarView.findViewById(R.id.btn_back);
            editView = (TextView) findViewById(R.id.tv_edit);
            // Null if the inflated layout has no home_icon, in which case setHomeIconVisible does
            // nothing.
            homeIconView = (ImageView) actionBarView.findViewById(R.id.home_icon);
            getSupportActionBar().setElevation(0.0F);
            actionBarView = getSupportActionBar().getCustomView();
        }
    }

    @Override public void finish() {
        super.finish();
    }

    protected void setTitleText(@NonNull String title) {
        // Assigns the field that setActionBarLayoutVisible uses, so that method depends on this
        // call having run first.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Only this exact title hides the bar, and only on API 23 and up; any other title shows it
        // again, so switching titles toggles the bar. Exceptions from the toggle are logged and
        // swallowed, so the title text is still set.
        if ("资讯".equals(title)) {
            if (actionBar != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setActionBarLayoutVisible(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getLocalizedMessage());
                }
            }
        } else {
            if (actionBar != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setActionBarLayoutVisible(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getLocalizedMessage());
                }
            }
        }
        if (titleView != null) {
            titleView.setText(title);
        }

    }

    @TargetApi(Build.VERSION_CODES.M) private void setActionBarLayoutVisible(boolean visible) {
        if (visible) {
            actionBarLayout.setVisibility(View.VISIBLE);
            actionBar.show();
        } else {
            actionBarLayout.setVisibility(View.GONE);
            actionBar.hide();
        }
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    @Override protected void onDestroy() {
        unsubscribeAll();
        // Subscriptions are cancelled before the application's task bookkeeping and the superclass
        // teardown.
        MainApplication.getInstance().removeTask(activityRef);
        super.onDestroy();
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Applied when the menu is built, so if the reflection succeeds, later show and hide calls
        // from setTitleText run without animation.
        disableShowHideAnimation(getSupportActionBar());
        return super.onCreateOptionsMenu(menu);
    }

    public static void disableShowHideAnimation(ActionBar actionBar) {
        // A null action bar makes both attempts throw, and both exceptions are caught, so the call
        // then does nothing.
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself, not
            // inherited ones; a miss throws and falls through to the field route.
            Method method = actionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
            method.invoke(actionBar, false);
        } catch (Exception e) {
            // Fallback: reads the private mActionBar field declared on the superclass, clears its
            // show/hide animation flag and drops any current show animation; any failure here is
            // ignored and the bar keeps animating.
            try {
                Field mActionBarField = actionBar.getClass().getSuperclass().getDeclaredField("mActionBar");
                mActionBarField.setAccessible(true);
                Object icsActionBar = mActionBarField.get(actionBar);
                Field mShowHideAnimationEnabledField = icsActionBar.getClass().getDeclaredField("mShowHideAnimationEnabled");
                mShowHideAnimationEnabledField.setAccessible(true);
                mShowHideAnimationEnabledField.set(icsActionBar, false);
                Field mCurrentShowAnimField = icsActionBar.getClass().getDeclaredField("mCurrentShowAnim");
                mCurrentShowAnimField.setAccessible(true);
                mCurrentShowAnimField.set(icsActionBar, null);
            } catch (Exception e1) {
            }
        }
    }
}
