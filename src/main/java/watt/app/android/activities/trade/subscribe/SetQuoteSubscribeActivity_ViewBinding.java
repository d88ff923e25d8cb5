/*
 * Binds the view fields of SetQuoteSubscribeActivity to views in source by ID, and clears them
 * again on unbind. The constructor lets the base binding handle inherited views first. It then
 * looks up each field with findRequiredViewAsType, which fails with the quoted field name if a
 * view is missing or has the wrong type. unbind nulls the same fields and then calls the base
 * unbind.
 */
package watt.app.android.activities.trade.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;
import watt.app.android.view.WtNumberTicker;

public class SetQuoteSubscribeActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    /**
     * Tells whether unbind has already run: null means the bindings are cleared.
     */
    private SetQuoteSubscribeActivity activity;

    public SetQuoteSubscribeActivity_ViewBinding(SetQuoteSubscribeActivity target, View source) {
        super(target, source);
        this.activity = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.asqs_tv_name, "field 'tvName'", TextView.class);
        target.tvQuote = Utils.findRequiredViewAsType(source, R.id.asqs_tv_quote, "field 'tvQuote'", TextView.class);
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.asqs_tv_ask, "field 'tvAsk'", TextView.class);
        target.tvBid = Utils.findRequiredViewAsType(source, R.id.asqs_tv_bid, "field 'tvBid'", TextView.class);
        target.tvGreater = Utils.findRequiredViewAsType(source, R.id.asqs_tv_greater, "field 'tvGreater'", TextView.class);
        target.tvless = Utils.findRequiredViewAsType(source, R.id.asqs_tv_less, "field 'tvless'", TextView.class);
        target.ntPrice = Utils.findRequiredViewAsType(source, R.id.asqs_nt_price, "field 'ntPrice'", WtNumberTicker.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.asqs_ll_time, "field 'llTime'", LinearLayout.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mSaveButton'", Button.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.asqs_tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SetQuoteSubscribeActivity target = activity;
        // A second unbind throws IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvName = null;
        target.tvQuote = null;
        target.tvAsk = null;
        target.tvBid = null;
        target.tvGreater = null;
        target.tvless = null;
        target.ntPrice = null;
        target.llTime = null;
        target.mSaveButton = null;
        target.tvTime = null;

        // The base binding is released last, after this class's own fields are cleared.
        super.unbind();
    }
}
