/*
 * Shows one pending order, passed in under EXTRA_PEND_INFO as a GetPending.DataResult, and lets
 * the user cancel it. onCreate fills the views from the order plus symbol metadata looked up in
 * SymbolRepository, then sets the title from the symbol name. The cancel button opens a
 * confirmation dialog, and confirming asks the presenter to delete the order by its number;
 * onPendingDelete shows a toast and closes the screen when the result is true. The activity is
 * registered with EventBus from onCreate until onDestroy.
 */
package com.pelrivio.forexproduct.pending;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelrivio.R;
import com.pelrivio.mvp.forex.presenter.PendingInfoPresenter;
import com.pelrivio.mvp.forex.view.PendingInfoView;
import com.pelrivio.base.BasePresenter;
import com.pelrivio.base.BaseMvpForexActivity;
import com.pelrivio.bean.forex.GetPending;
import com.pelrivio.bean.forex.PendingDelete;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.eventbus.EventMessage;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.util.DateUtil;
import com.pelrivio.util.LogUtil;
import com.pelrivio.util.NumberFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PendingInfoActivity extends BaseMvpForexActivity implements View.OnClickListener, PendingInfoView {
    /**
     * PendingOrderActivity puts the tapped list item under this same key, so both screens must
     * keep using the same string.
     */
    public static String EXTRA_PEND_INFO = "pendInfo";

    public GetPending.DataResult order;

    protected TextView orderView;
    protected TextView orderSymbolView;
    protected TextView cmdView;
    protected TextView typeView;
    protected TextView volumeView;
    protected TextView openPriceView;
    protected TextView slView;
    protected TextView tpView;
    protected TextView openTimeView;
    protected Button btnNext;
    private SymbolRepository symbolCache;
    private int digits;

    @Override
    protected BasePresenter createPresenter() {
        return unsubscribeAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDrawable(R.color.navbar_color);
        super.setContentView(R.layout.activity_pending_info);
        order = getIntent().getParcelableExtra(EXTRA_PEND_INFO);
        initTitleBar();
        // Order matters: bindViews supplies the views, and showOrderDetail assigns symbolCache,
        // which the setTitleText call right after it dereferences.
        bindViews();
        showOrderDetail();
        setTitleText(symbolCache.getSymbolName(order.getSymbol_en()));
        setSymbolText(order.getSymbol_en());
        EventBus.getDefault().register(this);
    }

    protected PendingInfoPresenter unsubscribeAll() {
        return new PendingInfoPresenter(this);
    }

    private void showOrderDetail() {
        symbolCache = SymbolRepository.getInstance(this);
        Symbol symbol=symbolCache.getSymbol(order.getSymbol_en());
        // The decimal count comes from the symbol metadata, not from the order, and is used for
        // every price formatted below.
        digits = symbol.getDigits();
        orderView.setText(order.getOrder());
        // Label is the Chinese symbol name followed by the number ForexUtil extracts from the
        // English code, e.g. "name[100倍]" when it returns 100.
        orderSymbolView.setText(symbol.getSymbol_cn() + "[" + ForexUtil.getNumberFromSymbol(symbol.getSymbol_en()) + "倍]");
        volumeView.setText(NumberFormatter.formatVolume(order.getVolume()));
        openPriceView.setText(NumberFormatter.formatPrice(order.getOpen_price(), digits));
        // Here sl and tp are strings, and "unset" is only the exact text "0"; a value such as
        // "0.0" would not match and would be formatted as a price.
        if ("0".equals(order.getSl())) {
            slView.setText("未设置");
        } else {
            slView.setText(NumberFormatter.formatPrice(order.getSl(), digits));
        }
        if ("0".equals(order.getTp())) {
            tpView.setText("未设置");
        } else {
            tpView.setText(NumberFormatter.formatPrice(order.getTp(), digits));
        }
        // open_time is a string of epoch milliseconds; a non-numeric value makes Long.parseLong
        // throw NumberFormatException.
        openTimeView.setText(DateUtil.formatTimeMillis(Long.parseLong(order.getOpen_time())));
        int cmd = order.getCmd();
        String directionText = "";
        // Uses the same code-to-direction mapping as PendResultActivity.showResult: 2 and 4 show
        // buy-up, 3 and 5 buy-down, anything else shows nothing.
        switch (cmd) {
            case 2:
                directionText = "买涨";
                break;

            case 3:
                directionText = "买跌";
                break;

            case 4:
                directionText = "买涨";
                break;

            case 5:
                directionText = "买跌";
                break;
        }
        cmdView.setText(directionText);
        typeView.setText("限价");
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate; it happens before super.onDestroy so no events
        // arrive once teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The dialog cannot be dismissed by tapping outside it, so the user must pick a
                // button; the negative button only closes it.
                new AlertDialog.Builder(this).setMessage("确认撤销吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((PendingInfoPresenter) presenter).deletePendingOrder(helper, order.getOrder());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();

                break;
        }
    }

    private void bindViews() {
        orderView = (TextView) findViewById(R.id.tv_order);
        orderSymbolView = (TextView) findViewById(R.id.tv_symbol);
        cmdView = (TextView) findViewById(R.id.tv_cmd);
        typeView = (TextView) findViewById(R.id.tv_type);
        volumeView = (TextView) findViewById(R.id.tv_volume);
        openPriceView = (TextView) findViewById(R.id.tv_open_price);
        slView = (TextView) findViewById(R.id.tv_sl);
        tpView = (TextView) findViewById(R.id.tv_tp);
        openTimeView = (TextView) findViewById(R.id.tv_open_time);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onPendingDelete(PendingDelete pendingDelete) {
        // A false result does nothing here, and the screen stays open.
        if (pendingDelete.result) {
            showToast("删除成功");
            finish();
        }
    }

    @Override
    public void showLoadingView(String message) {
        // The message argument is ignored; the base class loading indicator is shown with no text.
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void showErrorMessage(String message) {
        showAlertDialog(message);
    }

    @Override
    public void onPendingOrders(GetPending pendingOrder) {
        // This screen only logs a pending-order list if one arrives; it does not display it.
        if (pendingOrder != null) {
            LogUtil.d(logTag, "getPendingOrder: " + pendingOrder);
        }
    }

    @Override
    public void refreshView() {

    }

    @Subscribe
    public void onEvent(EventMessage event) {}
}
