/*
 * Stand-in for skin-support's SkinCompatResources (skin.support.content.res), which no registry
 * here serves. It resolves a resource id to the active skin's twin in the app's own resources:
 * "<name>_<skin>" for the build-in strategy, "<skin>_<name>" for the prefix build-in strategy,
 * same type. With no skin, or no twin, the default resource is used.
 */
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import skin.support.SkinCompatManager;

public class SkinCompatResources {
    private static volatile SkinCompatResources instance;

    private final Context context;
    private volatile String skinName = "";
    private volatile int strategy = SkinCompatManager.SKIN_LOADER_STRATEGY_NONE;
    private final Map<Integer, Integer> targetIds = new ConcurrentHashMap<>();

    private SkinCompatResources(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SkinCompatResources.class) {
                if (instance == null) {
                    instance = new SkinCompatResources(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
    }

    public static SkinCompatResources getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SkinCompatManager has not been initialised");
        }
        return instance;
    }

    public void setSkin(String skinName, int strategy) {
        this.skinName = skinName == null ? "" : skinName;
        this.strategy = strategy;
        targetIds.clear();
    }

    public boolean isDefaultSkin() {
        return skinName.isEmpty() || strategy == SkinCompatManager.SKIN_LOADER_STRATEGY_NONE;
    }

    /** The id of the skinned twin of resId, or resId itself when the skin has none. */
    public int getTargetResId(Context context, int resId) {
        if (resId == 0 || isDefaultSkin()) {
            return resId;
        }
        Integer cached = targetIds.get(resId);
        if (cached != null) {
            return cached;
        }
        int target = resId;
        try {
            Resources res = context.getResources();
            String name = res.getResourceEntryName(resId);
            String type = res.getResourceTypeName(resId);
            String skinned = strategy == SkinCompatManager.SKIN_LOADER_STRATEGY_PREFIX_BUILD_IN
                    ? skinName + "_" + name : name + "_" + skinName;
            int id = res.getIdentifier(skinned, type, res.getResourcePackageName(resId));
            if (id != 0) {
                target = id;
            }
        } catch (Resources.NotFoundException ignored) {
            // an id of another package or a framework id keeps its default value
        }
        targetIds.put(resId, target);
        return target;
    }

    private static Context ctx(Context context) {
        if (instance == null) {
            init(context);
        }
        return context;
    }

    public static int getColor(Context context, int resId) {
        Context c = ctx(context);
        return ContextCompat.getColor(c, getInstance().getTargetResId(c, resId));
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        Context c = ctx(context);
        return ContextCompat.getColorStateList(c, getInstance().getTargetResId(c, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        Context c = ctx(context);
        return ContextCompat.getDrawable(c, getInstance().getTargetResId(c, resId));
    }

    public static void getValue(Context context, int resId, TypedValue outValue, boolean resolveRefs) {
        Context c = ctx(context);
        c.getResources().getValue(getInstance().getTargetResId(c, resId), outValue, resolveRefs);
    }
}
