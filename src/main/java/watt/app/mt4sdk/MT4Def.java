/*
 * Gathers the numeric codes and plain data holders used to describe trading activity: operation,
 * state, reason and transaction codes, return codes, configuration flags and chart periods,
 * followed by static nested classes for trade requests and results, account and group
 * configuration, symbols with their sessions, price bars, quotes, server lists and errors. None of
 * the nested classes has logic beyond getters and setters, and they compose by reference: an
 * MT4PumpingResult holds an MT4AccountConfig, which holds an MT4AccountInfo, an MT4ConGroup and
 * MT4TradeRecord positions, and an MT4ConGroup in turn holds MT4ConGroupSec and MT4ConGroupMargin
 * arrays. Each setter stores the reference it is given and each getter returns that same
 * reference, so changing an array after setting it changes what every later reader sees. Codes
 * travel as bare ints and several constant families reuse the same values, so only the field a
 * number sits in tells which family it belongs to.
 */
package watt.app.mt4sdk;

/**
 * Every shared constant is a static final int except the two security-group limits further down,
 * which are instance fields and so need an MT4Def object to be read. The nested classes are all
 * static, so they are created without any MT4Def instance, and none of them holds a reference back
 * to an outer object.
 */
public class MT4Def {
	
	// Trade operation types OP_*
	public static final int OP_BUY = 0;
	/**
	 * Operation codes run from 0 to 7 with no gaps: the two market directions, then the limit and
	 * stop variants, then the codes named for balance and credit. Among 0 to 5 every buy code is
	 * even and every sell code is odd (0, 2, 4 against 1, 3, 5), so op % 2 separates direction
	 * there; the test does not carry over to 6 and 7. The same ints also appear in TS_*,
	 * TR_REASON_* and other families below, so a stored op value cannot identify its family on its
	 * own.
	 */
	public static final int OP_SELL = 1;
	public static final int OP_BUY_LIMIT = 2;
	public static final int OP_SELL_LIMIT = 3;
	public static final int OP_BUY_STOP = 4;
	public static final int OP_SELL_STOP = 5;
	public static final int OP_BALANCE = 6;
	public static final int OP_CREDIT = 7;
	
	// Trade states TS_*
	public static final int TS_OPEN_NORMAL = 0; // open new (market position)
	/**
	 * State codes run from 0 to 6; the first three carry OPEN in their names and the last four
	 * carry CLOSED or DELETED, so the split falls between TS_OPEN_RESTORED (2) and
	 * TS_CLOSED_NORMAL (3). A test such as state >= TS_CLOSED_NORMAL separates the two groups only
	 * while the values keep this order, so a new state added at the end would land in the closed
	 * group of such a test.
	 */
	public static final int TS_OPEN_REMAND = 1;
	public static final int TS_OPEN_RESTORED = 2; // open restored at startup
	public static final int TS_CLOSED_NORMAL = 3; // closed normally
	public static final int TS_CLOSED_PART = 4; // closed partially
	public static final int TS_CLOSED_BY = 5; // closed by opposite order
	public static final int TS_DELETED = 6; // deleted pending order
	
	// Trade reasons TR_*
	public static final int TR_REASON_CLIENT = 0; // order was sent from desktop terminal
	/**
	 * Reason codes 0 to 7 all fit in a signed byte, whose range is -128 to 127, so any of them can
	 * be narrowed with a cast into the byte-typed reason field of MT4TradeRecord without changing
	 * its value; for example (byte) TR_REASON_API is still 7. Widening that byte back to int for a
	 * comparison against these constants gives the same number, so == tests work after the round
	 * trip.
	 */
	public static final int TR_REASON_EXPERT = 1; // order was sent from expert, script or by OrderSend()
	public static final int TR_REASON_DEALER = 2; // order was sent by dealer
	public static final int TR_REASON_SIGNAL = 3; // order was sent by signal
	public static final int TR_REASON_GATEWAY = 4; // order was sent by gateway (mt5 to mt4)
	public static final int TR_REASON_MOBILE = 5; // order was sent from mobile terminal
	public static final int TR_REASON_WEB = 6; // order was sent from web platform
	public static final int TR_REASON_API = 7; // order was sent using api
	
	// Trade activation flag
	public static final int ACTIVATION_NONE = 0; // no operation
	/**
	 * Each rollback code is the negative of its forward counterpart: SL is 1 and -1, TP is 2 and
	 * -2, pending is 3 and -3, stopout is 4 and -4. Math.abs of any nonzero value therefore gives
	 * the forward code, and a value below zero marks a rollback. ACTIVATION_NONE is 0 and has no
	 * rollback partner, since -0 equals 0 for ints. These are plain values, not bits, so they are
	 * compared with == rather than masked.
	 */
	public static final int ACTIVATION_SL = 1; // SL activation
	public static final int ACTIVATION_TP = 2; // TP activation
	public static final int ACTIVATION_PENDING = 3; // pending activation
	public static final int ACTIVATION_STOPOUT = 4; // stopout deactivation
	public static final int ACTIVATION_SL_ROLLBACK = -1; // SL restored after rollback
	public static final int ACTIVATION_TP_ROLLBACK = -2; // TP restored after rollback
	public static final int ACTIVATION_PENDING_ROLLBACK = -3; // pending restored after rollback
	public static final int ACTIVATION_STOPOUT_ROLLBACK = -4; // stopout restored after rollback
	
	// Commission calculation types
	public static final int COMMISSION_PER_LOT = 0;
	/**
	 * Two commission calculation modes, 0 and 1. Numerically they coincide with COMM_TYPE_MONEY
	 * and COMM_TYPE_PIPS further down, which form a separate family, so code reading one of these
	 * values must already know which family the field belongs to.
	 */
	public static final int COMMISSION_PER_DEAL = 1;
	
	// Price request transaction types
	public static final int TT_PRICES_GET = 0; // request prices
	/**
	 * Price request codes 0 and 1 lie outside the 64 to 83 range used by the order and broker
	 * transaction codes below, so a transaction value under 64 is never one of those. They also
	 * share their numbers with OP_BUY and OP_SELL.
	 */
	public static final int TT_PRICES_REQUOTE = 1; // new price
	
	// Trade transaction type TT_* in server application
	public static final int TT_ORDER_IE_OPEN = 64;
	/**
	 * Transaction codes run without gaps from 64 to 83, twenty values in all: 64 to 74 carry ORDER
	 * names (eleven codes) and 75 to 83 carry BR names (nine codes). A range test such as type >=
	 * TT_BR_ORDER_OPEN separates the two groups only while the values stay in this order. The
	 * range 64 to 66 reuses the same numbers as RET_ACCOUNT_DISABLED to RET_PUBLIC_KEY_MISSING, so
	 * return codes and transaction codes must not be mixed in one field.
	 */
	public static final int T_ORDER_REQ_OPEN = 65;
	public static final int TT_ORDER_MK_OPEN = 66;
	public static final int TT_ORDER_PENDING_OPEN = 67;
	public static final int TT_ORDER_IE_CLOSE = 68;
	public static final int TT_ORDER_REQ_CLOSE = 69;
	public static final int TT_ORDER_MK_CLOSE = 70;
	public static final int TT_ORDER_MODIFY = 71;
	public static final int TT_ORDER_DELETE = 72;
	public static final int TT_ORDER_CLOSE_BY = 73;
	public static final int TT_ORDER_CLOSE_ALL = 74;
	public static final int TT_BR_ORDER_OPEN = 75;
	public static final int TT_BR_ORDER_CLOSE = 76;
	public static final int TT_BR_ORDER_DELETE = 77;
	public static final int TT_BR_ORDER_CLOSE_BY = 78;
	public static final int TT_BR_ORDER_CLOSE_ALL = 79;
	public static final int TT_BR_ORDER_MODIFY = 80;
	public static final int TT_BR_ORDER_ACTIVATE = 81;
	public static final int TT_BR_ORDER_COMMENT = 82;
	public static final int TT_BR_BALANCE = 83;
	
