package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$QUOTE_OP {

    /**
     * The signs 1 and -1 are the stored values. getEnumByValue(0) returns null.
     */
    GT(1),
    LT(-1);

    private int value;

    private ApiDic$QUOTE_OP(int value) {
        this.value = value;
    }

    public static ApiDic$QUOTE_OP getEnumByValue(int value) {
        switch (value) {
            case 1:
                return GT;
            case -1:
                return LT;
            default:
                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
