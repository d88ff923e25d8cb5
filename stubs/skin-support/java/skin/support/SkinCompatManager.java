/*
 * Stand-in for skin-support's SkinCompatManager (skin.support), which no registry here serves.
 * It keeps the current skin (a name and a loader strategy), saves it in SharedPreferences so
 * loadSkin() restores it at the next start, and after each switch calls applySkin() on every live
 * activity, fragment and view that implements SkinCompatSupportable.
 * Strategies: SKIN_LOADER_STRATEGY_BUILD_IN looks a resource up as "<name>_<skin>",
 * SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN as "<skin>_<name>", in the app's own resources; a resource
 * with no skinned twin keeps its default value (see SkinCompatResources). Each activity's theme and
 * window background follow the skin the same way.
 */
package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_NONE = -1;
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;
    public static final int SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN = 2;

    private static final String PREFS = "skin-support";
    private static final String KEY_NAME = "skin-name";
    private static final String KEY_STRATEGY = "skin-strategy";

    private static volatile SkinCompatManager instance;

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    private final Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final WeakHashMap<Activity, Boolean> activities = new WeakHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SkinCompatManager init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(context);
                    SkinCompatResources.init(instance.context);
                }
            }
        }
        return instance;
    }

    /** Initialises the manager and follows every activity of the application. */
    public static SkinCompatManager withoutActivity(Application application) {
        SkinCompatManager manager = init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                manager.activities.put(activity, Boolean.TRUE);
                manager.applyThemeSkin(activity, true);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                manager.activities.remove(activity);
            }
        });
        return manager;
    }

    public static SkinCompatManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager.init or withoutActivity must run first");
        }
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public String getCurSkinName() {
        return prefs().getString(KEY_NAME, "");
    }

    /** Restores the skin saved by the last switch. */
    public void loadSkin() {
        SharedPreferences sp = prefs();
        loadSkin(sp.getString(KEY_NAME, ""), null, sp.getInt(KEY_STRATEGY, SKIN_LOADER_STRATEGY_NONE));
    }

    public void loadSkin(String skinName, int strategy) {
        loadSkin(skinName, null, strategy);
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        String name = skinName == null ? "" : skinName;
        if (strategy != SKIN_LOADER_STRATEGY_NONE && strategy != SKIN_LOADER_STRATEGY_BUILD_IN
                && strategy != SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN) {
            // Skin packages loaded from assets are separate apks, which this app does not ship.
            if (listener != null) {
                listener.onFailed("unsupported skin loader strategy " + strategy);
            }
            return;
        }
        if (name.isEmpty()) {
            strategy = SKIN_LOADER_STRATEGY_NONE;
        }
        SkinCompatResources.getInstance().setSkin(name, strategy);
        prefs().edit().putString(KEY_NAME, name).putInt(KEY_STRATEGY, strategy).apply();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyUpdateSkin();
        } else {
            mainHandler.post(this::notifyUpdateSkin);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        loadSkin("", SKIN_LOADER_STRATEGY_NONE);
    }

    /** Calls applySkin on every live activity and on its fragments and views that take skins. */
    public void notifyUpdateSkin() {
        skin.support.app.SkinCompatViewInflater.applySkin();
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            if (activity == null || activity.isFinishing()) {
                continue;
            }
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            if (activity instanceof FragmentActivity) {
                applyToFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
            if (activity.getWindow() != null) {
                applyThemeSkin(activity, false);
                applyToViews(activity.getWindow().getDecorView());
            }
        }
    }

    /**
     * The activity's theme under the active skin, as skin-support does for the window: at creation the
     * skin's twin of the theme (e.g. white_AppTheme) is laid over it, and the window background is the
     * skin's twin of the theme's one.
     */
    void applyThemeSkin(Activity activity, boolean created) {
        int theme;
        try {
            theme = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (Exception e) {
            return;
        }
        SkinCompatResources skin = SkinCompatResources.getInstance();
        int twin = skin.getTargetResId(activity, theme);
        if (created && twin != theme) {
            activity.getTheme().applyStyle(twin, true);
        }
        TypedArray a = activity.obtainStyledAttributes(theme, new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0 && activity.getWindow() != null) {
            activity.getWindow().setBackgroundDrawable(SkinCompatResources.getDrawable(activity, background));
        }
    }

    private void applyToFragments(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) fragment).applySkin();
            }
            if (fragment.isAdded()) {
                applyToFragments(fragment.getChildFragmentManager().getFragments());
            }
        }
    }

    private void applyToViews(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyToViews(group.getChildAt(i));
            }
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
