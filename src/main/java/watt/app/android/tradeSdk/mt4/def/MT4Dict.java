package watt.app.android.tradeSdk.mt4.def;

/**
 * Enumerations of the MT4 websocket client: connection status, trade transaction type and
 * symbol execution mode (the last two as in nativemt4.def's MT4SDKDict).
 */
public final class MT4Dict {

    private MT4Dict() {
    }

    /** Steps of a login, in order, then READY; LOGOUT after an explicit logout. */
    public enum CLIENT_STATUS {
        DISCONNECT(0),
        CONNECT(1),
        INIT_SESSION(2),
        LOGIN(3),
        GET_SYMBOLS(4),
        GET_ACCOUNTCONFIG(5),
        READY(6),
        LOGOUT(7);

        private final int value;

        CLIENT_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static CLIENT_STATUS getEnumByValue(int value) {
            for (CLIENT_STATUS s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }

    public enum TRANSACTION_TYPE {
        OPEN(0),
        CLOSE(1),
        MODIFY(2);

        private final int value;

        TRANSACTION_TYPE(int value) {
            this.value = value;
        }

        /** Any value other than 0, 1 or 2 returns null. */
        public static TRANSACTION_TYPE getEnumByValue(int value) {
            switch (value) {
                case 0: return OPEN;
                case 1: return CLOSE;
                case 2: return MODIFY;
                default: return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public enum POSITION_EXE_MODE {
        EXE_REQUEST(0),
        EXE_INSTANT(1),
        EXE_MARKET(2);

        private final int value;

        POSITION_EXE_MODE(int value) {
            this.value = value;
        }

        /** Any value other than 0, 1 or 2 returns null. */
        public static POSITION_EXE_MODE getEnumByValue(int value) {
            switch (value) {
                case 0: return EXE_REQUEST;
                case 1: return EXE_INSTANT;
                case 2: return EXE_MARKET;
                default: return null;
            }
        }

        public int getValue() {
            return value;
        }
    }
}
