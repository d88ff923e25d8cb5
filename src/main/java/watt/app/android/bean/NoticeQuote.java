/*
 * Serializable data holder for one quote notice. It holds a broker code, a symbol with a numeric
 * id, ask and bid prices, a single quote value with its operation and type codes, a digits count
 * and two long timestamps. Every field goes through plain accessors with no checks, so strings
 * stay null and numbers zero until set.
 */
package watt.app.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or changing
 * fields can stop older serialised copies from being read.
 */
public class NoticeQuote implements Serializable{

    private String brokerCode;
    private long createTime;
    private double ask;
    private double bid;
    private int digits;
    /**
     * quoteOp and quoteType are stored as raw ints with no constants or range checks here, and
     * quote is never derived from ask or bid.
     */
    private int quoteOp;
    private int quoteType;
    private double quote;
    private String symbol;
    private long ts;
    private int symbolId;

    public double getAsk() {
        return ask;
    }

    public double getBid() {
        return bid;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDigits() {
        return digits;
    }

    public double getQuote() {
        return quote;
    }

    public int getQuoteOp() {
        return quoteOp;
    }

    public int getQuoteType() {
        return quoteType;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getSymbolId() {
        return symbolId;
    }

    public long getTs() {
        return ts;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public void setQuote(double quote) {
        this.quote = quote;
    }

    public void setQuoteOp(int quoteOp) {
        this.quoteOp = quoteOp;
    }

    public void setQuoteType(int quoteType) {
        this.quoteType = quoteType;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSymbolId(int symbolId) {
        this.symbolId = symbolId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
