/*
 * Generated view binding for the purchase page: it finds the purchase button and the product list
 * by id, routes button clicks to buy, and undoes both on unbind.
 */
package watt.app.android.activities.product.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrivio.R;

import watt.app.android.activities.base.MyBaseActivity_ViewBinding;

public class StrategyPurchaseActivity_ViewBinding extends MyBaseActivity_ViewBinding {
    private StrategyPurchaseActivity target;

    private View viewPurchaseBtn;

    public StrategyPurchaseActivity_ViewBinding(final StrategyPurchaseActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.purchase_btn, "field 'mPurchase' and method 'buy'");
        target.mPurchase = Utils.castView(view, R.id.purchase_btn, "field 'mPurchase'", TextView.class);
        // The button view is kept so that unbind can remove its click listener.
        viewPurchaseBtn = view;
        // Butter Knife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, which keeps a double tap from calling buy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buy(v);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.strategy_purchase_list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        StrategyPurchaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPurchase = null;
        target.mListView = null;

        // Removing the listener drops the reference to the activity that the button held through
        // the anonymous listener.
        viewPurchaseBtn.setOnClickListener(null);
        viewPurchaseBtn = null;

        super.unbind();
    }
}