	// ConGroup security groups limitation
	public final int MAX_SEC_GROUPS = 32;
	/**
	 * Both limits are non-static final fields, so each is read through an MT4Def instance rather
	 * than the class name. The margin limit is derived from the group limit, 4 × 32 = 128, so
	 * changing MAX_SEC_GROUPS changes it too. The sizes 32 and 128 match the notes on
	 * MT4ConGroup.secgroups and secmargins, but no setter compares array lengths with these
	 * limits.
	 */
	public final int MAX_SEC_GROPS_MARGIN = 4 * MAX_SEC_GROUPS;
	
	// ConGroup allowed types
	public static final int ALLOW_FLAG_EMAIL = 1; // auto send messages to clients email
	/**
	 * Allow flags are distinct powers of two from 1 to 128, one bit each, so they combine with
	 * bitwise OR into a single int and are tested with AND. For example EMAIL | ADVISOR |
	 * EXPIRATION is 1 + 4 + 8 = 13, and 13 & ALLOW_FLAG_TRAILING is 0, so trailing is not set in
	 * that mask. All eight flags together give 255.
	 */
	public static final int ALLOW_FLAG_TRAILING = 2; // allow trailing stops
	public static final int ALLOW_FLAG_ADVISOR = 4; // allow expert advisors
	public static final int ALLOW_FLAG_EXPIRATION = 8; // allow orders expiration
	public static final int ALLOW_FLAG_SIGNALS_ALL = 16; // allow to setup all signals
	public static final int ALLOW_FLAG_SIGNALS_OWN = 32; // allow to setup own signals only
	public static final int ALLOW_FLAG_RISK_WARNING = 64; // show Risk Warning checkbox in web registration window
	public static final int ALLOW_FLAG_FORCED_OTP_USAGE = 128; // force usage of two-factor authentication
	
	// ConGroup: commission types
	public static final int COMM_TYPE_MONEY = 0;
	/**
	 * Commission types 0, 1 and 2 are exclusive values rather than bits, so a field holds exactly
	 * one of them and is compared with ==; masking with COMM_TYPE_PIPS would wrongly match nothing
	 * for 2 (2 & 1 is 0) and match PIPS alone for 1.
	 */
	public static final int COMM_TYPE_PIPS = 1;
	public static final int COMM_TYPE_PERCENT = 2;
	
	// ConGroup: OTP modes
	public static final int OTP_MODE_DISABLED = 0; // otp disabled
	/**
	 * Only two OTP modes are named, 0 and 1; a stored value other than these has no constant to
	 * match against here.
	 */
	public static final int OTP_MODE_TOTP_SHA256 = 1; // TOTP SHA256 compatible with Google Authenticator
	
	// ConGroup: news modes
	public static final int NEWS_NO = 0;
	/**
	 * News levels are ordered by value from NEWS_NO (0) through NEWS_TOPICS (1) to NEWS_FULL (2),
	 * so a comparison such as news >= NEWS_TOPICS matches both 1 and 2, while == NEWS_TOPICS
	 * matches only 1.
	 */
	public static final int NEWS_TOPICS = 1;
	public static final int NEWS_FULL = 2;
	
	// ConGroup: margin call
	public static final int MARGIN_TYPE_PERCENT = 0;
	/**
	 * Two exclusive margin call units, 0 for percent and 1 for currency; they choose how a numeric
	 * level is read rather than carrying a level themselves.
	 */
	public static final int MARGIN_TYPE_CURRENCY = 1;
	
	// ConGroup: stopout, hedged large leg
	public static final int MARGIN_MODE_DONT_USE = 0;
	/**
	 * Four exclusive modes numbered 0 to 3, compared with == rather than masked; 0 is the only one
	 * that uses nothing.
	 */
	public static final int MARGIN_MODE_USE_ALL = 1;
	public static final int MARGIN_MODE_USE_PROFIT = 2;
	public static final int MARGIN_MODE_USE_LOSS = 3;
	
	// ConGroup: close mode
	public static final int CLOSE_OUT_NONE = 0; // close is not permitted
	/**
	 * Close-out modes 0 to 7 are exclusive values, not bits, and must be compared with ==. Since
	 * they are not powers of two, OR-ing two of them yields an unrelated third code:
	 * CLOSE_OUT_HIHI | CLOSE_OUT_LOLO is 1 | 2 = 3, which equals CLOSE_OUT_HILO. Only 0 forbids
	 * closing outright.
	 */
	public static final int CLOSE_OUT_HIHI = 1;
	public static final int CLOSE_OUT_LOLO = 2;
	public static final int CLOSE_OUT_HILO = 3;
	public static final int CLOSE_OUT_LOHI = 4;
	public static final int CLOSE_OUT_FIFO = 5; // as soon as possible with FIFO style
	public static final int CLOSE_OUT_LIFO = 6; // as soon as possible with LIFO style
	public static final int CLOSE_OUT_INTRDAY_FIFO = 7; // close only on the same day using FIFO style
	
	// ConGroup: flags
	public static final int CLIENT_FLAGS_HIDETICKS = 1; // do not send ticks
	/**
	 * Client flags are powers of two from 1 to 64 and combine by OR into one mask. For example
	 * HIDETICKS | HIDEMAIL | HIDEONLINE is 1 + 4 + 32 = 37, and (37 & CLIENT_FLAGS_HIDENEWS) != 0
	 * is false because bit 2 is not set. Bit 16 carries the reserved name, so clearing a mask with
	 * a literal such as 0 also clears it.
	 */
	public static final int CLIENT_FLAGS_HIDENEWS = 2; // do not notify client about the news
	public static final int CLIENT_FLAGS_HIDEMAIL = 4; // do not send email messages
	public static final int CLIENT_FLAGS_SENDFULLNEWS = 8; // send full-text news to clients
	public static final int CLIENT_FLAGS_RESERVED = 16; // reserved flag
	public static final int CLIENT_FLAGS_HIDEONLINE = 32; // hide client as online (web)
	public static final int CLIENT_FLAGS_HIDEUSERS = 64; // hide group members in Users::Users dialog
	
	// ConGroupSec: execution mode
	public static final int EXECUTION_MANUAL = 0; // manual mode
	/**
	 * Execution modes 0 to 2 are exclusive values; only EXECUTION_MANUAL is 0, so a field left at
	 * its Java default of 0 reads as manual.
	 */
	public static final int EXECUTION_AUTO = 1; // automatic mode with dealer participation
	public static final int EXECUTION_ACTIVITY = 2; // automatic mode based on client activity (full automation)
	
	// Response return codes
	public static final int RET_OK = 0; // no error
	/**
	 * General return codes occupy 0 to 9, account codes 64 to 66 and trade-server codes 128 to
	 * 150, while RET_GENERATE_KEY (10) and RET_SECURITY_SESSION (11) are declared last but sit
	 * numerically right after this block, so a check such as code < 64 includes them. Only RET_OK
	 * is 0, so a test code == RET_OK treats RET_OK_NONE (1) as a different outcome.
	 */
	public static final int RET_OK_NONE = 1;        // no error but order was not executed
	public static final int RET_ERROR = 2;          // common error
	public static final int RET_INVALID_DATA = 3;   // invalid data
	public static final int RET_TECH_PROBLEM = 4;   // technical problem
	public static final int RET_OLD_VERSION = 5;    // old version of client terminal
	public static final int RET_NO_CONNECT = 6;     // no connection
	public static final int RET_NOT_ENOUGH_RIGHTS = 7; // not enough rights
	public static final int RET_TOO_FREQUENT = 8;   // too frequent requests
	public static final int RET_MALFUNCTION = 9;    // processing error
	
	/**
	 * Account codes 64 to 66 form their own block between the general and trade ranges; the same
	 * three numbers are also TT_ORDER_IE_OPEN, T_ORDER_REQ_OPEN and TT_ORDER_MK_OPEN, so a bare 65
	 * cannot be read without knowing which field it came from.
	 */
	public static final int RET_ACCOUNT_DISABLED = 64; // account disabled (not confirmed, relogin could help)
	public static final int RET_BAD_ACCOUNT_INFO = 65; // invalid account information
	public static final int RET_PUBLIC_KEY_MISSING = 66; // public key missing (try to relogin)
	
