/*
 * Maps each account connection state to a fixed integer code from 0 to 6, and maps a code back to
 * its state, so a state can be stored or passed around as a plain int.
 */
package watt.app.android.tradeSdk.nativemt5.def;

public enum MT5SDKDict$ACCOUNT_STATUS {

	DISCONNECT		(0),
	CONNECT			(1),
	INIT_SESSION	(2),
	LOGIN			(3),
	PUMPING			(4),
	READY			(5),
	LOGOUT			(6);

	private int value;

	private MT5SDKDict$ACCOUNT_STATUS(int value) {
		this.value = value;
	}

	/**
	 * Reverses getValue through an explicit switch. Any code outside 0 to 6 gives null rather than
	 * an exception, so callers must check the result before using it.
	 */
	public static MT5SDKDict$ACCOUNT_STATUS getEnumByValue(int value) {
		switch(value) {
			case 0:  return DISCONNECT;
			case 1:  return CONNECT;
			case 2:  return INIT_SESSION;
			case 3:  return LOGIN;
			case 4:  return PUMPING;
			case 5:  return READY;
			case 6:  return LOGOUT;
			default: return null;
		}
	}
	public int getValue() {return this.value;}

}
