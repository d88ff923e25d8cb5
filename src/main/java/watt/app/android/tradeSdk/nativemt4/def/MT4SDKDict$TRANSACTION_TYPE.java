package watt.app.android.tradeSdk.nativemt4.def;

public enum MT4SDKDict$TRANSACTION_TYPE {

	OPEN(0),
	CLOSE(1),
	MODIFY(2);

	private int value;

	private MT4SDKDict$TRANSACTION_TYPE(int value) {
		this.value = value;
	}

	/**
	 * Maps a number back to its transaction type. Any value other than 0, 1 or 2 returns null.
	 */
	public static MT4SDKDict$TRANSACTION_TYPE getEnumByValue(int value) {
		switch(value) {
			case 0: return OPEN;
			case 1: return CLOSE;
			case 2: return MODIFY;
			default: return null;
		}
	}

	public int getValue() {return this.value;}

}
