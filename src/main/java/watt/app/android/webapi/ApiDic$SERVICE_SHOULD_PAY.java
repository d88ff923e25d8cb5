package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$SERVICE_SHOULD_PAY {

    /**
     * The strings keep mixed casing as written, and there is no reverse lookup from a string.
     */
    STRATEGY("strategy"),
    ALERT("alert"),
    EQUITY_GUARD("EquityGuard"),
    TRAILING_STOP("TrailingStop"),
    TRADE_NOTIFY("TradeNotify"),
    ANALYSIS("Analysis"),
    AI_TALK("AI"),
    LIVE_TRADING("Trade"),
    INDICATOR("Indicator"),
    POP_UP_IMAGE("popupImage");

    private String value;

    private ApiDic$SERVICE_SHOULD_PAY(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
