/*
 * Gives typed access to the views of the activity_welcome layout. inflate reads the layout and
 * passes its root to bind. bind looks up eight child views by id in a fixed order, throws a
 * NullPointerException naming the first id not found, and otherwise builds the binding around a
 * ConstraintLayout root.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelrivio.R;

/**
 * Instances come only from bind, so every field is non-null once one exists.
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final Button startButton;

    @NonNull
    public final LinearLayout directLayout;

    /**
     * launchV1 to launchV5 are typed as plain View, so any view class satisfies the lookup. Only
     * the absence of a view can make bind fail for these ids.
     */
    @NonNull
    public final View launchV1;

    @NonNull
    public final View launchV2;

    @NonNull
    public final View launchV3;

    @NonNull
    public final View launchV4;

    @NonNull
    public final View launchV5;

    private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager viewPager,
            @NonNull Button startButton, @NonNull LinearLayout directLayout, @NonNull View launchV1,
            @NonNull View launchV2, @NonNull View launchV3, @NonNull View launchV4,
            @NonNull View launchV5) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.startButton = startButton;
        this.directLayout = directLayout;
        this.launchV1 = launchV1;
        this.launchV2 = launchV2;
        this.launchV3 = launchV3;
        this.launchV4 = launchV4;
        this.launchV5 = launchV5;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent while keeping attachToRoot false yields parent-appropriate LayoutParams
        // but returns the layout root. Attaching is done separately, and with true a null parent
        // would throw at addView.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // A failed lookup breaks out with id holding the id just tried. If launch_v_3 is missing,
        // for instance, the first five lookups pass and the message names launch_v_3.
        missingId: {
            // The ViewPager is checked first, so its absence is reported ahead of any launch_ id.
            id = R.id.aw_vp_viewpager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.launch_btn_start;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.launch_ll_direct;
            LinearLayout directLayout = ViewBindings.findChildViewById(rootView, id);
            if (directLayout == null) {
                break missingId;
            }

            id = R.id.launch_v_1;
            View launchV1 = ViewBindings.findChildViewById(rootView, id);
            if (launchV1 == null) {
                break missingId;
            }

            id = R.id.launch_v_2;
            View launchV2 = ViewBindings.findChildViewById(rootView, id);
            if (launchV2 == null) {
                break missingId;
            }

            id = R.id.launch_v_3;
            View launchV3 = ViewBindings.findChildViewById(rootView, id);
            if (launchV3 == null) {
                break missingId;
            }

            id = R.id.launch_v_4;
            View launchV4 = ViewBindings.findChildViewById(rootView, id);
            if (launchV4 == null) {
                break missingId;
            }

            id = R.id.launch_v_5;
            View launchV5 = ViewBindings.findChildViewById(rootView, id);
            if (launchV5 == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout here, or the cast throws a ClassCastException.
            return new ActivityWelcomeBinding((ConstraintLayout) rootView, viewPager, startButton,
                    directLayout, launchV1, launchV2, launchV3, launchV4, launchV5);
        }
        // This is reached only through a break. getResourceName turns id into a readable
        // package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
