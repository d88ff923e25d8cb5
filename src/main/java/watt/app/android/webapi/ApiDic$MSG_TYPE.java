package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$MSG_TYPE {

    /**
     * There is no constant for 3, so getEnumByValue(3) returns null.
     */
    SYSTEM(1),
    BROKER(2),
    STRATEGY(4),
    NOTICE_VIP(5),
    ALERT(6),
    TRADE(7),
    FOLLOW(8);

    private int value;

    private ApiDic$MSG_TYPE(int value) {
        this.value = value;
    }

    /**
     * Matches on the stored value, not the ordinal. For example, 4 gives STRATEGY even though its
     * ordinal is 2.
     */
    public static ApiDic$MSG_TYPE getEnumByValue(int value) {
        switch (value) {
            case 1:
                return SYSTEM;
            case 2:
                return BROKER;
            case 4:
                return STRATEGY;
            case 5:
                return NOTICE_VIP;
            case 6:
                return ALERT;
            case 7:
                return TRADE;
            case 8:
                return FOLLOW;
            default:
                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
