/*
 * Holds typed references to the seven TextViews of an inflated layout under a LinearLayout root.
 * Both inflate overloads end in bind. bind looks up each view by id in a fixed order and builds an
 * instance only when all are found; otherwise it throws, naming the first missing id in that
 * order. The fields are final, so a binding keeps the same views for its whole life.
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

public final class PartsPositionDetailsMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView markets;

  @NonNull
  public final TextView partialClose;

  @NonNull
  public final TextView reverse;

  @NonNull
  public final TextView tpSl;

  @NonNull
  public final TextView trade;

  @NonNull
  public final TextView trailingStop;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after its
   * lookup succeeded.
   */
  private PartsPositionDetailsMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView markets, @NonNull TextView partialClose, @NonNull TextView reverse,
      @NonNull TextView tpSl, @NonNull TextView trade, @NonNull TextView trailingStop) {
    this.rootView = rootView;
    this.close = close;
    this.markets = markets;
    this.partialClose = partialClose;
    this.reverse = reverse;
    this.tpSl = tpSl;
    this.trade = trade;
    this.trailingStop = trailingStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartsPositionDetailsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartsPositionDetailsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand, so parent is used for layout params even
    // when attachToParent is false. A null parent together with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.parts_position_details_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartsPositionDetailsMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported.
    int id;
    // Any null lookup breaks to the throw below with id left at that lookup. If parts_pd_tv_tp_sl
    // is missing, the four lookups before it succeed, and the message reports that id rather than
    // any view further down the list.
    missingId: {
      id = R.id.parts_pd_tv_close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_markets;
      TextView markets = ViewBindings.findChildViewById(rootView, id);
      if (markets == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_partial_close;
      TextView partialClose = ViewBindings.findChildViewById(rootView, id);
      if (partialClose == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_reverse;
      TextView reverse = ViewBindings.findChildViewById(rootView, id);
      if (reverse == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_tp_sl;
      TextView tpSl = ViewBindings.findChildViewById(rootView, id);
      if (tpSl == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_trade;
      TextView trade = ViewBindings.findChildViewById(rootView, id);
      if (trade == null) {
        break missingId;
      }

      id = R.id.parts_pd_tv_trailing_stop;
      TextView trailingStop = ViewBindings.findChildViewById(rootView, id);
      if (trailingStop == null) {
        break missingId;
      }

      // The arguments are positional and all but the root are TextViews, so swapping two would
      // still compile but attach the wrong views to the fields.
      return new PartsPositionDetailsMoreBinding((LinearLayout) rootView, close, markets,
          partialClose, reverse, tpSl, trade, trailingStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
