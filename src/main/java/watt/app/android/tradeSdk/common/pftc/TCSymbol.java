/*
 * Holds one trading symbol's specification as a flat, serializable set of fields. One of three
 * constructors fills it, each reading a different source: the app model's Instrument, Order and
 * Offer; the MT4 symbol with its group security and group margin records; or an MT5 ContractSpec
 * with SymbolInfo3 and WeekSessions. The first two constructors copy base fields from the symbol
 * source, then lot limits from the second argument, then let the third argument override swaps and
 * the margin divider, so that order decides which value wins. Session data passes through
 * TradeConverter into a TCSessions array. After construction every field is read and written
 * through plain getters and setters that do no checking.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import app.model.Instrument;
import app.model.Offer;
import app.model.Order;

import watt.app.android.tradeSdk.mt5.def.mt5.ContractSpec;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo3;
import watt.app.android.tradeSdk.mt5.def.mt5.WeekSessions;
import watt.app.mt4sdk.MT4Def;

/**
 * Any constructor argument may be null. Its block is then skipped and those fields keep Java
 * defaults (0, 0.0 or null), so a stored zero does not show whether the source was missing or
 * really held zero.
 */
public class TCSymbol implements Serializable {
	/**
	 * Reads the base specification from ins, lot limits from od, and swap and margin-divider
	 * overrides from of. The of block runs last, so its accepted values replace those copied from
	 * ins.
	 */
	public TCSymbol(Instrument ins, Order od, Offer of) {
		if (null != ins) {
			this.symbol_id = ins.getSymbolId();
			this.symbol = ins.getSymbol();

			this.currency = ins.getCurrency();
			this.type = ins.getType();
			this.digits = ins.getDigits();
			this.trade = ins.getTrade();
			// Sessions are the only base field here that goes through a conversion; every other
			// field in this block is copied unchanged from its getter.
			this.sessions = TradeConverter.toSessionsFromArray(ins.getSessions());
			this.profit_mode = ins.getProfitMode();
			this.spread = ins.getSpread();
			this.exemode = ins.getExeMode();
			this.swap_enable = ins.getSwapEnable();
			this.swap_type = ins.getSwapType();
			this.swap_long = ins.getSwapLong();
			this.swap_short = ins.getSwapShort();
			this.contract_size = ins.getContractSize();
			this.swap_rollover3days = ins.getSwapRollover3Days();
			this.stops_level = ins.getStopsLevel();
			this.margin_mode = ins.getMarginMode();
			this.margin_hedged = ins.getMarginHedged();
			this.margin_initial = ins.getMarginInitial();
			this.margin_divider = ins.getMarginDivider();
			this.margin_currency = ins.getMarginCurrency();
			this.tick_value = ins.getTickValue();
			this.tick_size = ins.getTickSize();
			this.point = ins.getPoint();
			this.multiply = ins.getMultiply();
			this.bid_tickvalue = ins.getBidTickValue();
			this.ask_tickvalue = ins.getAskTickValue();
		}
		// Lot limits come only from the order argument; when od is null, lot_min, lot_max and
		// lot_step stay 0.
		if (null != od) {
			this.lot_min = od.getLotMin();
			this.lot_max = od.getLotMax();
			this.lot_step = od.getLotStep();
		}
		// Runs after the instrument block and also when ins is null, so an offer alone can still
		// set swap_long, swap_short and margin_divider on an otherwise empty symbol.
		if (null != of) {
			// Double.MAX_VALUE means no override: an offer swap long of MAX_VALUE leaves the
			// instrument's value, while -2.5 replaces it.
			if (of.getSwapLong() != Double.MAX_VALUE)
				this.swap_long = of.getSwapLong();
			if (of.getSwapShort() != Double.MAX_VALUE)
				this.swap_short = of.getSwapShort();
			// The divider must also be positive: an offer divider of 0 or -1 keeps the
			// instrument's divider, while 100 replaces it.
			if (of.getMarginDivider() > 0 && of.getMarginDivider() != Double.MAX_VALUE)
				this.margin_divider = of.getMarginDivider();
		}
	}

