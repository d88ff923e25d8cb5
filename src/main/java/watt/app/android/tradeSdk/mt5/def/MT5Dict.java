/*
 * Holds the MT5 client's connection status as an enum whose int codes map both ways: getValue
 * gives a status's code, and getEnumByValue turns a code back into its status.
 */
package watt.app.android.tradeSdk.mt5.def;

/**
 * Enumerations of the MT5 websocket client.
 */
public final class MT5Dict {

    private MT5Dict() {
    }

    public enum CLIENT_STATUS {
        DISCONNECT(0), //未連線
        CONNECT(1),    //已連線(還未登入)
        INIT_SESSION(2),
        LOGIN(3),
        PUMPING(4),
        READY(5),
        LOGOUT(6);
        private int value = 0;
        CLIENT_STATUS(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        /**
         * Codes 0 to 6 map one to one onto the constants. Any other code falls out of the switch
         * and returns null, so a caller reading a raw code must check for null.
         */
        public static CLIENT_STATUS getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return DISCONNECT;
                case 1:
                    return CONNECT;
                case 2:
                    return INIT_SESSION;
                case 3:
                    return LOGIN;
                case 4:
                    return PUMPING;
                case 5:
                    return READY;
                case 6:
                    return LOGOUT;
            }
            return null;
        }
    }
}
