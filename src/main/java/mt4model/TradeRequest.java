package mt4model;

import app.model.Statement;

/**
 * An MT4 trade request in the terms the client uses, stored in the wire record (Statement) that
 * MT4Lib.sendTradeRequest sends: type, cmd, order, symbol, volume (lots, sent as hundredths),
 * price, stops, slippage, expiration. The magic number has no field in the record.
 */
public class TradeRequest extends Statement {
    private int magic;

    public void setType(int type) { setLeft(type); }
    public void setCmd(int cmd) { setWidth(cmd); }
    public void setOrder(int order) { setHeight(order); }
    public void setSymbol(String symbol) { setLabel(symbol); }
    public void setVolume(double lots) { setRight((int) Math.round(lots * 100)); }
    public void setStopLoss(double sl) { setEquity(sl); }
    public void setTakeProfit(double tp) { setRatio(tp); }
    public void setSlippage(int slippage) { setCount(slippage); }
    public void setExpiration(int expiration) { setPeriod(expiration); }
    public void setMagic(int magic) { this.magic = magic; }
}
