/*
 * Binds the activity_set_tailsl_list layout with a LinearLayout root. It holds the included
 * ll_empty block wrapped as PartsFragmentTradeMainEmptyviewBinding, the RecyclerView
 * ry_tailing_stop and two Guideline views. inflate and bind lead to one constructor call after all
 * four lookups succeed; the first missing ID aborts with a NullPointerException naming it.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class ActivitySetTailslListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the nested binding of the included layout, so its children are reached through this
   * field rather than through lookups on rootView.
   */
  @NonNull
  public final PartsFragmentTradeMainEmptyviewBinding llEmpty;

  @NonNull
  public final RecyclerView ryTailingStop;

  /**
   * Guideline is a ConstraintLayout helper view that only positions other views, yet bind still
   * requires both guideline IDs to be present.
   */
  @NonNull
  public final Guideline setTailslListGuideline1;

  @NonNull
  public final Guideline setTailslListGuideline2;

  private ActivitySetTailslListBinding(@NonNull LinearLayout rootView,
      @NonNull PartsFragmentTradeMainEmptyviewBinding llEmpty,
      @NonNull RecyclerView ryTailingStop, @NonNull Guideline setTailslListGuideline1,
      @NonNull Guideline setTailslListGuideline2) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.ryTailingStop = ryTailingStop;
    this.setTailslListGuideline1 = setTailslListGuideline1;
    this.setTailslListGuideline2 = setTailslListGuideline2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTailslListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTailslListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_tailsl_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTailslListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_empty;
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, before the later lookups, and is
      // given llEmpty as its root view.
      PartsFragmentTradeMainEmptyviewBinding binding_llEmpty = PartsFragmentTradeMainEmptyviewBinding.bind(llEmpty);

      id = R.id.ry_tailing_stop;
      RecyclerView ryTailingStop = ViewBindings.findChildViewById(rootView, id);
      if (ryTailingStop == null) {
        break missingId;
      }

      id = R.id.set_tailsl_list_guideline1;
      Guideline setTailslListGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (setTailslListGuideline1 == null) {
        break missingId;
      }

      id = R.id.set_tailsl_list_guideline2;
      Guideline setTailslListGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (setTailslListGuideline2 == null) {
        break missingId;
      }

      // The argument order must match the private constructor: nested binding, list, then the two
      // guidelines.
      return new ActivitySetTailslListBinding((LinearLayout) rootView, binding_llEmpty, ryTailingStop,
          setTailslListGuideline1, setTailslListGuideline2);
    }
    // id still holds the ID whose lookup returned null, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
