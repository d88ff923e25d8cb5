package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$FEED_BACK_TYPE {

    SUGGEST((short) 1),
    BUG((short) 2);

    private short value;

    private ApiDic$FEED_BACK_TYPE(short value) {
        this.value = value;
    }

    /**
     * Any value other than 1 or 2 returns null, so callers need a null check.
     */
    public static ApiDic$FEED_BACK_TYPE getEnumByValue(short value) {
        switch (value) {
            case 1:
                return SUGGEST;
            case 2:
                return BUG;
            default:
                return null;
        }
    }

    public short getValue() {
        return value;
    }
}
