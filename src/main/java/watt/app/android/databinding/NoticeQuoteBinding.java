/*
 * Binds the notice_quote layout to typed fields: two buttons and five text views under a
 * LinearLayout root. The inflate methods inflate without attaching, attach on request and pass the
 * root to bind. Bind looks up the seven children in a fixed order, stops at the first missing one
 * and throws with that ID's resource name. The constructor is called only when all seven are
 * found.
 */
package watt.app.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivio.R;

public final class NoticeQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView askText;

  @NonNull
  public final TextView bidText;

  @NonNull
  public final Button detailButton;

  @NonNull
  public final Button knowButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters take the buttons first, then the text views, matching the order in which bind finds
   * them; the constructor is private, so instances come only from bind.
   */
  private NoticeQuoteBinding(@NonNull LinearLayout rootView, @NonNull Button detailButton,
      @NonNull Button knowButton, @NonNull TextView askText, @NonNull TextView bidText,
      @NonNull TextView priceText, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.knowButton = knowButton;
    this.askText = askText;
    this.bidText = bidText;
    this.priceText = priceText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters come from it, while the false flag leaves
    // attaching to the check below.
    View root = inflater.inflate(R.layout.notice_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeQuoteBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each step stores the ID before the lookup, so after a break id names the view that failed.
    // For example, with every view present except the time text, five lookups succeed, id is set
    // to the time ID, the sixth lookup returns null, and the message names that ID; the title is
    // never searched.
    missingId: {
      id = R.id.ntc_quote_btn_detail;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.ntc_quote_btn_know;
      Button knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      id = R.id.ntc_quote_tv_ask;
      TextView askText = ViewBindings.findChildViewById(rootView, id);
      if (askText == null) {
        break missingId;
      }

      id = R.id.ntc_quote_tv_bid;
      TextView bidText = ViewBindings.findChildViewById(rootView, id);
      if (bidText == null) {
        break missingId;
      }

      id = R.id.ntc_quote_tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.ntc_quote_tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.ntc_quote_tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NoticeQuoteBinding((LinearLayout) rootView, detailButton, knowButton, askText,
          bidText, priceText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
