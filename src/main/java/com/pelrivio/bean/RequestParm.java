package com.pelrivio.bean;

/** A bar request: symbol, bar type in minutes and the time span in Unix seconds. */
public class RequestParm {

    private String symbol;
    private String type;
    private String start_time;
    private String stop_time;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }
}
