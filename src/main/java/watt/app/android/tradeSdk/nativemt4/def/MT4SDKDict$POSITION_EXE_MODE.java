package watt.app.android.tradeSdk.nativemt4.def;

public enum MT4SDKDict$POSITION_EXE_MODE {

	EXE_REQUEST(0),
	EXE_INSTANT(1),
	EXE_MARKET(2);

	private int value;

	private MT4SDKDict$POSITION_EXE_MODE(int value) {
		this.value = value;
	}

	/**
	 * Maps a number back to its execution mode. Any value other than 0, 1 or 2 returns null.
	 */
	public static MT4SDKDict$POSITION_EXE_MODE getEnumByValue(int value) {
		switch(value) {
			case 0: return EXE_REQUEST;
			case 1: return EXE_INSTANT;
			case 2: return EXE_MARKET;
			default: return null;
		}
	}
	public int getValue() {return this.value;}

}
