package com.pelrivio.mvp.trade.view;

/** A screen that shows an opened position or a placed pending order. */
public interface OpenTradeView {
}
