/*
 * Looks up five views of a symbol-picking screen by resource id and stores them in the activity's
 * fields, after the parent binding has bound its own views; unbind later nulls them again and
 * releases the parent.
 */
package watt.app.android.activities.trade.trade.v2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class ChangeSymbolActivity_ViewBinding extends MyBaseActivity_ViewBinding {
  private ChangeSymbolActivity activity;

  public ChangeSymbolActivity_ViewBinding(ChangeSymbolActivity activity, View view) {
    // The parent constructor runs first, so base-class fields are set before these lookups; a
    // required id that is missing throws and stops binding.
    super(activity, view);
    this.activity = activity;

    activity.symbolRecycler = Utils.findRequiredViewAsType(view, R.id.ry_symbol, "field 'symbolRecycler'", RecyclerView.class);
    activity.recentTitle = Utils.findRequiredViewAsType(view, R.id.tv_recent_title, "field 'recentTitle'", TextView.class);
    activity.searchLayout = Utils.findRequiredViewAsType(view, R.id.ll_change_symbol_symbol, "field 'searchLayout'", LinearLayout.class);
    activity.searchInput = Utils.findRequiredViewAsType(view, R.id.et_change_symbol_symbol, "field 'searchInput'", EditText.class);
    activity.clearButton = Utils.findRequiredViewAsType(view, R.id.iv_symbol_clear, "field 'clearButton'", ImageView.class);
  }

  @Override public void unbind() {
    ChangeSymbolActivity activity = this.activity;
    // A second unbind call fails here instead of clearing fields twice; the parent is released
    // last, mirroring the constructor's order.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.symbolRecycler = null;
    activity.recentTitle = null;
    activity.searchLayout = null;
    activity.searchInput = null;
    activity.clearButton = null;

    super.unbind();
  }
}
