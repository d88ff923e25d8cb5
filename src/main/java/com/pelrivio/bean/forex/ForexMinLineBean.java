package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseBean;
import com.pelrivio.bean.ForexInfoBean;

import java.util.List;

/** The time-share (minute) line of a symbol: its points as bars. */
public class ForexMinLineBean extends BaseBean {

    private List<ForexInfoBean.KLineBar> result;

    public List<ForexInfoBean.KLineBar> getResult() {
        return result;
    }
}
