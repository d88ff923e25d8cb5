/*
 * Wires PlaceOrderMode2Fragment to its layout: each id under source is looked up, cast and stored
 * in the fragment's fields, and eight of the views get a click listener that calls the fragment's
 * single onViewClicked(View). Those eight clickable views are also stored here, including three
 * (change symbol, title name, position) that the fragment holds no field for, so unbind can later
 * detach every listener. unbind nulls the ten fragment fields, then clears the listeners, and may
 * run only once.
 */
package watt.app.android.activities.trade.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.view.Wt2NumberTicker;

public class PlaceOrderMode2Fragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that null is also the flag that the binding has been cleared.
     */
    private PlaceOrderMode2Fragment target;

    /**
     * Views that carry a listener, held only so unbind can detach it; each is set in the
     * constructor right after its lookup.
     */
    private View tvTitleSymbolView;
    private View ivPendingView;
    private View ivTradingView;
    private View llBuyView;
    private View llSellView;
    private View ivChangeSymbolView;
    private View tvTitleNameView;
    private View ivPositionView;

    public PlaceOrderMode2Fragment_ViewBinding(final PlaceOrderMode2Fragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception thrown when the id is missing or
        // castView finds a different class, naming both the field and the method being bound.
        view = Utils.findRequiredView(source, R.id.fpom_tv_title_symbol, "field 'tvTitleSymbol' and method 'onViewClicked'");
        target.tvTitleSymbol = Utils.castView(view, R.id.fpom_tv_title_symbol, "field 'tvTitleSymbol'", TextView.class);
        tvTitleSymbolView = view;
        // Debounced: a click arriving before the main thread re-enables debounced listeners after
        // the last one is dropped, so a rapid double tap on these controls reaches onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same method, so the fragment has to
                // branch on v's id to tell the eight views apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fpom_iv_pending, "field 'ivPending' and method 'onViewClicked'");
        target.ivPending = Utils.castView(view, R.id.fpom_iv_pending, "field 'ivPending'", ImageView.class);
        ivPendingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fpom_iv_trading, "field 'ivTrading' and method 'onViewClicked'");
        target.ivTrading = Utils.castView(view, R.id.fpom_iv_trading, "field 'ivTrading'", ImageView.class);
        ivTradingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The buy and sell rows are bound as clickable LinearLayout containers.
        view = Utils.findRequiredView(source, R.id.fpom_ll_buy, "field 'llBuy' and method 'onViewClicked'");
        target.llBuy = Utils.castView(view, R.id.fpom_ll_buy, "field 'llBuy'", LinearLayout.class);
        llBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title and quote text views inside the rows get fields but no listener of their own.
        target.tvBuyTitle = Utils.findRequiredViewAsType(source, R.id.fpom_tv_buy_title, "field 'tvBuyTitle'", TextView.class);
        target.tvBuyQuote = Utils.findRequiredViewAsType(source, R.id.fpom_tv_buy_quote, "field 'tvBuyQuote'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fpom_ll_sell, "field 'llSell' and method 'onViewClicked'");
        target.llSell = Utils.castView(view, R.id.fpom_ll_sell, "field 'llSell'", LinearLayout.class);
        llSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSellTitle = Utils.findRequiredViewAsType(source, R.id.fpom_tv_sell_title, "field 'tvSellTitle'", TextView.class);
        target.tvSellQuote = Utils.findRequiredViewAsType(source, R.id.fpom_tv_sell_quote, "field 'tvSellQuote'", TextView.class);
        // The volume control is bound by type only; no click handling is attached to it here.
        target.ntVolume = Utils.findRequiredViewAsType(source, R.id.fpom_nt_volume, "field 'ntVolume'", Wt2NumberTicker.class);
        // From here on, views are bound for clicks only; the fragment has no field for them, so
        // ivChangeSymbolView, tvTitleNameView and ivPositionView are their only references in this
        // object.
        view = Utils.findRequiredView(source, R.id.fpom_iv_change_symbol, "method 'onViewClicked'");
        ivChangeSymbolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fpom_tv_title_name, "method 'onViewClicked'");
        tvTitleNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fpom_iv_position, "method 'onViewClicked'");
        ivPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PlaceOrderMode2Fragment target = this.target;
        // A second call finds target null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled first; the views kept here only for their listeners are
        // handled afterwards.
        target.tvTitleSymbol = null;
        target.ivPending = null;
        target.ivTrading = null;
        target.llBuy = null;
        target.tvBuyTitle = null;
        target.tvBuyQuote = null;
        target.llSell = null;
        target.tvSellTitle = null;
        target.tvSellQuote = null;
        target.ntVolume = null;

        // Each detach releases the anonymous listener that captures the fragment, so a view that
        // outlives this binding does not keep the fragment alive.
        tvTitleSymbolView.setOnClickListener(null);
        tvTitleSymbolView = null;
        ivPendingView.setOnClickListener(null);
        ivPendingView = null;
        ivTradingView.setOnClickListener(null);
        ivTradingView = null;
        llBuyView.setOnClickListener(null);
        llBuyView = null;
        llSellView.setOnClickListener(null);
        llSellView = null;
        ivChangeSymbolView.setOnClickListener(null);
        ivChangeSymbolView = null;
        tvTitleNameView.setOnClickListener(null);
        tvTitleNameView = null;
        ivPositionView.setOnClickListener(null);
        ivPositionView = null;
    }
}
