/*
 * Holds the outcome of an account request: a result code, request id, trade type, positions and
 * money figures. Only resultCode, requestId, tradeType and positions can be read back here.
 * credit, equity, freeMargin and profitValue have setters but no getters.
 */
package app.model;

public class Account {
    protected int resultCode;
    protected double credit;
    protected double equity;
    protected double freeMargin;
    protected int requestId;
    protected int tradeType;
    /**
     * The array is stored and returned by reference, so edits through getPositions change this
     * Account. It is null until setPositions runs.
     */
    protected Position[] positions;
    protected double profitValue;

    public Position[] getPositions() { return positions; }
    public int getResultCode() { return resultCode; }
    public int getRequestId() { return requestId; }
    public int getTradeType() { return tradeType; }
    /**
     * resultCode 0, the default before setResultCode, counts as success; other fields are not
     * consulted.
     */
    public boolean isSuccess() { return resultCode == 0; }

    public void setEquity(double value) { this.equity = value; }
    public void setFreeMargin(double value) { this.freeMargin = value; }
    public void setCredit(double value) { this.credit = value; }
    public void setProfitValue(double value) { this.profitValue = value; }
    public void setPositions(Position[] value) { this.positions = value; }
    public void setResultCode(int value) { this.resultCode = value; }
    public void setRequestId(int value) { this.requestId = value; }
    public void setTradeType(int value) { this.tradeType = value; }
}
