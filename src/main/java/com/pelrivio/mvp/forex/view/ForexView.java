package com.pelrivio.mvp.forex.view;

import com.pelrivio.util.MyPrefs;

/** A chart screen of one symbol. */
public interface ForexView {

    MyPrefs getMyPrefs();
}