	// Trade server return codes
	public static final int RET_TRADE_TIMEOUT = 128; // trade request timeout exceeded
	/**
	 * Trade-server codes run without gaps from 128 to 150, twenty-three values. Codes 142 and 143
	 * name a trade that was placed and not yet finished, so a caller that treats every code other
	 * than RET_OK as a failure will also treat those two as failures.
	 */
	public static final int RET_TRADE_BAD_PRICES = 129; // bad prices
	public static final int RET_TRADE_BAD_STOPS = 130; // invalid SL/TP/entry prices
	public static final int RET_TRADE_BAD_VOLUME = 131; // invalid volume
	public static final int RET_TRADE_MARKET_CLOSED = 132; // market closed
	public static final int RET_TRADE_DISABLE = 133; // disable trade requests
	public static final int RET_TRADE_NO_MONEY = 134; // no money
	public static final int RET_TRADE_PRICE_CHANGED = 135; // price changed (only in Instant Execution mode)
	public static final int RET_TRADE_OFFQUOTES = 136; // off quotes (only in Instant Execution mode)
	public static final int RET_TRADE_BROKER_BUSY = 137; // broker busy
	public static final int RET_TRADE_REQUOTE = 138; // requote
	public static final int RET_TRADE_ORDER_LOCKED = 139; // order locked, trade prohibited
	public static final int RET_TRADE_LONG_ONLY = 140; // only long positions allowed
	public static final int RET_TRADE_TOO_MANY_REQ = 141; // too many trade requests
	public static final int RET_TRADE_ACCEPTED = 142; // trade placed, but is not yet processed
	public static final int RET_TRADE_PROCESS = 143; // trade placed, order is being processed by dealer
	public static final int RET_TRADE_USER_CANCEL = 144; // order canceled by client (in case of cancel request replay)
	public static final int RET_TRADE_MODIFY_DENIED = 145; // modify order denied
	public static final int RET_TRADE_CONTEXT_BUSY = 146;
	public static final int RET_TRADE_EXPIRATION_DENIED = 147; // invalid order expiration date
	public static final int RET_TRADE_TOO_MANY_ORDERS = 148; // number of pendings limit reached
	public static final int RET_TRADE_HEDGE_PROHIBITED = 149;
	public static final int RET_TRADE_PROHIBITED_BY_FIFO = 150; // denied by first in first out rule
	/**
	 * Values 10 and 11 fall between the general block and 64 even though they are declared after
	 * the trade block, so code that groups return values by numeric range has to place them with
	 * the general codes, not with 128 and above.
	 */
	public static final int RET_GENERATE_KEY = 10; // initiates account private key generation
	public static final int RET_SECURITY_SESSION = 11; // security session, perform security handshake immediately
	
	// close by restrictions
	public static final int TRADE_DENY_NONE = 0; // check nothing
	/**
	 * Close-by restrictions are exclusive values, not bits: TRADE_DENY_MUCLOSEBY is 2, so a test
	 * such as (v & TRADE_DENY_CLOSEBY) != 0 is false for it because 2 & 1 is 0. Compare with == to
	 * tell the three cases apart.
	 */
	public static final int TRADE_DENY_CLOSEBY = 1; // prohibit close by/reverse
	public static final int TRADE_DENY_MUCLOSEBY = 2; // prohibit multiple close by (can close by only one opposite order)
	
	// period value
	public static final int PERIOD_M1 = 1;
	/**
	 * Periods are counted in minutes: M5 is 5, H1 is 60, H4 is 4 × 60 = 240, D1 is 24 × 60 = 1440,
	 * W1 is 7 × 1440 = 10080 and MN1 is 30 × 1440 = 43200. As a length, MN1 therefore equals a
	 * fixed thirty days, so multiplying it out does not track calendar months.
	 */
	public static final int PERIOD_M5 = 5;
	public static final int PERIOD_M15 = 15;
	public static final int PERIOD_M30 = 30;
	public static final int PERIOD_H1 = 60;
	public static final int PERIOD_H4 = 240;
	public static final int PERIOD_D1 = 1440; // Daily
	public static final int PERIOD_W1 = 10080; // Weekly
	public static final int PERIOD_MN1 = 43200; // Monthly
	
	// update symbol reason
	public static final int UPDATE_SYMBOL_ADD = 0;
	/**
	 * Symbol update reasons 0 to 2 are exclusive values; a field left at its default 0 reads as
	 * UPDATE_SYMBOL_ADD.
	 */
	public static final int UPDATE_SYMBOL_DELETE = 1;
	public static final int UPDATE_SYMBOL_MODIFY = 2;
	
	/**
	 * Outcome of one trade transaction together with the prices and account figures that go with
	 * it. Every field starts at its Java default until set, so success is false, prices and
	 * balance are 0.0 and orders is null rather than an empty array; callers must check orders for
	 * null before iterating.
	 */
	public static class MT4TradeResult {
		protected long seq;
		/**
		 * The inline note ties this to the TT_ codes, but the setter accepts any int and does not
		 * check the 64 to 83 range.
		 */
		protected int transaction_type; // as TT_xxx
		protected boolean success;
		protected double bid;
		protected double ask;
		protected double balance;
		protected double credit;
        /**
         * The array is held by reference: setOrders does not copy it and getOrders returns the
         * same object, so edits made through either side are seen by all holders.
         */
        protected MT4TradeRecord orders[];


		public double getAsk() {
			return ask;
		}

		public double getBalance() {
			return balance;
		}

		public double getBid() {
			return bid;
		}

		public double getCredit() {
			return credit;
		}

		public MT4TradeRecord[] getOrders() {
			return orders;
		}

		public long getSeq() {
			return seq;
		}