	/**
	 * Follows the same three-stage order as the Instrument constructor: the MT4 symbol record
	 * first, then group security lot limits, then group margin overrides under the same
	 * Double.MAX_VALUE and positive-divider rules.
	 */
	public TCSymbol(MT4Def.MT4Symbol ms, MT4Def.MT4ConGroupSec cs, MT4Def.MT4ConGroupMargin cm) {

		if (null != ms) {
			this.symbol_id = ms.getSymbol_id();
			this.symbol = ms.getSymbol();
			this.currency = ms.getCurrency();
			this.type = ms.getType();
			this.digits = ms.getDigits();
			this.trade = ms.getTrade();
			// MT4 sessions use a different TradeConverter routine from the Instrument path, but
			// both results land in the same TCSessions array field.
			this.sessions = TradeConverter.toSessionsFromMt4(ms.getSessions());
			this.profit_mode = ms.getProfit_mode();
			this.spread = ms.getSpread();
			this.exemode = ms.getExemode();
			this.swap_enable = ms.getSwap_enable();
			this.swap_type = ms.getSwap_type();
			this.swap_long = ms.getSwap_long();
			this.swap_short = ms.getSwap_short();
			this.contract_size = ms.getContract_size();
			this.swap_rollover3days = ms.getSwap_rollover3days();
			this.stops_level = ms.getStops_level();
			this.margin_mode = ms.getMargin_mode();
			this.margin_hedged = ms.getMargin_hedged();
			this.margin_initial = ms.getMargin_initial();
			this.margin_divider = ms.getMargin_divider();
			this.margin_currency = ms.getMargin_currency();
			this.tick_value = ms.getTick_value();
			this.tick_size = ms.getTick_size();
			this.point = ms.getPoint();
			this.multiply = ms.getMultiply();
			this.bid_tickvalue = ms.getBid_tickvalue();
			this.ask_tickvalue = ms.getAsk_tickvalue();
		}
		// With cs null the three lot fields remain 0.
		if (null != cs) {
			this.lot_min = cs.getLot_min();
			this.lot_max = cs.getLot_max();
			this.lot_step = cs.getLot_step();
		}
		// Applied last, so a group margin value that passes its check replaces the symbol's own; a
		// group swap short of MAX_VALUE keeps the symbol's swap short.
		if (null != cm) {
			if (cm.getSwap_long() != Double.MAX_VALUE)
				this.swap_long = cm.getSwap_long();
			if (cm.getSwap_short() != Double.MAX_VALUE)
				this.swap_short = cm.getSwap_short();
			if (cm.getMargin_divider() > 0 && cm.getMargin_divider() != Double.MAX_VALUE)
				this.margin_divider = cm.getMargin_divider();
		}
	}

	/**
	 * Every field here is filled only when cs is non-null, and s3 and weekSessions are read only
	 * inside that block. This path leaves type, margin_divider, bid_tickvalue and ask_tickvalue at
	 * their defaults. It is the only constructor that fills margin_rates_initial and
	 * margin_rates_maintenance.
	 */
	public TCSymbol(ContractSpec cs, SymbolInfo3 s3, WeekSessions weekSessions) {
		if (null != cs) {
			this.symbol_id = cs.getMaxVolume();
			this.symbol = cs.getSymbol();
			this.currency = cs.getIndustry();
			this.digits = cs.getMinVolume() ;
			// trade, profit_mode, swap_type and margin_mode go through TradeConverter, so the
			// stored codes are whatever those helpers return rather than the raw source values.
			this.trade = TradeConverter.toMt4TradeMode(s3.getFlags());
			this.sessions = TradeConverter.toSessionsFromMt5(weekSessions);
			this.profit_mode = TradeConverter.toMt4CommandType(cs.getTradeMode());
			this.spread = cs.getStepVolume();
			this.contract_size = cs.getSpread();
			this.margin_currency = cs.getCurrency();
			this.tick_value = cs.getSwapLong();
			this.tick_size = cs.getSwapShort();
			this.point = cs.getMinPrice();
			this.multiply = cs.getMaxPrice();
			this.exemode = s3.getDigitsFlag();
			// Reduces the source value to a flag: 0 stays 0, and any other value, such as 3 or -1,
			// becomes 1.
			this.swap_enable =  s3.getStopLevel() == 0 ? 0 : 1;
			this.swap_type = TradeConverter.toMt4ReasonCode(s3.getStopLevel());
			this.swap_long = s3.getStep();
			this.swap_short = s3.getMinVolume();
			this.swap_rollover3days = s3.getFreezeLevel();
			this.stops_level = s3.getContractSize();
			this.margin_mode = TradeConverter.toMt5PositionType(cs.getTradeMode());
			this.margin_hedged = s3.getMarginRate();
			this.margin_initial = s3.getTickValue();
			// Both arrays are stored as their getters return them, with no copy made here.
			this.margin_rates_initial = s3.getPriceLevels();
			this.margin_rates_maintenance = s3.getVolumeLevels();
			// Each lot limit passes through TradeConverter.toLots. Its result must fit the int lot
			// fields, since they hold no fractions.
			this.lot_min = TradeConverter.toLots(s3.getTimeTo());
			this.lot_max = TradeConverter.toLots(s3.getTimeFrom());
			this.lot_step = TradeConverter.toLots(s3.getSessionTime());
		}
	}

