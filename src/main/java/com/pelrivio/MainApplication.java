package com.pelrivio;

import android.app.Activity;
import android.content.Context;

import com.pelrivio.bean.ForexDepositBean;
import com.pelrivio.bean.UserInfoBean;
import com.pelrivio.util.MyPrefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import watt.app.android.MyApplication;

/**
 * The older app's application state. The application itself is the app's {@link MyApplication};
 * this holds what the older screens keep beside it: the signed-in user, the open screens, and
 * whether the app was in the background (for the lock screen).
 */
public final class MainApplication {

    /** How long the app may stay in the background before the lock screen asks again (ms). */
    private static final long LOCK_TIME = 5 * 60 * 1000L;

    private static final MainApplication INSTANCE = new MainApplication();

    private final List<WeakReference<Activity>> tasks = new ArrayList<>();
    private UserInfoBean userBean;
    private boolean active = true;
    private boolean changed;
    private ForexDepositBean.DataEntity forexDepositBean;

    private MainApplication() {
    }

    public static MainApplication getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return MyApplication.getInstance();
    }

    public boolean isAppOnForeground() {
        return MyApplication.getInstance().isAppInForeground();
    }

    public void pushTask(WeakReference<Activity> task) {
        tasks.add(task);
    }

    public void removeTask(WeakReference<Activity> task) {
        tasks.remove(task);
    }

    public boolean isActive() {
        return active;
    }

    public void setIsActive(boolean active) {
        this.active = active;
    }

    /** The older app's stored settings. */
    public MyPrefs getMyPrefs() {
        return new MyPrefs(getAppContext());
    }

    public long getLock_Time() {
        return LOCK_TIME;
    }

    public UserInfoBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserInfoBean userBean) {
        this.userBean = userBean;
    }

    /** Marks the account data as changed (a deposit or withdrawal went through). */
    public void setIsChange(boolean changed) {
        this.changed = changed;
    }

    /** The deposit that is being paid, shown on the success screen. */
    public ForexDepositBean.DataEntity getForexDepositBean() {
        return forexDepositBean;
    }

    public void setForexDepositBean(ForexDepositBean.DataEntity forexDepositBean) {
        this.forexDepositBean = forexDepositBean;
    }
}
