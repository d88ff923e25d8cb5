package mt4model;

import app.model.Statement;

/**
 * An MT4 trade request in the names the client uses, stored in the wire record (Statement) that
 * MT4Lib.sendTradeRequest sends. As the client's calls show, "volume" carries the price, "slippage"
 * the volume (hundredths of a lot) and "magic" the allowed deviation.
 */
public class TradeRequest extends Statement {

    public void setType(int type) { setLeft(type); }
    public void setCmd(int cmd) { setWidth(cmd); }
    public void setOrder(int order) { setHeight(order); }
    public void setSymbol(String symbol) { setLabel(symbol); }
    public void setVolume(double price) { setBalance(price); }
    public void setSlippage(int volume) { setRight(volume); }
    public void setStopLoss(double sl) { setEquity(sl); }
    public void setTakeProfit(double tp) { setRatio(tp); }
    public void setMagic(int deviation) { setCount(deviation); }
    public void setExpiration(int expiration) { setPeriod(expiration); }
}
