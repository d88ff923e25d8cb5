package mt4model;

import app.model.Statement;

/**
 * An MT4 trade request, stored in the wire record (Statement) that MT4Lib.sendTradeRequest sends;
 * the volume is in hundredths of a lot.
 */
public class TradeRequest extends Statement {

    public void setType(int type) { setLeft(type); }
    public void setCmd(int cmd) { setWidth(cmd); }
    public void setOrder(int order) { setHeight(order); }
    public void setSymbol(String symbol) { setLabel(symbol); }
    public void setPrice(double price) { setBalance(price); }
    public void setVolume(int volume) { setRight(volume); }
    public void setStopLoss(double sl) { setEquity(sl); }
    public void setTakeProfit(double tp) { setRatio(tp); }
    public void setDeviation(int deviation) { setCount(deviation); }
    public void setExpiration(int expiration) { setPeriod(expiration); }
}
