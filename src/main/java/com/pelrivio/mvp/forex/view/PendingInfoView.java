package com.pelrivio.mvp.forex.view;

import com.pelrivio.bean.forex.GetPending;
import com.pelrivio.bean.forex.PendingDelete;

/** A screen of one pending order, which it can cancel. */
public interface PendingInfoView {

    void onPendingDelete(PendingDelete pendingDelete);

    void showLoadingView(String message);

    void hideLoadingView();

    void showErrorMessage(String message);

    void onPendingOrders(GetPending pendingOrder);

    void refreshView();
}
