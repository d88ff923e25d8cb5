package com.pelrivio.mvp.trade.view;

/** The stop-loss / take-profit screen of a position. */
public interface SlTpView {

    void onShowProgress();

    void onHideProgress();

    void onSlPriceChanged(double sl);

    void onTpPriceChanged(double tp);

    /** A step button moved the stop loss to sl. */
    void onSlStep(double sl);

    /** A step button moved the take profit to tp. */
    void onTpStep(double tp);

    void showToast(String msg);

    void showMessage(String msg);
}
