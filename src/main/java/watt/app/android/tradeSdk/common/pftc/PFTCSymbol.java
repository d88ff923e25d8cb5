/*
 * Describes one tradable symbol in a single shape shared by the MT4 and MT5 sources: its identity,
 * price precision, trade and profit modes, sessions, swaps, margins and lot limits. The MT4
 * constructor first fills values from the symbol record, then takes lot limits from the group
 * security record, and finally lets the group margin record override the swaps and the margin
 * divider. The MT5 constructor fills values from the symbol info and settings, and routes mode,
 * session and lot values through SymbolConverter. Any field a constructor does not assign keeps
 * its Java default (0, 0.0 or null) until a setter runs, and the class is Serializable.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import watt.app.android.tradeSdk.websocketmt5.type.SymbolInfo;
import watt.app.android.tradeSdk.websocketmt5.type.SymbolSessionSet;
import watt.app.android.tradeSdk.websocketmt5.type.SymbolSettings;
import watt.app.mt4sdk.MT4Def;

public class PFTCSymbol implements Serializable {

    protected String currency;
    protected int digits;
    protected String symbol;
    /**
     * The symbol's numeric id, filled by both constructors.
     */
    protected int symbol_id;
    /**
     * The trade mode as an int. The MT4 path copies it from the symbol record, while the MT5 path
     * maps the value from the settings through SymbolConverter.convertTradeMode.
     */
    protected int trade;
    /**
     * Set by SymbolConverter in both paths: parsePFTCSessions for MT4 and convertSessions for MT5.
     */
    protected PFTCSessions[] sessions;
    /**
     * The MT4 path copies this value, while the MT5 path maps it through
     * SymbolConverter.convertProfitMode.
     */
    protected int profit_mode;
    protected int spread;
    protected double contract_size;
    protected double point;
    protected double multiply;
    protected double margin_initial;
    /**
     * Only the MT5 constructor fills this array; the MT4 constructor leaves it null.
     */
    protected double[] margin_rates_initial;
    /**
     * The lot limits are ints. The MT5 path converts its settings with
     * SymbolConverter.convertLotValue, while the MT4 path copies the group security values
     * unchanged.
     */
    protected int lot_min;
    protected int lot_max;
    protected int lot_step;
    /**
     * Only the MT4 constructor sets this field; on the MT5 path it stays 0.
     */
    protected int type;

    /**
     * Neither constructor sets the following fields, so they keep their defaults until a setter
     * runs: value_date, starting, expiration, description_, quotes_delay, freeze_level,
     * margin_maintenance, filter_reserved, long_only, instant_max_volume, gtc_pendings, realtime,
     * logging, spread_balance, swap_openprice, swap_variation_margin, filter, filter_counter,
     * filter_limit, filter_smoothing and margin_hedged_strong.
     */
    protected long value_date;
    protected long starting;
    protected long expiration;
    protected String description_;
    protected double tick_value;
    protected int quotes_delay;
    protected String margin_currency;
    protected int swap_type;
    protected double swap_long;
    protected double swap_short;
    protected int swap_rollover3days;
    protected int stops_level;
    protected int freeze_level;
    protected double margin_maintenance;
    protected double margin_hedged;
    protected float filter_reserved;
    protected double tick_size;
    protected int long_only;
    protected int instant_max_volume;
    protected int margin_mode;
    protected int gtc_pendings;
    protected int realtime;
    protected int logging;
    protected int spread_balance;
    protected int exemode;
    protected int swap_enable;
    protected int swap_openprice;
    protected int swap_variation_margin;
    /**
     * Only the MT4 constructor sets this field, first from the symbol record and then possibly
     * from the group margin record. On the MT5 path it stays 0.0.
     */
    protected double margin_divider;
    protected int filter;
    protected int filter_counter;
    protected double filter_limit;
    protected int filter_smoothing;
    protected int margin_hedged_strong;
    /**
     * Only the MT4 constructor fills the ask and bid tick values; on the MT5 path they stay 0.0.
     */
    protected double ask_tickvalue;
    protected double bid_tickvalue;
    /**
     * Holds a single double, unlike the margin_rates_initial array. Only the MT5 constructor sets
     * it.
     */
    protected double margin_rates_maintenance;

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
     * Returns the stored array itself, so a caller who edits its elements changes this symbol's
     * data.
     */
    public double[] getMargin_rates_initial() {
        return margin_rates_initial;
    }

    public double getMargin_rates_maintenance() {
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
     * Returns the stored array itself, not a copy, so element changes made by the caller are
     * shared with this symbol.
     */
    public PFTCSessions[] getSessions() {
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
     * Stores the caller's array reference, so later edits to that array show up in this symbol.
     */
    public void setMargin_rates_initial(double[] margin_rates_initial) {
        this.margin_rates_initial = margin_rates_initial;
    }

    public void setMargin_rates_maintenance(double margin_rates_maintenance) {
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
     * Stores the array reference as given, with no copy made.
     */
    public void setSessions(PFTCSessions[] sessions) {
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

    /**
     * Each argument may be null, in which case its block is skipped and the fields it would fill
     * keep their defaults. The symbol block must run before the group margin block so that the
     * group's swap and divider values can override the symbol's own.
     */
    public PFTCSymbol(MT4Def.MT4Symbol symbol, MT4Def.MT4ConGroupSec conGroupSec, MT4Def.MT4ConGroupMargin conGroupMargin) {
        if(symbol != null) {
            this.setSymbol_id(symbol.getSymbol_id());
            this.setSymbol(symbol.getSymbol());
            this.setCurrency(symbol.getCurrency());
            this.setType(symbol.getType());
            this.setDigits(symbol.getDigits());
            this.setTrade(symbol.getTrade());
            // Converts the symbol's session data into quote and trade session pairs through
            // SymbolConverter.parsePFTCSessions.
            this.setSessions(SymbolConverter.parsePFTCSessions(symbol.getSessions()));
            this.setProfit_mode(symbol.getProfit_mode());
            this.setSpread(symbol.getSpread());
            this.setExemode(symbol.getExemode());
            this.setSwap_enable(symbol.getSwap_enable());
            this.setSwap_type(symbol.getSwap_type());
            this.setSwap_long(symbol.getSwap_long());
            this.setSwap_short(symbol.getSwap_short());
            this.setContract_size(symbol.getContract_size());
            this.setSwap_rollover3days(symbol.getSwap_rollover3days());
            this.setStops_level(symbol.getStops_level());
            this.setMargin_mode(symbol.getMargin_mode());
            this.setMargin_hedged(symbol.getMargin_hedged());
            this.setMargin_initial(symbol.getMargin_initial());
            this.setMargin_divider(symbol.getMargin_divider());
            this.setMargin_currency(symbol.getMargin_currency());
            this.setTick_value(symbol.getTick_value());
            this.setTick_size(symbol.getTick_size());
            this.setPoint(symbol.getPoint());
            this.setMultiply(symbol.getMultiply());
            this.setBid_tickvalue(symbol.getBid_tickvalue());
            this.setAsk_tickvalue(symbol.getAsk_tickvalue());

        }
        // Lot min, max and step come only from the group security record, not from the symbol, so
        // when conGroupSec is null they stay 0.
        if(conGroupSec != null) {
            this.setLot_min(conGroupSec.getLot_min());
            this.setLot_max(conGroupSec.getLot_max());
            this.setLot_step(conGroupSec.getLot_step());
        }
        // Double.MAX_VALUE marks a group value that does not override the symbol's own
        if(conGroupMargin != null) {
            // For example, with a symbol swap_long of -2.5, a group value of Double.MAX_VALUE
            // keeps -2.5, while a group value of -3.0 replaces it with -3.0.
            if(conGroupMargin.getSwap_long() != Double.MAX_VALUE) {
                this.setSwap_long(conGroupMargin.getSwap_long());
            }
            if(conGroupMargin.getSwap_short() != Double.MAX_VALUE) {
                this.setSwap_short(conGroupMargin.getSwap_short());
            }
            // The divider must also be positive. A group value of 0 or below keeps the symbol's
            // divider, so a zero from the group cannot replace it.
            if(conGroupMargin.getMargin_divider() > 0 && conGroupMargin.getMargin_divider() != Double.MAX_VALUE) {
                this.setMargin_divider(conGroupMargin.getMargin_divider());
            }
        }
    }

    /**
     * Only symbolInfo is null-checked. When it is null, every field keeps its default. When it is
     * non-null, symbolSettings is dereferenced and so must be non-null too, and symbolSessionSet
     * is passed to SymbolConverter.convertSessions unchecked. Fields are assigned directly here
     * rather than through the setters.
     */
    public PFTCSymbol(SymbolInfo symbolInfo, SymbolSettings symbolSettings, SymbolSessionSet symbolSessionSet) {
        if(symbolInfo != null) {
            this.symbol_id = symbolInfo.getSymbolId();
            this.symbol = symbolInfo.getSymbol();
            this.currency = symbolInfo.getCurrency();
            this.digits = symbolInfo.getDigits();
            // The trade mode is read from the settings, not from the symbol info, and is converted
            // rather than copied.
            this.trade = SymbolConverter.convertTradeMode(symbolSettings.getTrade());
            this.sessions = SymbolConverter.convertSessions(symbolSessionSet);
            this.profit_mode = SymbolConverter.convertProfitMode(symbolInfo.getProfitMode());
            this.spread = symbolInfo.getSpread();
            this.contract_size = symbolInfo.getContractSize();
            this.margin_currency = symbolInfo.getMarginCurrency();
            this.tick_value = symbolInfo.getTickValue();
            this.tick_size = symbolInfo.getTickSize();
            this.point = symbolInfo.getPoint();
            this.multiply = symbolInfo.getMultiply();

            // exemode is copied unconverted, unlike the mode values mapped through SymbolConverter
            // around it.
            this.exemode = symbolSettings.getExemode();
            // The raw swap setting is reduced to a 0/1 flag: 0 stays 0, and any other value, for
            // example 2, becomes 1. The same raw value also feeds convertSwapType on the next
            // line.
            this.swap_enable = symbolSettings.getSwapEnable() == 0 ? 0 : 1;
            this.swap_type = SymbolConverter.convertSwapType(symbolSettings.getSwapEnable());
            this.swap_long = symbolSettings.getSwapLong();
            this.swap_short = symbolSettings.getSwapShort();
            this.swap_rollover3days = symbolSettings.getSwapRollover3days();
            this.stops_level = symbolSettings.getStopsLevel();
            // margin_mode is derived from the symbol's profit mode, the same input that
            // convertProfitMode used for profit_mode, and not from a separate margin setting.
            this.margin_mode = SymbolConverter.convertMarginMode(symbolInfo.getProfitMode());
            this.margin_hedged = symbolSettings.getMarginHedged();
            this.margin_initial = symbolSettings.getMarginInitial();
            // The array returned by getMarginRatesInitial is stored as it is, with no copy made
            // here.
            this.margin_rates_initial = symbolSettings.getMarginRatesInitial();
            this.margin_rates_maintenance = symbolSettings.getMarginRatesMaintenance();
            // Each lot value passes through SymbolConverter.convertLotValue so that it fits the
            // int lot fields shared with the MT4 path.
            this.lot_min = SymbolConverter.convertLotValue(symbolSettings.getLotMin());
            this.lot_max = SymbolConverter.convertLotValue(symbolSettings.getLotMax());
            this.lot_step = SymbolConverter.convertLotValue(symbolSettings.getLotStep());

        }
    }


}
