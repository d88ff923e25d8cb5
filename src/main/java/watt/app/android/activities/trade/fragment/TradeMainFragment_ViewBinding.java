/*
 * Fills eight TradeMainFragment view fields from the layout under source and nulls them again in
 * unbind. Unlike the other bindings here it attaches no listeners and keeps no views of its own,
 * so unbind has only the fragment's fields to clear. Any lookup throws if its id is missing or the
 * view has another class, so a layout lacking one of these ids fails at construction.
 */
package watt.app.android.activities.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.advertising.ADBanner;

public class TradeMainFragment_ViewBinding implements Unbinder {
    private TradeMainFragment target;

    public TradeMainFragment_ViewBinding(TradeMainFragment target, View source) {
        this.target = target;

        target.llExchange = Utils.findRequiredViewAsType(source, R.id.pftm_ll_exchange, "field 'llExchange'", LinearLayout.class);
        target.tvMT4id = Utils.findRequiredViewAsType(source, R.id.pftm_tv_mt4id, "field 'tvMT4id'", TextView.class);
        target.tvMt4Index = Utils.findRequiredViewAsType(source, R.id.pftm_tv_mt4index, "field 'tvMt4Index'", TextView.class);
        // Bound as a plain View, so no type check is made and any view class with this id is
        // accepted.
        target.line = Utils.findRequiredView(source, R.id.index_line, "field 'line'");
        target.ftmNsRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.ftm_nsrv_recyclerview, "field 'ftmNsRvRecyclerView'", RecyclerView.class);
        target.adBanner = Utils.findRequiredViewAsType(source, R.id.ftm_ad_banner, "field 'adBanner'", ADBanner.class);
        target.ipftmIvVipMark = Utils.findRequiredViewAsType(source, R.id.ipftm_iv_vip_mark, "field 'ipftmIvVipMark'", ImageView.class);
        target.tvMt4Logout = Utils.findRequiredViewAsType(source, R.id.tv_mt4_logout, "field 'tvMt4Logout'", TextView.class);
    }

    @Override
    public void unbind() {
        TradeMainFragment target = this.target;
        // Nulling this.target is what marks the binding as used; calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llExchange = null;
        target.tvMT4id = null;
        target.tvMt4Index = null;
        target.line = null;
        target.ftmNsRvRecyclerView = null;
        target.adBanner = null;
        target.ipftmIvVipMark = null;
        target.tvMt4Logout = null;
    }
}
