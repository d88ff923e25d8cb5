/*
 * Holds one ForexProuductBean reference behind a getter and setter, in a class marked
 * Serializable.
 */
package com.pelrivio.bean.forex;

import java.io.Serializable;

public class MyDataObject implements Serializable {

    private ForexProuductBean mForexProuductBean;

    public ForexProuductBean getForexProuductBean()
    {
        return mForexProuductBean;
    }

    public void setForexProuductBean(ForexProuductBean forexProuductBean)
    {
        mForexProuductBean = forexProuductBean;
    }
}
