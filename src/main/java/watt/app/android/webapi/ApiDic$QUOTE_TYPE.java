package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$QUOTE_TYPE {

    ASK(0),
    BID(1),
    YESTERDAY(2);

    private int value;

    private ApiDic$QUOTE_TYPE(int value) {
        this.value = value;
    }

    /**
     * Values equal the ordinals here, but lookup still uses value. Anything outside 0 to 2 gives
     * null.
     */
    public static ApiDic$QUOTE_TYPE getEnumByValue(int value) {
        switch (value) {
            case 0:
                return ASK;
            case 1:
                return BID;
            case 2:
                return YESTERDAY;
            default:
                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
