/*
 * Four enums of the MT4 SDK, each pairing a constant with an int code. getValue gives the code,
 * and getEnumByValue maps a code back, returning null for a code it does not know. Three of the
 * enums look codes up through a switch, and POSITION_TYPE scans values() instead.
 */
package watt.app.android.tradeSdk.nativemt4.def;

/**
 * Enumerations of the MT4 SDK: account status, execution mode, transaction and order types.
 */
public final class MT4SDKDict {

    private MT4SDKDict() {
    }

    /**
     * Codes run from 0 to 11 in declaration order, so each code equals the constant's ordinal.
     * READY is 7 here, with SET_PUMPING and three more steps after it.
     */
    public enum ACCOUNT_STATUS {

    	DISCONNECT		(0),
    	CONNECT			(1),
    	INIT_SESSION	(2),
    	LOGIN			(3),
    	GET_SYMBOLS		(4),
    	GET_SYMBOLGROUPS(5),
    	GET_ACCOUNTCONFIG(6),
    	READY			(7),
    	SET_PUMPING		(8),
    	GET_COMMUNICATION_KEY(9),
    	IS_FULL			(10),
    	UP_INFO			(11);

    	private int value;

    	ACCOUNT_STATUS(int value) {
    		this.value = value;
    	}

    	/**
    	 * A code below 0 or above 11, for example 12, reaches default and returns null. A new
    	 * constant needs its own case here, or its code will map to null.
    	 */
    	public static ACCOUNT_STATUS getEnumByValue(int value) {
    		switch(value) {
    			case 0: return DISCONNECT;
    			case 1: return CONNECT;
    			case 2: return INIT_SESSION;
    			case 3: return LOGIN;
    			case 4: return GET_SYMBOLS;
    			case 5: return GET_SYMBOLGROUPS;
    			case 6: return GET_ACCOUNTCONFIG;
    			case 7: return READY;
    			case 8: return SET_PUMPING;
    			case 9: return GET_COMMUNICATION_KEY;
    			case 10:return IS_FULL;
    			case 11:return UP_INFO;
    			default:return null;
    		}
    	}

    	public int getValue() {return this.value;}

    }

    public enum POSITION_EXE_MODE {

    	EXE_REQUEST(0),
    	EXE_INSTANT(1),
    	EXE_MARKET(2);

    	private int value;

    	POSITION_EXE_MODE(int value) {
    		this.value = value;
    	}

    	/**
    	 * The codes match MT4Dict.POSITION_EXE_MODE of the websocket client: 0 request, 1 instant,
    	 * 2 market.
    	 */
    	public static POSITION_EXE_MODE getEnumByValue(int value) {
    		switch(value) {
    			case 0: return EXE_REQUEST;
    			case 1: return EXE_INSTANT;
    			case 2: return EXE_MARKET;
    			default: return null;
    		}
    	}
    	public int getValue() {return this.value;}

    }

    public enum TRANSACTION_TYPE {

    	OPEN(0),
    	CLOSE(1),
    	MODIFY(2);

    	private int value;

    	TRANSACTION_TYPE(int value) {
    		this.value = value;
    	}

    	public static TRANSACTION_TYPE getEnumByValue(int value) {
    		switch(value) {
    			case 0: return OPEN;
    			case 1: return CLOSE;
    			case 2: return MODIFY;
    			default: return null;
    		}
    	}

    	public int getValue() {return this.value;}

    }

    /** Order types as numbered in MT4 (cmd). Any other value returns null. */
    public enum POSITION_TYPE {
        BUY(0),
        SELL(1),
        BUY_LIMIT(2),
        SELL_LIMIT(3),
        BUY_STOP(4),
        SELL_STOP(5);

        private final int value;

        POSITION_TYPE(int value) {
            this.value = value;
        }

        public static POSITION_TYPE getEnumByValue(int value) {
            // The scan finds a new constant without any edit to this method, unlike the switches
            // above.
            for (POSITION_TYPE t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }
}
