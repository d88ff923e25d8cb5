/*
 * Attaches a BrokerAdapter.ViewHolder's logo image and name text to the views under a row's root,
 * and detaches them on unbind, which throws if called a second time.
 */
package watt.app.android.activities.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

public class BrokerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrokerAdapter.ViewHolder target;

  public BrokerAdapter$ViewHolder_ViewBinding(BrokerAdapter.ViewHolder target, View source) {
    this.target = target;

    // BrokerAdapter.ViewHolder binds only for item rows, so footer holders keep both fields null.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_broker_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_broker_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    BrokerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
  }
}
