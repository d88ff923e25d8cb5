package watt.api.web.cloudfollow.bean;

/**
 * The coded fields of the cloud-follow beans: account kind (futype), connection state
 * (loginCode), follow mode (frtype) and which trades are copied (tradeType).
 */
public class Dic {

    /** BaseCloudFollowAccount.futype. */
    public enum FU_TYPE {
        FOLLOWER(1), TRADER(2);

        private final int value;

        FU_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** loginCode: the account's connection to its MT4 server; any other code is UNKNOWN. */
    public enum LOGIN_CODE {
        CONNECTED(0), CONNECTING(1), DISCONNECTED(2), ACCOUNT_LOCK(3), ACCOUNT_FAIL(4), UNKNOWN(-1);

        private final int value;

        LOGIN_CODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LOGIN_CODE valueOf(int value) {
            for (LOGIN_CODE c : values()) {
                if (c.value == value) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    /** frtype: RATE copies a share of the trader's volume, FIX a fixed volume (both in hundredths). */
    public enum FR_TYPE {
        RATE(1), FIX(2);

        private final int value;

        FR_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static FR_TYPE valueOf(int value) {
            return value == FIX.value ? FIX : RATE;
        }
    }

    /** tradeType: FULL copies every trade, NO_OPEN opens no new ones. */
    public enum TRADE_TYPE {
        FULL(1), NO_OPEN(2);

        private final int value;

        TRADE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static TRADE_TYPE valueOf(int value) {
            return value == NO_OPEN.value ? NO_OPEN : FULL;
        }
    }
}
