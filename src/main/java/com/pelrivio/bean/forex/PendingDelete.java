package com.pelrivio.bean.forex;

import com.pelrivio.bean.BaseParcelableBean;

/**
 * Declares only result; code and message come from BaseParcelableBean.
 */
public class PendingDelete extends BaseParcelableBean {
    /**
     * result : true
     * code : 0000
     * message : 操作成功
     */

    public boolean result;
}
