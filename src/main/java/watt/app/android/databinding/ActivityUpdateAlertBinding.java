/*
 * Gives typed access to the views of the activity_update_alert layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload reads the layout and hands its root to
 * bind. bind resolves thirty-six child views by id in a fixed order and passes them, with the
 * root, to the private constructor. A missing id stops bind with a NullPointerException naming
 * that id, so a binding that exists has every field set. getRoot returns the same LinearLayout
 * object that bind received.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

import watt.app.android.activities.cloudAlert.view.EditSetView;

public final class ActivityUpdateAlertBinding implements ViewBinding {
    /**
     * This is the root element that was inflated or passed to bind. bind casts it to LinearLayout,
     * so a layout whose top element is another type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * point1 and value1 are the two EditSetView fields and are looked up first. A layout lacking
     * either one therefore reports aua_esv_point_1 or aua_esv_value_1 before any later id is
     * checked.
     */
    @NonNull
    public final EditSetView point1;

    @NonNull
    public final EditSetView value1;

    @NonNull
    public final ImageView alertTypeNext;

    /**
     * selector1 to selector4 map to aua_iv_selector_1 to aua_iv_selector_4. They pair with
     * noticeValueLayout and noticeValueText of the same number only through the shared suffix;
     * nothing in this class links them.
     */
    @NonNull
    public final ImageView selector1;

    @NonNull
    public final ImageView selector2;

    @NonNull
    public final ImageView selector3;

    @NonNull
    public final ImageView selector4;

    @NonNull
    public final LinearLayout alertTypeLayout;

    @NonNull
    public final LinearLayout alertTypeContain;

    @NonNull
    public final LinearLayout alertValueContain;

    @NonNull
    public final LinearLayout klinePeriodContain;

    @NonNull
    public final LinearLayout klinePeriodLayout;

    /**
     * The four notice value layouts, like their TextViews further down, are separate required
     * fields. Removing one from the layout makes bind throw; it does not leave that field null.
     */
    @NonNull
    public final LinearLayout noticeValueLayout1;

    @NonNull
    public final LinearLayout noticeValueLayout2;

    @NonNull
    public final LinearLayout noticeValueLayout3;

    @NonNull
    public final LinearLayout noticeValueLayout4;

    @NonNull
    public final LinearLayout quoteAlertTypeLayout;

    /**
     * This is the only ConstraintLayout field, looked up under aua_ll_symbol_content. The view
     * with that id must be a ConstraintLayout or a subclass, or the typed assignment in bind
     * throws a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout symbolContent;

    @NonNull
    public final LinearLayout symbolEnLayout;

    @NonNull
    public final LinearLayout symbolZhLayout;

    /**
     * Although the field is typed TextView, it is found under R.id.aua_ll_type. The view carrying
     * that id must therefore be a TextView or a subclass.
     */
    @NonNull
    public final TextView typeLabel;

    @NonNull
    public final TextView alertTypeText;

    @NonNull
    public final TextView bidText;

    @NonNull
    public final TextView changeText;

    @NonNull
    public final TextView changePercentText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView klinePeriodText;

    @NonNull
    public final TextView noticeValueText1;

    @NonNull
    public final TextView noticeValueText2;

    @NonNull
    public final TextView noticeValueText3;

    @NonNull
    public final TextView noticeValueText4;

    @NonNull
    public final TextView quoteAlertTypeText;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final TextView symbolEnText;

    @NonNull
    public final TextView symbolZhText;

    /**
     * The Barrier is resolved last and uses the unprefixed id R.id.barrier. A missing barrier is
     * reported only when all thirty-five earlier views were found.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * The constructor stores each argument without checks and relies on bind having rejected
     * nulls. Many parameters share a type, such as the fifteen TextViews, so swapping two
     * arguments in the call inside bind would still compile but wire fields to the wrong views.
     */
    private ActivityUpdateAlertBinding(@NonNull LinearLayout rootView, @NonNull EditSetView point1,
            @NonNull EditSetView value1, @NonNull ImageView alertTypeNext, @NonNull ImageView selector1,
            @NonNull ImageView selector2, @NonNull ImageView selector3, @NonNull ImageView selector4,
            @NonNull LinearLayout alertTypeLayout, @NonNull LinearLayout alertTypeContain,
            @NonNull LinearLayout alertValueContain, @NonNull LinearLayout klinePeriodContain,
            @NonNull LinearLayout klinePeriodLayout, @NonNull LinearLayout noticeValueLayout1,
            @NonNull LinearLayout noticeValueLayout2, @NonNull LinearLayout noticeValueLayout3,
            @NonNull LinearLayout noticeValueLayout4, @NonNull LinearLayout quoteAlertTypeLayout,
            @NonNull ConstraintLayout symbolContent, @NonNull LinearLayout symbolEnLayout,
            @NonNull LinearLayout symbolZhLayout, @NonNull TextView typeLabel,
            @NonNull TextView alertTypeText, @NonNull TextView bidText, @NonNull TextView changeText,
            @NonNull TextView changePercentText, @NonNull TextView deleteText,
            @NonNull TextView klinePeriodText, @NonNull TextView noticeValueText1,
            @NonNull TextView noticeValueText2, @NonNull TextView noticeValueText3,
            @NonNull TextView noticeValueText4, @NonNull TextView quoteAlertTypeText,
            @NonNull TextView saveText, @NonNull TextView symbolEnText, @NonNull TextView symbolZhText,
            @NonNull Barrier barrier) {
        this.rootView = rootView;
        this.point1 = point1;
        this.value1 = value1;
        this.alertTypeNext = alertTypeNext;
        this.selector1 = selector1;
        this.selector2 = selector2;
        this.selector3 = selector3;
        this.selector4 = selector4;
        this.alertTypeLayout = alertTypeLayout;
        this.alertTypeContain = alertTypeContain;
        this.alertValueContain = alertValueContain;
        this.klinePeriodContain = klinePeriodContain;
        this.klinePeriodLayout = klinePeriodLayout;
        this.noticeValueLayout1 = noticeValueLayout1;
        this.noticeValueLayout2 = noticeValueLayout2;
        this.noticeValueLayout3 = noticeValueLayout3;
        this.noticeValueLayout4 = noticeValueLayout4;
        this.quoteAlertTypeLayout = quoteAlertTypeLayout;
        this.symbolContent = symbolContent;
        this.symbolEnLayout = symbolEnLayout;
        this.symbolZhLayout = symbolZhLayout;
        this.typeLabel = typeLabel;
        this.alertTypeText = alertTypeText;
        this.bidText = bidText;
        this.changeText = changeText;
        this.changePercentText = changePercentText;
        this.deleteText = deleteText;
        this.klinePeriodText = klinePeriodText;
        this.noticeValueText1 = noticeValueText1;
        this.noticeValueText2 = noticeValueText2;
        this.noticeValueText3 = noticeValueText3;
        this.noticeValueText4 = noticeValueText4;
        this.quoteAlertTypeText = quoteAlertTypeText;
        this.saveText = saveText;
        this.symbolEnText = symbolEnText;
        this.symbolZhText = symbolZhText;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the very object given to bind, not a copy. Adding it to a parent or calling
        // setContentView uses the same view that the fields sit under.
        return rootView;
    }

    /**
     * This overload passes a null parent. The root element's layout_ attributes then get no
     * LayoutParams from a parent, and nothing is attached.
     */
    @NonNull
    public static ActivityUpdateAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent,
     * parent.addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityUpdateAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to
        // that parent. The call still returns the inflated root itself rather than the parent, so
        // bind always gets the layout's own top view.
        View root = inflater.inflate(R.layout.activity_update_alert, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, adds the root as the parent's last child. Its
            // LayoutParams come from the inflate call above.
            parent.addView(root);
        }
        // Every lookup happens inside bind, so a layout missing a required view fails during
        // inflate, before any field can be read.
        return bind(root);
    }

    /**
     * bind can also wrap a view that was inflated elsewhere from this layout. In that case it must
     * be the layout's root, not one of the inner views.
     */
    @NonNull
    public static ActivityUpdateAlertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id just
        // tried. The only way out without an exception is the return at the end.
        missingId: {
            // For example, if aua_iv_selector_3 is absent, the five views before it are found. id
            // then holds R.id.aua_iv_selector_3 at the break, and the message names
            // aua_iv_selector_3.
            id = R.id.aua_esv_point_1;
            // findChildViewById is generic, so the assignment casts the found view to EditSetView.
            // A view of another type under this id throws a ClassCastException rather than
            // returning null.
            EditSetView point1 = ViewBindings.findChildViewById(rootView, id);
            if (point1 == null) {
                break missingId;
            }

            id = R.id.aua_esv_value_1;
            EditSetView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = R.id.aua_iv_alert_type_next;
            ImageView alertTypeNext = ViewBindings.findChildViewById(rootView, id);
            if (alertTypeNext == null) {
                break missingId;
            }

            id = R.id.aua_iv_selector_1;
            ImageView selector1 = ViewBindings.findChildViewById(rootView, id);
            if (selector1 == null) {
                break missingId;
            }

            id = R.id.aua_iv_selector_2;
            ImageView selector2 = ViewBindings.findChildViewById(rootView, id);
            if (selector2 == null) {
                break missingId;
            }

            id = R.id.aua_iv_selector_3;
            ImageView selector3 = ViewBindings.findChildViewById(rootView, id);
            if (selector3 == null) {
                break missingId;
            }

            id = R.id.aua_iv_selector_4;
            ImageView selector4 = ViewBindings.findChildViewById(rootView, id);
            if (selector4 == null) {
                break missingId;
            }

            id = R.id.aua_ll_alert_type;
            LinearLayout alertTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (alertTypeLayout == null) {
                break missingId;
            }

            id = R.id.aua_ll_alert_type_contain;
            LinearLayout alertTypeContain = ViewBindings.findChildViewById(rootView, id);
            if (alertTypeContain == null) {
                break missingId;
            }

            id = R.id.aua_ll_alert_value_contain;
            LinearLayout alertValueContain = ViewBindings.findChildViewById(rootView, id);
            if (alertValueContain == null) {
                break missingId;
            }

            // Resource ids are case-sensitive. The capital L in aua_ll_kLine_period_contain must
            // match the layout exactly, and it differs from aua_ll_kline_period on the next
            // lookup.
            id = R.id.aua_ll_kLine_period_contain;
            LinearLayout klinePeriodContain = ViewBindings.findChildViewById(rootView, id);
            if (klinePeriodContain == null) {
                break missingId;
            }

            id = R.id.aua_ll_kline_period;
            LinearLayout klinePeriodLayout = ViewBindings.findChildViewById(rootView, id);
            if (klinePeriodLayout == null) {
                break missingId;
            }

            id = R.id.aua_ll_notice_value_1;
            LinearLayout noticeValueLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueLayout1 == null) {
                break missingId;
            }

            id = R.id.aua_ll_notice_value_2;
            LinearLayout noticeValueLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueLayout2 == null) {
                break missingId;
            }

            id = R.id.aua_ll_notice_value_3;
            LinearLayout noticeValueLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueLayout3 == null) {
                break missingId;
            }

            id = R.id.aua_ll_notice_value_4;
            LinearLayout noticeValueLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueLayout4 == null) {
                break missingId;
            }

            id = R.id.aua_ll_quote_alert_type;
            LinearLayout quoteAlertTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (quoteAlertTypeLayout == null) {
                break missingId;
            }

            id = R.id.aua_ll_symbol_content;
            ConstraintLayout symbolContent = ViewBindings.findChildViewById(rootView, id);
            if (symbolContent == null) {
                break missingId;
            }

            id = R.id.aua_ll_symbol_en;
            LinearLayout symbolEnLayout = ViewBindings.findChildViewById(rootView, id);
            if (symbolEnLayout == null) {
                break missingId;
            }

            id = R.id.aua_ll_symbol_zh;
            LinearLayout symbolZhLayout = ViewBindings.findChildViewById(rootView, id);
            if (symbolZhLayout == null) {
                break missingId;
            }

            // An id spelled as a layout is bound here to a TextView. The check below only tests
            // for absence, so a type mismatch surfaces as a ClassCastException on this line.
            id = R.id.aua_ll_type;
            TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
            if (typeLabel == null) {
                break missingId;
            }

            id = R.id.aua_tv_alert_type;
            TextView alertTypeText = ViewBindings.findChildViewById(rootView, id);
            if (alertTypeText == null) {
                break missingId;
            }

            id = R.id.aua_tv_bid;
            TextView bidText = ViewBindings.findChildViewById(rootView, id);
            if (bidText == null) {
                break missingId;
            }

            id = R.id.aua_tv_change;
            TextView changeText = ViewBindings.findChildViewById(rootView, id);
            if (changeText == null) {
                break missingId;
            }

            id = R.id.aua_tv_change_percent;
            TextView changePercentText = ViewBindings.findChildViewById(rootView, id);
            if (changePercentText == null) {
                break missingId;
            }

            id = R.id.aua_tv_delete;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }

            id = R.id.aua_tv_kline_period;
            TextView klinePeriodText = ViewBindings.findChildViewById(rootView, id);
            if (klinePeriodText == null) {
                break missingId;
            }

            id = R.id.aua_tv_notice_value_1;
            TextView noticeValueText1 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueText1 == null) {
                break missingId;
            }

            id = R.id.aua_tv_notice_value_2;
            TextView noticeValueText2 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueText2 == null) {
                break missingId;
            }

            id = R.id.aua_tv_notice_value_3;
            TextView noticeValueText3 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueText3 == null) {
                break missingId;
            }

            id = R.id.aua_tv_notice_value_4;
            TextView noticeValueText4 = ViewBindings.findChildViewById(rootView, id);
            if (noticeValueText4 == null) {
                break missingId;
            }

            id = R.id.aua_tv_quote_alert_type;
            TextView quoteAlertTypeText = ViewBindings.findChildViewById(rootView, id);
            if (quoteAlertTypeText == null) {
                break missingId;
            }

            id = R.id.aua_tv_save;
            TextView saveText = ViewBindings.findChildViewById(rootView, id);
            if (saveText == null) {
                break missingId;
            }

            id = R.id.aua_tv_symbol_en;
            TextView symbolEnText = ViewBindings.findChildViewById(rootView, id);
            if (symbolEnText == null) {
                break missingId;
            }

            id = R.id.aua_tv_symbol_zh;
            TextView symbolZhText = ViewBindings.findChildViewById(rootView, id);
            if (symbolZhText == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout. The argument order must follow the
            // constructor's parameter list exactly.
            return new ActivityUpdateAlertBinding((LinearLayout) rootView, point1, value1,
                    alertTypeNext, selector1, selector2, selector3, selector4, alertTypeLayout,
                    alertTypeContain, alertValueContain, klinePeriodContain, klinePeriodLayout,
                    noticeValueLayout1, noticeValueLayout2, noticeValueLayout3, noticeValueLayout4,
                    quoteAlertTypeLayout, symbolContent, symbolEnLayout, symbolZhLayout, typeLabel,
                    alertTypeText, bidText, changeText, changePercentText, deleteText,
                    klinePeriodText, noticeValueText1, noticeValueText2, noticeValueText3,
                    noticeValueText4, quoteAlertTypeText, saveText, symbolEnText, symbolZhText,
                    barrier);
        }
        // getResourceName turns the numeric id into package:type/entry form for the message. The
        // local name missingId does not clash with the block label, because Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends in this exception. bind never returns null or a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
