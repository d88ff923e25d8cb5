/*
 * Pairs the quote-session and trade-session arrays; both start null, and setters store the
 * caller's array itself, so later changes to it show through the getters.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

public class TCSessions implements Serializable
{
    protected TCSession[] quote;
    protected TCSession[] trade;

    public TCSession[] getQuote()
    {
        return quote;
    }

    public TCSession[] getTrade()
    {
        return trade;
    }

    public void setQuote(TCSession[] quote)
    {
        this.quote = quote;
    }

    public void setTrade(TCSession[] trade)
    {
        this.trade = trade;
    }

}
