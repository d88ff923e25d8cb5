package com.pelrivio.mvp.web.presenter;

import com.pelrivio.base.BasePresenter;
import com.pelrivio.mvp.web.view.WebViewContract;

/** The web screen's presenter; it holds the screen until the screen goes. */
public class WebPresenter extends BasePresenter {

    private WebViewContract view;

    public WebPresenter(WebViewContract view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
