package com.pelrivio.base;

/** A presenter of the older screens; it drops its view when the screen goes. */
public abstract class BasePresenter {

    public void detachView() {
    }
}