	/**
	 * No constructor sets any field in this group; each starts at 0, 0.0 or null and changes only
	 * through its setter.
	 */
	protected int spread_balance;
	protected double margin_maintenance;
	protected int quotes_delay;
	protected int gtc_pendings;
	protected int swap_openprice;
	protected int realtime;
	protected int freeze_level;
	protected int long_only;
	protected int instant_max_volume;
	protected float filter_reserved;
	protected int filter_counter;
	protected double filter_limit;
	protected int filter_smoothing;
	protected int logging;
	protected int margin_hedged_strong;
	protected int swap_variation_margin;
	protected String description_;
	protected long starting;
	protected long expiration;
	protected int filter;
	protected long value_date;

	/**
	 * The constructors fill these fields; which ones get set depends on the path taken, as noted
	 * on each constructor.
	 */
	protected int symbol_id;
	protected String symbol;
	protected String currency;
	protected int type;
	protected int digits;
	protected int trade;
	/**
	 * Filled by every constructor path that has a symbol source, through the matching
	 * TradeConverter routine.
	 */
	protected TCSessions[] sessions;
	protected int profit_mode;
	protected int spread;
	protected int exemode;
	protected int swap_enable;
	protected int swap_type;
	protected double swap_long;
	protected double swap_short;
	protected double contract_size;
	protected int swap_rollover3days;
	protected int stops_level;
	protected int margin_mode;
	protected double margin_hedged;
	protected double margin_initial;
	protected double margin_divider;
	protected String margin_currency;
	protected double tick_value;
	protected double tick_size;
	protected double point;
	protected double multiply;
	protected double bid_tickvalue;
	protected double ask_tickvalue;
	protected int lot_min;
	protected int lot_max;
	protected int lot_step;

	/**
	 * Set only by the ContractSpec constructor or the setters, so both stay null after the other
	 * two constructors until a setter is called.
	 */
	protected double[] margin_rates_initial;
	protected double[] margin_rates_maintenance;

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

	public String getDescription_() {
		return description_;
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

	public int getLot_max() {
		return lot_max;
	}

	public int getLot_min() {
		return lot_min;
	}

	public int getLot_step() {
		return lot_step;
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

	/**
	 * Returns the stored array itself, so a caller that edits its elements also changes this
	 * symbol's data.
	 */
	public double[] getMargin_rates_initial() {
		return margin_rates_initial;
	}

	public double[] getMargin_rates_maintenance() {
		return margin_rates_maintenance;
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

	public int getQuotes_delay() {
		return quotes_delay;
	}

	public int getRealtime() {
		return realtime;
	}

	/**
	 * Returns the stored array itself, as the margin rate getters do. It is null when the chosen
	 * constructor received no symbol source.
	 */
	public TCSessions[] getSessions() {
		return sessions;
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

	public void setDescription_(String description_) {
		this.description_ = description_;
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

	/**
	 * The setters do not keep lot_min, lot_step and lot_max consistent with one another; callers
	 * must pass compatible values themselves.
	 */
	public void setLot_max(int lot_max) {
		this.lot_max = lot_max;
	}

	public void setLot_min(int lot_min) {
		this.lot_min = lot_min;
	}

	public void setLot_step(int lot_step) {
		this.lot_step = lot_step;
	}

	public void setMargin_currency(String margin_currency) {
		this.margin_currency = margin_currency;
	}

	/**
	 * Stores any value as given; the positive and MAX_VALUE checks apply only inside the
	 * constructors.
	 */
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

	/**
	 * Keeps the caller's array reference without copying it.
	 */
	public void setMargin_rates_initial(double[] margin_rates_initial) {
		this.margin_rates_initial = margin_rates_initial;
	}

	public void setMargin_rates_maintenance(double[] margin_rates_maintenance) {
		this.margin_rates_maintenance = margin_rates_maintenance;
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

	public void setQuotes_delay(int quotes_delay) {
		this.quotes_delay = quotes_delay;
	}

	public void setRealtime(int realtime) {
		this.realtime = realtime;
	}

	/**
	 * Replaces the whole session array reference; null is accepted and then returned by
	 * getSessions.
	 */
	public void setSessions(TCSessions[] sessions) {
		this.sessions = sessions;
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

	/**
	 * Bypasses the constructors' Double.MAX_VALUE rule, so MAX_VALUE passed here is stored as a
	 * real swap value.
	 */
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

	/**
	 * Changes only the stored id; symbol and every other field are left as they are.
	 */
	public void setSymbol_id(int symbol_id) {
		this.symbol_id = symbol_id;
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

	/**
	 * Like starting and expiration, value_date is a long that no constructor sets, so it reads 0
	 * until this setter is called.
	 */
	public void setValue_date(long value_date) {
		this.value_date = value_date;
	}

}
