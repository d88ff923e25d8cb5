package com.pelrivio.mvp.forex.view;

import com.pelrivio.util.ChartDataSource;

/** A chart screen of one symbol. */
public interface ForexView {

    ChartDataSource getDataSource();
}
