/*
 * Stand-in for skin-support's view inflation (skin.support.app.SkinCompatViewInflater and its
 * SkinCompat* widgets), which no registry here serves. The app theme names it as AppCompat's
 * viewInflaterClass, so every view of a layout passes here: it is made as Material/AppCompat make it,
 * then its background, text colour, hint colour and image are read from the active skin's twin
 * resource (see SkinCompatResources), and again at each skin switch (SkinCompatManager).
 */
package skin.support.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.theme.MaterialComponentsViewInflater;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatViewInflater extends MaterialComponentsViewInflater {
    /** Sorted, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.textColorHint,
            android.R.attr.background, android.R.attr.src};
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private static final Map<View, int[]> views = new WeakHashMap<>();
    private static final Map<String, Constructor<? extends View>> constructors = new ConcurrentHashMap<>();

    @Override
    protected AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        // Each widget here is the plain AppCompat class, not the library's SkinCompat subclass
        // that implements SkinCompatSupportable. SkinCompatManager's per-view applySkin therefore
        // finds none of them, and they change colour only through the static applySkin below.
        return skin(super.createTextView(context, attrs), attrs);
    }

    @Override
    protected AppCompatImageView createImageView(Context context, AttributeSet attrs) {
        return skin(super.createImageView(context, attrs), attrs);
    }

    @Override
    protected AppCompatButton createButton(Context context, AttributeSet attrs) {
        return skin(super.createButton(context, attrs), attrs);
    }

    @Override
    protected AppCompatEditText createEditText(Context context, AttributeSet attrs) {
        return skin(super.createEditText(context, attrs), attrs);
    }

    @Override
    protected AppCompatSpinner createSpinner(Context context, AttributeSet attrs) {
        return skin(super.createSpinner(context, attrs), attrs);
    }

    @Override
    protected AppCompatImageButton createImageButton(Context context, AttributeSet attrs) {
        return skin(super.createImageButton(context, attrs), attrs);
    }

    @Override
    protected AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return skin(super.createCheckBox(context, attrs), attrs);
    }

    @Override
    protected AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return skin(super.createRadioButton(context, attrs), attrs);
    }

    @Override
    protected AppCompatCheckedTextView createCheckedTextView(Context context, AttributeSet attrs) {
        return skin(super.createCheckedTextView(context, attrs), attrs);
    }

    @Override
    protected AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attrs) {
        return skin(super.createAutoCompleteTextView(context, attrs), attrs);
    }

    /** Other tags (layouts, the project's own views): made here so that they take the skin too. */
    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        if (name.equals("fragment") || name.equals("ViewStub") || name.startsWith("androidx.fragment.")) {
            return null; // the fragment host and the stub need the inflater's own handling
        }
        Constructor<? extends View> constructor = constructor(context, name);
        if (constructor == null) {
            return null;
        }
        try {
            return skin(constructor.newInstance(context, attrs), attrs);
        } catch (Exception e) {
            return null;
        }
    }

    private static Constructor<? extends View> constructor(Context context, String name) {
        Constructor<? extends View> c = constructors.get(name);
        if (c != null) {
            return c;
        }
        for (String prefix : name.indexOf('.') < 0 ? PREFIXES : new String[]{""}) {
            try {
                c = Class.forName(prefix + name, false, context.getClassLoader()).asSubclass(View.class)
                        .getConstructor(Context.class, AttributeSet.class);
                constructors.put(name, c);
                return c;
            } catch (Exception | LinkageError ignored) {
                // not under this prefix
            }
        }
        return null;
    }

    private static <V extends View> V skin(V view, AttributeSet attrs) {
        // Only values set in the layout or its style attribute are read, since no default style
        // attribute is passed. The library's helpers pass the widget's defStyleAttr, so a colour
        // that comes only from the theme's widget style follows the skin there but not here.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, ATTRS);
        int[] ids = new int[ATTRS.length];
        boolean any = false;
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = a.getResourceId(i, 0);
            any |= ids[i] != 0;
        }
        a.recycle();
        if (any) {
            synchronized (views) {
                views.put(view, ids);
            }
            apply(view, ids, false);
        }
        return view;
    }

    /** Gives the views made so far their colours under the skin now active. */
    public static void applySkin() {
        List<Map.Entry<View, int[]>> entries;
        synchronized (views) {
            entries = new ArrayList<>(views.entrySet());
        }
        for (Map.Entry<View, int[]> e : entries) {
            if (e.getKey() != null) {
                apply(e.getKey(), e.getValue(), true);
            }
        }
    }

    private static void apply(View view, int[] ids, boolean always) {
        Context c = view.getContext();
        SkinCompatResources skin = SkinCompatResources.getInstance();
        try {
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                if (id == 0 || (!always && skin.getTargetResId(c, id) == id)) {
                    continue;
                }
                // Only these four attributes follow the skin here; the library's widgets also
                // re-skin compound drawables, and its check box and radio button also re-skin
                // their button drawable.
                switch (ATTRS[i]) {
                    case android.R.attr.textColor:
                        if (view instanceof TextView) ((TextView) view).setTextColor(SkinCompatResources.getColorStateList(c, id));
                        break;
                    case android.R.attr.textColorHint:
                        if (view instanceof TextView) ((TextView) view).setHintTextColor(SkinCompatResources.getColorStateList(c, id));
                        break;
                    case android.R.attr.background:
                        view.setBackground(SkinCompatResources.getDrawable(c, id));
                        break;
                    default:
                        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(SkinCompatResources.getDrawable(c, id));
                        break;
                }
            }
        } catch (RuntimeException ignored) {
            // an attribute that names no colour or drawable keeps what the layout gave it
        }
    }
}
