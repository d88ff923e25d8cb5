/*
 * Binds the parts_item_fragment_econmic_calendar_date layout: a LinearLayout root holding one
 * required TextView, pifecdTvDate. Both inflate methods inflate the layout and pass the root to
 * bind. bind throws, naming the ID, when that child is missing.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class PartsItemFragmentEconmicCalendarDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pifecdTvDate;

  private PartsItemFragmentEconmicCalendarDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pifecdTvDate) {
    this.rootView = rootView;
    this.pifecdTvDate = pifecdTvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsItemFragmentEconmicCalendarDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsItemFragmentEconmicCalendarDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach step follows separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.parts_item_fragment_econmic_calendar_date, parent, false);
    if (attachToParent) {
      // The view is attached before bind, so it stays in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsItemFragmentEconmicCalendarDateBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The lookup searches below the root, not the root itself, so this ID on the root view would
      // not count.
      id = R.id.pifecd_tv_date;
      TextView pifecdTvDate = ViewBindings.findChildViewById(rootView, id);
      if (pifecdTvDate == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-LinearLayout root throws ClassCastException
      // instead of the missing-view message.
      return new PartsItemFragmentEconmicCalendarDateBinding((LinearLayout) rootView, pifecdTvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