		public int getTransaction_type() {
			return transaction_type;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setAsk(double ask) {
			this.ask = ask;
		}

		public void setBalance(double balance) {
			this.balance = balance;
		}

		public void setBid(double bid) {
			this.bid = bid;
		}

		public void setCredit(double credit) {
			this.credit = credit;
		}

		public void setOrders(MT4TradeRecord[] orders) {
			this.orders = orders;
		}

		public void setSeq(long seq) {
			this.seq = seq;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		public void setTransaction_type(int transaction_type) {
			this.transaction_type = transaction_type;
		}
	}
	
	/**
	 * Parameters for one trade request, filled through setters and carrying no validation; any
	 * combination of values, including zeros and a null symbol or comment, is stored as given.
	 */
	public static class MT4TradeParam {
		/**
		 * volume is an int, so it holds whole numbers only; any fractional size has to be scaled
		 * by whoever fills it, as nothing here converts it.
		 */
		protected int order, op, volume;
		protected String symbol;
		protected double price, sl, tp;
		protected int ie_deviation;
		protected String comment;
		/**
		 * expiration is a long with no unit fixed by this class; a value of 0 is simply the
		 * default until set.
		 */
		protected long expiration;
		/**
		 * Meant to carry a TT_ code per its note; nothing here rejects values outside 64 to 83 or
		 * the price request codes 0 and 1.
		 */
		protected int type; // as TT_xxx
		protected int orderby;
		
		public String getComment() {
			return comment;
		}
		public long getExpiration() {
			return expiration;
		}
		public int getIe_deviation() {
			return ie_deviation;
		}
		public int getOp() {
			return op;
		}
		public int getOrder() {
			return order;
		}
		public int getOrderby() {
			return orderby;
		}
		public double getPrice() {
			return price;
		}
		public double getSl() {
			return sl;
		}
		public String getSymbol() {
			return symbol;
		}
		public double getTp() {
			return tp;
		}
		public int getType() {
			return type;
		}
		public int getVolume() {
			return volume;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setExpiration(long expiration) {
			this.expiration = expiration;
		}
		public void setIe_deviation(int ie_deviation) {
			this.ie_deviation = ie_deviation;
		}
		public void setOp(int op) {
			this.op = op;
		}
		public void setOrder(int order) {
			this.order = order;
		}
		public void setOrderby(int orderby) {
			this.orderby = orderby;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public void setSl(double sl) {
			this.sl = sl;
		}
		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}
		public void setTp(double tp) {
			this.tp = tp;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setVolume(int volume) {
			this.volume = volume;
		}	
	}
	
	/**
	 * Pairs the parameters of a bar request with the bars returned. Nothing ties the length of
	 * list to param.count, so readers should take the number of bars from list.length; list is
	 * null until set.
	 */
	public static class MT4BarDataList {		
		protected MT4BarDataParam param;
		protected MT4BarData list[];
		
		public MT4BarData[] getList() {
			return list;
		}
		public MT4BarDataParam getParam() {
			return param;
		}
		public void setList(MT4BarData[] list) {
			this.list = list;
		}
		public void setParam(MT4BarDataParam param) {
			this.param = param;
		}
	}

	/**
	 * One price bar. The open, low, high and close are ints, so they hold whole numbers only and
	 * no scaling is applied here, while vol is a double; nothing checks that low <= open, close <=
	 * high.
	 */
	public static class MT4BarData {
		/**
		 * timestamp is a long with its unit not fixed by this class; it is the only ordering key a
		 * bar carries.
		 */
		protected long timestamp;
		protected int open;
		protected int low;
		protected int high;
		protected int close;
		protected double vol;
		
		public int getClose() {
			return close;
		}
		public int getHigh() {
			return high;
		}
		public int getLow() {
			return low;
		}
		public int getOpen() {
			return open;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public double getVol() {
			return vol;
		}
		public void setClose(int close) {
			this.close = close;
		}
		public void setHigh(int high) {
			this.high = high;
		}
		public void setLow(int low) {
			this.low = low;
		}
		public void setOpen(int open) {
			this.open = open;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		public void setVol(double vol) {
			this.vol = vol;
		}
	}
	
	/**
	 * Describes which bars are wanted: a symbol, a period, a starting timestamp and a count.
	 * period is a plain int; the PERIOD_* constants give minute counts such as 1440, but any int
	 * is accepted here, including 0 or a negative count.
	 */
	public static class MT4BarDataParam {
		protected String symbol;
		protected int period;
		protected long timestamp;
		protected int count;
		
		public int getCount() {
			return count;
		}
		public int getPeriod() {
			return period;
		}
		public String getSymbol() {
			return symbol;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public void setPeriod(int period) {
			this.period = period;
		}
		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		
	}

	/**
	 * Notification about one trade event, carrying the record, a transaction code, the account
	 * balance and credit and a group name; like the other holders it keeps whatever references it
	 * is given, so tradeRecord may be null.
	 */
	public static class MT4TradeNotify {
		protected double balance;
		protected double credit;
		protected MT4TradeRecord tradeRecord;
		/**
		 * The note refers to the TT_ codes; the field name here is transactionType, unlike
		 * transaction_type in MT4TradeResult, so code mapping between the two must use both
		 * spellings.
		 */
		protected int transactionType; // refer to TT_xxxx
		protected String group;

		public double getBalance() {
			return balance;
		}

		public double getCredit() {
			return credit;
		}

		public String getGroup() {
			return group;
		}

		public MT4TradeRecord getTradeRecord() {
			return tradeRecord;
		}

		public int getTransactionType() {
			return transactionType;
		}

		public void setBalance(double balance) {
			this.balance = balance;
		}

		public void setCredit(double credit) {
			this.credit = credit;
		}

		public void setGroup(String group) {
			this.group = group;
		}

		public void setTradeRecord(MT4TradeRecord tradeRecord) {
			this.tradeRecord = tradeRecord;
		}

		public void setTransactionType(int transactionType) {
			this.transactionType = transactionType;
		}
	}
	
	/**
	 * A single quote keyed by a numeric symbol_id rather than a symbol name, so resolving it needs
	 * the id carried on MT4Symbol.
	 */
	public static class MT4Quotes {
		protected int symbol_id;
		/**
		 * ask and bid are floats, which keep about seven significant decimal digits; a price such
		 * as 1.234567 survives intact, but 12345.6789 is rounded, unlike the double prices in
		 * MT4TradeResult.
		 */
		protected float ask, bid;
		protected long timestamp;
		
		public float getAsk() {
			return ask;
		}
		public float getBid() {
			return bid;
		}
		public int getSymbol_id() {
			return symbol_id;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public void setAsk(float ask) {
			this.ask = ask;
		}
		public void setBid(float bid) {
			this.bid = bid;
		}
		public void setSymbol_id(int symbol_id) {
			this.symbol_id = symbol_id;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
	}
	
	/**
	 * Result of loading an account: a success flag and the account configuration. When success is
	 * false the account field may still be null, so readers check the flag before using it.
	 */
	public static class MT4PumpingResult {
		protected boolean success;
		protected MT4AccountConfig account;
		
		public MT4AccountConfig getAccount() {
			return account;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setAccount(MT4AccountConfig account) {
			this.account = account;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}	
	}
	
	/**
	 * Groups everything loaded for one account: its info, its group configuration and its open
	 * positions, each held by reference and null until set.
	 */
	public static class MT4AccountConfig {
		protected MT4AccountInfo accountInfo;
		protected MT4ConGroup conGroup;
		/**
		 * Positions reuse MT4TradeRecord, the same type used for history lists and trade results,
		 * so one record type moves between all three.
		 */
		protected MT4TradeRecord positions[];
		
		public MT4AccountInfo getAccountInfo() {
			return accountInfo;
		}
		public MT4ConGroup getConGroup() {
			return conGroup;
		}
		public MT4TradeRecord[] getPositions() {
			return positions;
		}
		public void setAccountInfo(MT4AccountInfo accountInfo) {
			this.accountInfo = accountInfo;
		}
		public void setConGroup(MT4ConGroup conGroup) {
			this.conGroup = conGroup;
		}
		public void setPositions(MT4TradeRecord[] positions) {
			this.positions = positions;
		}
	}
	
	/**
	 * Configuration of one account group: identity and contact strings, money defaults, a long
	 * list of integer settings and flags, and arrays of per-security group and margin entries.
	 * Nothing here checks ranges or consistency between fields; each setter stores its argument as
	 * is.
	 */
	public static class MT4ConGroup {
		/**
		 * An MD5 digest is 16 bytes, but the setter accepts an array of any length, or null, and
		 * stores the reference without copying.
		 */
		protected byte[] securities_hash; // MD5
		protected String group, company, support_page, support_email, smtp_server,
		smtp_login, smtp_password, templates, signature, currency;
		protected double credit, interestrate, default_deposit;
		/**
		 * The [] after news_languages makes that one field an int array while the others in this
		 * declaration stay scalar ints. news_languages_total and secmargins_total are set
		 * separately from their arrays, so nothing keeps a total equal to the matching array
		 * length; code reading both must keep them consistent itself.
		 */
		protected int maxpositions, maxsecurities, news, reports, copies, rights,
		margin_call, margin_stopout, otp_mode, margin_type, margin_mode, close_fifo,
		close_reopen, default_leverage, check_ie_prices, archive_period, archive_pending_period,
		archive_max_balance, stopout_skip_hedged, hedge_largeleg, timeout, use_swap,
		news_languages_total, news_languages[], secmargins_total, enable, hedge_prohibited;
		
		/**
		 * Per-security group settings; the 32 in the note equals MAX_SEC_GROUPS, but the setter
		 * stores an array of any length.
		 */
		protected MT4ConGroupSec secgroups[]; // 32
		/**
		 * Per-symbol margin entries; the 128 in the note equals MAX_SEC_GROPS_MARGIN, that is 4 ×
		 * 32, again unchecked by the setter.
		 */
		protected MT4ConGroupMargin secmargins[]; // 128
		
		
		public int getArchive_max_balance() {
			return archive_max_balance;
		}
		public int getArchive_pending_period() {
			return archive_pending_period;
		}
		public int getArchive_period() {
			return archive_period;
		}
		public int getCheck_ie_prices() {
			return check_ie_prices;
		}
		public int getClose_fifo() {
			return close_fifo;
		}
		public int getClose_reopen() {
			return close_reopen;
		}
		public String getCompany() {
			return company;
		}
		public int getCopies() {
			return copies;
		}
		public double getCredit() {
			return credit;
		}
		public String getCurrency() {
			return currency;
		}
		public double getDefault_deposit() {
			return default_deposit;
		}
		public int getDefault_leverage() {
			return default_leverage;
		}
		public int getEnable() {
			return enable;
		}
		public String getGroup() {
			return group;
		}
		public int getHedge_largeleg() {
			return hedge_largeleg;
		}
		public int getHedge_prohibited() {
			return hedge_prohibited;
		}
		public double getInterestrate() {
			return interestrate;
		}
		public int getMargin_call() {
			return margin_call;
		}
		public int getMargin_mode() {
			return margin_mode;
		}
		public int getMargin_stopout() {
			return margin_stopout;
		}
		public int getMargin_type() {
			return margin_type;
		}
		public int getMaxpositions() {
			return maxpositions;
		}
		public int getMaxsecurities() {
			return maxsecurities;
		}
		public int getNews() {
			return news;
		}
		public int[] getNews_languages() {
			return news_languages;
		}
		public int getNews_languages_total() {
			return news_languages_total;
		}
		public int getOtp_mode() {
			return otp_mode;
		}
		public int getReports() {
			return reports;
		}
		public int getRights() {
			return rights;
		}
		public MT4ConGroupSec[] getSecgroups() {
			return secgroups;
		}
		public MT4ConGroupMargin[] getSecmargins() {
			return secmargins;
		}
		public int getSecmargins_total() {
			return secmargins_total;
		}
		public byte[] getSecurities_hash() {
			return securities_hash;
		}
		public String getSignature() {
			return signature;
		}
		public String getSmtp_login() {
			return smtp_login;
		}
		public String getSmtp_password() {
			return smtp_password;
		}
		public String getSmtp_server() {
			return smtp_server;
		}
		public int getStopout_skip_hedged() {
			return stopout_skip_hedged;
		}
		public String getSupport_email() {
			return support_email;
		}
		public String getSupport_page() {
			return support_page;
		}
		public String getTemplates() {
			return templates;
		}
		public int getTimeout() {
			return timeout;
		}
		public int getUse_swap() {
			return use_swap;
		}
		
		public void setArchive_max_balance(int archive_max_balance) {
			this.archive_max_balance = archive_max_balance;
		}
		public void setArchive_pending_period(int archive_pending_period) {
			this.archive_pending_period = archive_pending_period;
		}
		public void setArchive_period(int archive_period) {
			this.archive_period = archive_period;
		}
		public void setCheck_ie_prices(int check_ie_prices) {
			this.check_ie_prices = check_ie_prices;
		}
		public void setClose_fifo(int close_fifo) {
			this.close_fifo = close_fifo;
		}
		public void setClose_reopen(int close_reopen) {
			this.close_reopen = close_reopen;
		}
		public void setCompany(String company) {
			this.company = company;
		}
		public void setCopies(int copies) {
			this.copies = copies;
		}
		public void setCredit(double credit) {
			this.credit = credit;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public void setDefault_deposit(double default_deposit) {
			this.default_deposit = default_deposit;
		}
		public void setDefault_leverage(int default_leverage) {
			this.default_leverage = default_leverage;
		}
		public void setEnable(int enable) {
			this.enable = enable;
		}
		public void setGroup(String group) {
			this.group = group;
		}
		public void setHedge_largeleg(int hedge_largeleg) {
			this.hedge_largeleg = hedge_largeleg;
		}
		public void setHedge_prohibited(int hedge_prohibited) {
			this.hedge_prohibited = hedge_prohibited;
		}
		public void setInterestrate(double interestrate) {
			this.interestrate = interestrate;
		}
		public void setMargin_call(int margin_call) {
			this.margin_call = margin_call;
		}
		public void setMargin_mode(int margin_mode) {
			this.margin_mode = margin_mode;
		}
		public void setMargin_stopout(int margin_stopout) {
			this.margin_stopout = margin_stopout;
		}
		public void setMargin_type(int margin_type) {
			this.margin_type = margin_type;
		}
		public void setMaxpositions(int maxpositions) {
			this.maxpositions = maxpositions;
		}
		public void setMaxsecurities(int maxsecurities) {
			this.maxsecurities = maxsecurities;
		}
		public void setNews(int news) {
			this.news = news;
		}
		public void setNews_languages(int[] news_languages) {
			this.news_languages = news_languages;
		}
		public void setNews_languages_total(int news_languages_total) {
			this.news_languages_total = news_languages_total;
		}
		public void setOtp_mode(int otp_mode) {
			this.otp_mode = otp_mode;
		}
		public void setReports(int reports) {
			this.reports = reports;
		}
		public void setRights(int rights) {
			this.rights = rights;
		}
		public void setSecgroups(MT4ConGroupSec[] secgroups) {
			this.secgroups = secgroups;
		}
		public void setSecmargins(MT4ConGroupMargin[] secmargins) {
			this.secmargins = secmargins;
		}
		public void setSecmargins_total(int secmargins_total) {
			this.secmargins_total = secmargins_total;
		}
		public void setSecurities_hash(byte[] securities_hash) {
			this.securities_hash = securities_hash;
		}
		public void setSignature(String signature) {
			this.signature = signature;
		}
		public void setSmtp_login(String smtp_login) {
			this.smtp_login = smtp_login;
		}
		public void setSmtp_password(String smtp_password) {
			this.smtp_password = smtp_password;
		}
		public void setSmtp_server(String smtp_server) {
			this.smtp_server = smtp_server;
		}
		public void setStopout_skip_hedged(int stopout_skip_hedged) {
			this.stopout_skip_hedged = stopout_skip_hedged;
		}
		public void setSupport_email(String support_email) {
			this.support_email = support_email;
		}
		public void setSupport_page(String support_page) {
			this.support_page = support_page;
		}
		public void setTemplates(String templates) {
			this.templates = templates;
		}
		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
		public void setUse_swap(int use_swap) {
			this.use_swap = use_swap;
		}
	}
	
	/**
	 * Pairs a symbol name with a margin divider and long and short swap values. The same three
	 * numeric names also appear on MT4Symbol, and these copies are independent of any symbol
	 * object, so updating one does not update the other.
	 */
	public static class MT4ConGroupMargin {
		protected String symbol;
		protected double margin_divider;
		protected double swap_long, swap_short;
		public double getMargin_divider() {
			return margin_divider;
		}
		public double getSwap_long() {
			return swap_long;
		}
		public double getSwap_short() {
			return swap_short;
		}
		public String getSymbol() {
			return symbol;
		}
		public void setMargin_divider(double margin_divider) {
			this.margin_divider = margin_divider;
		}
		public void setSwap_long(double swap_long) {
			this.swap_long = swap_long;
		}
		public void setSwap_short(double swap_short) {
			this.swap_short = swap_short;
		}
		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}
	}
	
	/**
	 * Settings for one security group within an account group: display and trade switches,
	 * execution and commission modes, lot limits and commission amounts, all stored without
	 * validation.
	 */
	public static class MT4ConGroupSec {
		/**
		 * lot_min, lot_max and lot_step are independent ints, so nothing ensures lot_min <=
		 * lot_max or that lot_step is positive; a step of 0 would make any division by it fail
		 * with an ArithmeticException for ints.
		 */
		protected int show, trade, autocloseout_mode, ie_deviation, spread_diff,
		lot_min, lot_max, lot_step, ie_quick_mode, trade_rights, freemargin_mode,
		confirmation, execution, comm_type, comm_lots, comm_agent_type, comm_agent_lots;
		/**
		 * Commission amounts are doubles while their modes (comm_type, comm_agent_type) are ints
		 * above; a mode read with the COMM_TYPE_* codes decides how each amount is meant.
		 */
		protected double comm_tax, comm_agent, comm_base;
		
		public int getAutocloseout_mode() {
			return autocloseout_mode;
		}
		public double getComm_agent() {
			return comm_agent;
		}
		public int getComm_agent_lots() {
			return comm_agent_lots;
		}
		public int getComm_agent_type() {
			return comm_agent_type;
		}
		public double getComm_base() {
			return comm_base;
		}
		public int getComm_lots() {
			return comm_lots;
		}
		public double getComm_tax() {
			return comm_tax;
		}
		public int getComm_type() {
			return comm_type;
		}
		public int getConfirmation() {
			return confirmation;
		}
		public int getExecution() {
			return execution;
		}
		public int getFreemargin_mode() {
			return freemargin_mode;
		}
		public int getIe_deviation() {
			return ie_deviation;
		}
		public int getIe_quick_mode() {
			return ie_quick_mode;
		}
		public int getLot_max() {
			return lot_max;
		}
		public int getLot_min() {
			return lot_min;
		}
		public int getLot_step() {
			return lot_step;
		}
		public int getShow() {
			return show;
		}
		public int getSpread_diff() {
			return spread_diff;
		}
		public int getTrade() {
			return trade;
		}
		public int getTrade_rights() {
			return trade_rights;
		}
		
		public void setAutocloseout_mode(int autocloseout_mode) {
			this.autocloseout_mode = autocloseout_mode;
		}
		public void setComm_agent(double comm_agent) {
			this.comm_agent = comm_agent;
		}
		public void setComm_agent_lots(int comm_agent_lots) {
			this.comm_agent_lots = comm_agent_lots;
		}
		public void setComm_agent_type(int comm_agent_type) {
			this.comm_agent_type = comm_agent_type;
		}
		public void setComm_base(double comm_base) {
			this.comm_base = comm_base;
		}
		public void setComm_lots(int comm_lots) {
			this.comm_lots = comm_lots;
		}
		public void setComm_tax(double comm_tax) {
			this.comm_tax = comm_tax;
		}
		public void setComm_type(int comm_type) {
			this.comm_type = comm_type;
		}
		public void setConfirmation(int confirmation) {
			this.confirmation = confirmation;
		}
		public void setExecution(int execution) {
			this.execution = execution;
		}
		public void setFreemargin_mode(int freemargin_mode) {
			this.freemargin_mode = freemargin_mode;
		}
		public void setIe_deviation(int ie_deviation) {
			this.ie_deviation = ie_deviation;
		}
		public void setIe_quick_mode(int ie_quick_mode) {
			this.ie_quick_mode = ie_quick_mode;
		}
		public void setLot_max(int lot_max) {
			this.lot_max = lot_max;
		}
		public void setLot_min(int lot_min) {
			this.lot_min = lot_min;
		}
		public void setLot_step(int lot_step) {
			this.lot_step = lot_step;
		}
		public void setShow(int show) {
			this.show = show;
		}
		public void setSpread_diff(int spread_diff) {
			this.spread_diff = spread_diff;
		}
		public void setTrade(int trade) {
			this.trade = trade;
		}
		public void setTrade_rights(int trade_rights) {
			this.trade_rights = trade_rights;
		}
	}
	
	/**
	 * Basic account figures: balance and credit as doubles, a leverage int and a user name, all
	 * defaulting to 0 or null until set.
	 */
	public static class MT4AccountInfo {
		protected double balance, credit;
		protected String user_name;
		protected int leverage;
		public double getBalance() {
			return balance;
		}
		public double getCredit() {
			return credit;
		}
		public int getLeverage() {
			return leverage;
		}
		public String getUser_name() {
			return user_name;
		}
		public void setBalance(double balance) {
			this.balance = balance;
		}
		public void setCredit(double credit) {
			this.credit = credit;
		}
		public void setLeverage(int leverage) {
			this.leverage = leverage;
		}
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
	}
	
	/**
	 * Result of a history query: a success flag and the trade records found. The list is null
	 * until set, so an empty result and a missing one are distinguishable only if the filler sets
	 * an empty array.
	 */
	public static class MT4HistoryOrderResult {
		protected boolean success;
		protected MT4TradeRecord list[];
		
		public MT4TradeRecord[] getList() {
			return list;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setList(MT4TradeRecord[] list) {
			this.list = list;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
	
	/**
	 * One trade or order record, used for positions, history, trade results and notifications. It
	 * holds order and account identifiers, the operation and state codes, times, prices, money
	 * amounts, a symbol and comment, and conversion data; none of its setters validates anything.
	 */
	public static class MT4TradeRecord {
		/**
		 * cmd, activation and the state field below are plain ints; values from OP_*, ACTIVATION_*
		 * (including negative rollback codes) and TS_* all fit, and nothing restricts them to
		 * those sets.
		 */
		protected int order, login, digits, cmd, volume, activation;
		/**
		 * reason is a byte, so an int reason code has to be cast to fit; the TR_REASON_* values 0
		 * to 7 keep their value under that cast.
		 */
		protected byte reason;
		/**
		 * Times are longs with no unit fixed by this class; a close_time of 0 is just the default
		 * until set.
		 */
		protected long open_time, close_time, expiration, timestamp;
		/**
		 * Prices, rates and money amounts are doubles; profit, commission and taxes are stored
		 * separately and no total is computed here.
		 */
		protected double open_price, close_price, margin_rate, storage, sl,
		tp, commission, commission_agent, taxes, profit;
		protected int magic, gw_volume, gw_order, state;
		/**
		 * These two are shorts, limited to -32768 to 32767, unlike the double open_price and
		 * close_price; a value outside that range has to be fitted by the caller, since the
		 * setters take short arguments.
		 */
		protected short gw_open_price, gw_close_price;
		protected String symbol, comment;
		/**
		 * conv_rates is held by reference with no fixed length; getConv_rates returns the same
		 * array that was set.
		 */
		protected double[] conv_rates;
		/**
		 * conv_reserv is a raw byte array stored and returned by reference without copying.
		 */
		protected byte[] conv_reserv;
		
		public int getActivation() {
			return activation;
		}
		public double getClose_price() {
			return close_price;
		}
		public long getClose_time() {
			return close_time;
		}
		public int getCmd() {
			return cmd;
		}
		public String getComment() {
			return comment;
		}
		public double getCommission() {
			return commission;
		}
		public double getCommission_agent() {
			return commission_agent;
		}
		public double[] getConv_rates() {
			return conv_rates;
		}
		public byte[] getConv_reserv() {
			return conv_reserv;
		}
		public int getDigits() {
			return digits;
		}
		public long getExpiration() {
			return expiration;
		}
		public short getGw_close_price() {
			return gw_close_price;
		}
		public short getGw_open_price() {
			return gw_open_price;
		}
		public int getGw_order() {
			return gw_order;
		}
		public int getGw_volume() {
			return gw_volume;
		}
		public int getLogin() {
			return login;
		}
		public int getMagic() {
			return magic;
		}
		public double getMargin_rate() {
			return margin_rate;
		}
		public double getOpen_price() {
			return open_price;
		}
		public long getOpen_time() {
			return open_time;
		}
		public int getOrder() {
			return order;
		}
		public double getProfit() {
			return profit;
		}
		public byte getReason() {
			return reason;
		}
		public double getSl() {
			return sl;
		}
		public int getState() {
			return state;
		}
		public double getStorage() {
			return storage;
		}
		public String getSymbol() {
			return symbol;
		}
		public double getTaxes() {
			return taxes;
		}
		public long getTimestamp() {
			return timestamp;
		}
		public double getTp() {
			return tp;
		}
		public int getVolume() {
			return volume;
		}
		
		public void setActivation(int activation) {
			this.activation = activation;
		}
		public void setClose_price(double close_price) {
			this.close_price = close_price;
		}
		public void setClose_time(long close_time) {
			this.close_time = close_time;
		}
		public void setCmd(int cmd) {
			this.cmd = cmd;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setCommission(double commission) {
			this.commission = commission;
		}
		public void setCommission_agent(double commission_agent) {
			this.commission_agent = commission_agent;
		}
		public void setConv_rates(double[] conv_rates) {
			this.conv_rates = conv_rates;
		}
		public void setConv_reserv(byte[] conv_reserv) {
			this.conv_reserv = conv_reserv;
		}
		public void setDigits(int digits) {
			this.digits = digits;
		}
		public void setExpiration(long expiration) {
			this.expiration = expiration;
		}
		public void setGw_close_price(short gw_close_price) {
			this.gw_close_price = gw_close_price;
		}
		public void setGw_open_price(short gw_open_price) {
			this.gw_open_price = gw_open_price;
		}
		public void setGw_order(int gw_order) {
			this.gw_order = gw_order;
		}
		public void setGw_volume(int gw_volume) {
			this.gw_volume = gw_volume;
		}
		public void setLogin(int login) {
			this.login = login;
		}
		public void setMagic(int magic) {
			this.magic = magic;
		}
		public void setMargin_rate(double margin_rate) {
			this.margin_rate = margin_rate;
		}
		public void setOpen_price(double open_price) {
			this.open_price = open_price;
		}
		public void setOpen_time(long open_time) {
			this.open_time = open_time;
		}
		public void setOrder(int order) {
			this.order = order;
		}
		public void setProfit(double profit) {
			this.profit = profit;
		}
		public void setReason(byte reason) {
			this.reason = reason;
		}
		public void setSl(double sl) {
			this.sl = sl;
		}
		public void setState(int state) {
			this.state = state;
		}
		public void setStorage(double storage) {
			this.storage = storage;
		}
		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}
		public void setTaxes(double taxes) {
			this.taxes = taxes;
		}
		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}
		public void setTp(double tp) {
			this.tp = tp;
		}
		public void setVolume(int volume) {
			this.volume = volume;
		}
	}
	
	/**
	 * Result of a symbol group query: a success flag, an MD5 digest and the groups. The digest
	 * arrives as given, of any length, and is not recomputed from the list.
	 */
	public static class MT4SymbolGroupResult {
		protected boolean success;
		protected byte[] md5;
		protected MT4SymbolGroup[] list;
		
		public MT4SymbolGroup[] getList() {
			return list;
		}
		public byte[] getMd5() {
			return md5;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setList(MT4SymbolGroup[] list) {
			this.list = list;
		}
		public void setMd5(byte[] md5) {
			this.md5 = md5;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
	
	/**
	 * A named symbol group with a description; both strings default to null.
	 */
	public static class MT4SymbolGroup {
		protected String name, description;

		public String getDescription() {
			return description;
		}
		public String getName() {
			return name;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
	
	/**
	 * Pairs a change reason with the symbol it concerns; reason is a plain int for which the
	 * UPDATE_SYMBOL_* codes give 0 to 2, and nothing rejects other values.
	 */
	public static class MT4SymbolUpdate {
		protected int reason;
		protected MT4Symbol symbol;

		public int getReason() {
			return reason;
		}
		public MT4Symbol getSymbol() {
			return symbol;
		}
		public void setReason(int reason) {
			this.reason = reason;
		}
		public void setSymbol(MT4Symbol symbol) {
			this.symbol = symbol;
		}	
	}
	
	/**
	 * Result of a symbol list query, shaped like MT4SymbolGroupResult: a success flag, an MD5
	 * digest stored as given, and the symbols.
	 */
	public static class MT4SymbolListResult {
		protected boolean success;
		protected byte[] md5;
		protected MT4Symbol[] list;
		
		public MT4Symbol[] getList() {
			return list;
		}
		public byte[] getMd5() {
			return md5;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setList(MT4Symbol[] list) {
			this.list = list;
		}
		public void setMd5(byte[] md5) {
			this.md5 = md5;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}
	}	
	
	/**
	 * Full description of one tradable symbol: naming and currency strings, dates, integer
	 * settings and modes, pricing and margin figures as doubles, filter settings and the trading
	 * sessions. Every field is a plain stored value with no cross-field checks.
	 */
	public static class MT4Symbol {
		protected String symbol, description, source, currency, margin_currency;
		/**
		 * starting, expiration and value_date are longs with no unit fixed here; 0 is the default
		 * until set.
		 */
		protected long starting, expiration, value_date;
		/**
		 * digits, spread and the mode fields are ints with no range checks; spread and digits are
		 * independent, so nothing derives one from the other.
		 */
		protected int realtime, digits, spread, spread_balance, exemode, swap_enable,
		swap_type, type, quotes_delay, stops_level, gtc_pendings, margin_mode, profit_mode,
		freeze_level, instant_max_volume, long_only, trade, swap_rollover3days;
		/**
		 * Pricing and margin figures are doubles; point and tick_size are stored separately, so
		 * nothing keeps them in agreement with digits.
		 */
		protected double contract_size, tick_value, tick_size, point, multiply,
		margin_initial, margin_maintenance, margin_divider, margin_hedged,
		swap_long, swap_short, bid_tickvalue, ask_tickvalue;
		protected double filter_limit;
		/**
		 * symbol_id is the key that MT4Quotes carries, so it links quotes back to this symbol;
		 * symbol_id_original is a separate field and is not derived from symbol_id.
		 */
		protected int swap_openprice, swap_variation_margin, margin_hedged_strong, logging,
		symbol_id, symbol_id_original, filter, filter_smoothing,filter_counter, 
		profit_reserved;
		/**
		 * filter_reserved is a float while filter_limit above is a double, so the two keep
		 * different precision.
		 */
		protected float filter_reserved;
		/**
		 * Sessions are held by reference, each MT4ConSessions holding its own quote and trade
		 * arrays; the array is null until set.
		 */
		protected MT4ConSessions[] sessions;

		
		public double getAsk_tickvalue() {
			return ask_tickvalue;
		}
		public double getBid_tickvalue() {
			return bid_tickvalue;
		}
		public double getContract_size() {
			return contract_size;
		}
		public String getCurrency() {
			return currency;
		}
		public String getDescription() {
			return description;
		}
		public int getDigits() {
			return digits;
		}
		public int getExemode() {
			return exemode;
		}
		public long getExpiration() {
			return expiration;
		}
		public int getFilter() {
			return filter;
		}
		public int getFilter_counter() {
			return filter_counter;
		}
		public double getFilter_limit() {
			return filter_limit;
		}
		public float getFilter_reserved() {
			return filter_reserved;
		}
		public int getFilter_smoothing() {
			return filter_smoothing;
		}
		public int getFreeze_level() {
			return freeze_level;
		}
		public int getGtc_pendings() {
			return gtc_pendings;
		}
		public int getInstant_max_volume() {
			return instant_max_volume;
		}
		public int getLogging() {
			return logging;
		}
		public int getLong_only() {
			return long_only;
		}
		public String getMargin_currency() {
			return margin_currency;
		}
		public double getMargin_divider() {
			return margin_divider;
		}
		public double getMargin_hedged() {
			return margin_hedged;
		}
		public int getMargin_hedged_strong() {
			return margin_hedged_strong;
		}
		public double getMargin_initial() {
			return margin_initial;
		}
		public double getMargin_maintenance() {
			return margin_maintenance;
		}
		public int getMargin_mode() {
			return margin_mode;
		}
		public double getMultiply() {
			return multiply;
		}
		public double getPoint() {
			return point;
		}
		public int getProfit_mode() {
			return profit_mode;
		}
		public int getProfit_reserved() {
			return profit_reserved;
		}
		public int getQuotes_delay() {
			return quotes_delay;
		}
		public int getRealtime() {
			return realtime;
		}
		public MT4ConSessions[] getSessions() {
			return sessions;
		}
		public String getSource() {
			return source;
		}
		public int getSpread() {
			return spread;
		}
		public int getSpread_balance() {
			return spread_balance;
		}
		public long getStarting() {
			return starting;
		}
		public int getStops_level() {
			return stops_level;
		}
		public int getSwap_enable() {
			return swap_enable;
		}
		public double getSwap_long() {
			return swap_long;
		}
		public int getSwap_openprice() {
			return swap_openprice;
		}
		public int getSwap_rollover3days() {
			return swap_rollover3days;
		}
		public double getSwap_short() {
			return swap_short;
		}
		public int getSwap_type() {
			return swap_type;
		}
		public int getSwap_variation_margin() {
			return swap_variation_margin;
		}
		public String getSymbol() {
			return symbol;
		}
		public int getSymbol_id() {
			return symbol_id;
		}
		public int getSymbol_id_original() {
			return symbol_id_original;
		}
		public double getTick_size() {
			return tick_size;
		}
		public double getTick_value() {
			return tick_value;
		}
		public int getTrade() {
			return trade;
		}
		public int getType() {
			return type;
		}
		public long getValue_date() {
			return value_date;
		}
		
		public void setAsk_tickvalue(double ask_tickvalue) {
			this.ask_tickvalue = ask_tickvalue;
		}
		public void setBid_tickvalue(double bid_tickvalue) {
			this.bid_tickvalue = bid_tickvalue;
		}
		public void setContract_size(double contract_size) {
			this.contract_size = contract_size;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setDigits(int digits) {
			this.digits = digits;
		}
		public void setExemode(int exemode) {
			this.exemode = exemode;
		}
		public void setExpiration(long expiration) {
			this.expiration = expiration;
		}
		public void setFilter(int filter) {
			this.filter = filter;
		}
		public void setFilter_counter(int filter_counter) {
			this.filter_counter = filter_counter;
		}
		public void setFilter_limit(double filter_limit) {
			this.filter_limit = filter_limit;
		}
		public void setFilter_reserved(float filter_reserved) {
			this.filter_reserved = filter_reserved;
		}
		public void setFilter_smoothing(int filter_smoothing) {
			this.filter_smoothing = filter_smoothing;
		}
		public void setFreeze_level(int freeze_level) {
			this.freeze_level = freeze_level;
		}
		public void setGtc_pendings(int gtc_pendings) {
			this.gtc_pendings = gtc_pendings;
		}
		public void setInstant_max_volume(int instant_max_volume) {
			this.instant_max_volume = instant_max_volume;
		}
		public void setLogging(int logging) {
			this.logging = logging;
		}
		public void setLong_only(int long_only) {
			this.long_only = long_only;
		}
		public void setMargin_currency(String margin_currency) {
			this.margin_currency = margin_currency;
		}
		public void setMargin_divider(double margin_divider) {
			this.margin_divider = margin_divider;
		}
		public void setMargin_hedged(double margin_hedged) {
			this.margin_hedged = margin_hedged;
		}
		public void setMargin_hedged_strong(int margin_hedged_strong) {
			this.margin_hedged_strong = margin_hedged_strong;
		}
		public void setMargin_initial(double margin_initial) {
			this.margin_initial = margin_initial;
		}
		public void setMargin_maintenance(double margin_maintenance) {
			this.margin_maintenance = margin_maintenance;
		}
		public void setMargin_mode(int margin_mode) {
			this.margin_mode = margin_mode;
		}
		public void setMultiply(double multiply) {
			this.multiply = multiply;
		}
		public void setPoint(double point) {
			this.point = point;
		}
		public void setProfit_mode(int profit_mode) {
			this.profit_mode = profit_mode;
		}
		public void setProfit_reserved(int profit_reserved) {
			this.profit_reserved = profit_reserved;
		}
		public void setQuotes_delay(int quotes_delay) {
			this.quotes_delay = quotes_delay;
		}
		public void setRealtime(int realtime) {
			this.realtime = realtime;
		}
		public void setSessions(MT4ConSessions[] sessions) {
			this.sessions = sessions;
		}
		public void setSource(String source) {
			this.source = source;
		}
		public void setSpread(int spread) {
			this.spread = spread;
		}
		public void setSpread_balance(int spread_balance) {
			this.spread_balance = spread_balance;
		}
		public void setStarting(long starting) {
			this.starting = starting;
		}
		public void setStops_level(int stops_level) {
			this.stops_level = stops_level;
		}
		public void setSwap_enable(int swap_enable) {
			this.swap_enable = swap_enable;
		}
		public void setSwap_long(double swap_long) {
			this.swap_long = swap_long;
		}
		public void setSwap_openprice(int swap_openprice) {
			this.swap_openprice = swap_openprice;
		}
		public void setSwap_rollover3days(int swap_rollover3days) {
			this.swap_rollover3days = swap_rollover3days;
		}
		public void setSwap_short(double swap_short) {
			this.swap_short = swap_short;
		}
		public void setSwap_type(int swap_type) {
			this.swap_type = swap_type;
		}
		public void setSwap_variation_margin(int swap_variation_margin) {
			this.swap_variation_margin = swap_variation_margin;
		}
		public void setSymbol(String symbol) {
			this.symbol = symbol;
		}
		public void setSymbol_id(int symbol_id) {
			this.symbol_id = symbol_id;
		}
		public void setSymbol_id_original(int symbol_id_original) {
			this.symbol_id_original = symbol_id_original;
		}
		public void setTick_size(double tick_size) {
			this.tick_size = tick_size;
		}
		public void setTick_value(double tick_value) {
			this.tick_value = tick_value;
		}
		public void setTrade(int trade) {
			this.trade = trade;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setValue_date(long value_date) {
			this.value_date = value_date;
		}
	}
	
	/**
	 * One set of session times split into quote sessions and trade sessions, held as two
	 * independent arrays that may differ in length or be null.
	 */
	public static class MT4ConSessions {
		protected MT4ConSession[] quote, trade;		
		
		public MT4ConSession[] getQuote() {
			return quote;
		}
		public MT4ConSession[] getTrade() {
			return trade;
		}
		public void setQuote(MT4ConSession[] quote) {
			this.quote = quote;
		}
		public void setTrade(MT4ConSession[] trade) {
			this.trade = trade;
		}
	}
	
	/**
	 * One session window with open and close as ints and separate hour and minute shorts; the
	 * setters do not derive either form from the other, so both must be filled consistently by the
	 * caller.
	 */
	public static class MT4ConSession {
		protected int open, close;
		protected short open_hour, close_hour, open_min, close_min;
		
		public int getClose() {
			return close;
		}
		public short getClose_hour() {
			return close_hour;
		}
		public short getClose_min() {
			return close_min;
		}
		public int getOpen() {
			return open;
		}
		public short getOpen_hour() {
			return open_hour;
		}
		public short getOpen_min() {
			return open_min;
		}
		public void setClose(int close) {
			this.close = close;
		}
		public void setClose_hour(short close_hour) {
			this.close_hour = close_hour;
		}
		public void setClose_min(short close_min) {
			this.close_min = close_min;
		}
		public void setOpen(int open) {
			this.open = open;
		}
		public void setOpen_hour(short open_hour) {
			this.open_hour = open_hour;
		}
		public void setOpen_min(short open_min) {
			this.open_min = open_min;
		}
	}
	
	/**
	 * Result of a server list query: a success flag and the list object, which may be null when
	 * the query failed.
	 */
	public static class MT4ServerListResult {
		protected MT4ServerList list;
		protected boolean success;
		
		public MT4ServerList getList() {
			return list;
		}
		public boolean isSuccess() {
			return success;
		}
		public void setList(MT4ServerList list) {
			this.list = list;
		}
		public void setSuccess(boolean success) {
			this.success = success;
		}	
	}
	
	/**
	 * Server list details: version and build numbers, company, broker and comment strings, and the
	 * servers themselves as an array held by reference.
	 */
	public static class MT4ServerList {
		protected int server_version, server_build;
		protected String company, broker, comment;
		protected MT4Server[] list;
		
		public String getBroker() {
			return broker;
		}
		public String getComment() {
			return comment;
		}
		public String getCompany() {
			return company;
		}
		public MT4Server[] getList() {
			return list;
		}
		public int getServer_build() {
			return server_build;
		}
		public int getServer_version() {
			return server_version;
		}
		public void setBroker(String broker) {
			this.broker = broker;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setCompany(String company) {
			this.company = company;
		}
		public void setList(MT4Server[] list) {
			this.list = list;
		}
		public void setServer_build(int server_build) {
			this.server_build = server_build;
		}
		public void setServer_version(int server_version) {
			this.server_version = server_version;
		}
	}
	
	/**
	 * One server entry with a description, a server string and several integer settings; ip and
	 * ip_internal are plain 32-bit ints, and no byte order or text form is defined by this class.
	 */
	public static class MT4Server {
		protected String description, server;
		protected int loading, ip, ip_internal, isproxy, priority;
		
		public String getDescription() {
			return description;
		}
		public int getIp() {
			return ip;
		}
		public int getIp_internal() {
			return ip_internal;
		}
		public int getIsproxy() {
			return isproxy;
		}
		public int getLoading() {
			return loading;
		}
		public int getPriority() {
			return priority;
		}
		public String getServer() {
			return server;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setIp(int ip) {
			this.ip = ip;
		}
		public void setIp_internal(int ip_internal) {
			this.ip_internal = ip_internal;
		}
		public void setIsproxy(int isproxy) {
			this.isproxy = isproxy;
		}
		public void setLoading(int loading) {
			this.loading = loading;
		}
		public void setPriority(int priority) {
			this.priority = priority;
		}
		public void setServer(String server) {
			this.server = server;
		}
	}
	
	/**
	 * Error details: result is an int and code a String, kept apart so a numeric return value and
	 * a textual code can both be carried; result defaults to 0, which equals RET_OK.
	 */
	public static class MT4Error {
		protected int result;
		protected String code;
		
		public String getCode() {
			return code;
		}
		public int getResult() {
			return result;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public void setResult(int result) {
			this.result = result;
		}	
	}
}
