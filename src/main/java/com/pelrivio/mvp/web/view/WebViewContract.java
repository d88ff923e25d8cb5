package com.pelrivio.mvp.web.view;

/** The web screen, as its presenter sees it. */
public interface WebViewContract {
}
