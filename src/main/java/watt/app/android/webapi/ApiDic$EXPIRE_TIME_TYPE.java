package watt.app.android.webapi;

/**
 * api text dictionary
 */
public enum ApiDic$EXPIRE_TIME_TYPE {

    D1(1),
    D3(3),
    D15(15);

    private int value;

    private ApiDic$EXPIRE_TIME_TYPE(int value) {
        this.value = value;
    }

    /**
     * Lookup is by the day count, not the ordinal. Any other number, such as 2, returns null.
     */
    public static ApiDic$EXPIRE_TIME_TYPE getEnumByValue(int value) {
        switch (value) {
            case 1:
                return D1;
            case 3:
                return D3;
            case 15:
                return D15;
            default:
                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
