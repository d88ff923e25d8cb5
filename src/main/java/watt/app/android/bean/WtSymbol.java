/*
 * Holds one tradable instrument: contract settings copied from a TCSymbol, plus a live market
 * holder (WtSymbolMarket) whose current quote and previous close feed the formatted bid, ask,
 * spread and change strings. Three cached lists hold the currency-conversion symbols this
 * instrument needs: margin to account currency, profit to account currency, and profit to margin
 * currency. Each list is filled on first read through SymbolManager.findSuffixMatch, trying a
 * direct pair first and then a two-leg route through USD. A list that is still empty is looked up
 * again on the next read, so results depend on TCLoginHelper.getCurrency() and on which symbols
 * SymbolManager holds at that moment. serializeToFlutterMap flattens chosen fields, the derived
 * point value and unit, and the market's own map into one HashMap.
 */
package watt.app.android.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.tradeSdk.common.pftc.TCSessions;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.NumberFormatUtil;

/**
 * Most members are plain values with matching accessors; the accessors below that add defaults,
 * lazy lookups, caching or formatting are noted where they occur.
 */
public class WtSymbol extends BaseBean {

    private int symbolType; //  --> 服务端拉下来的品种类型： 外汇  自建指数  期货
    private String symbol; // --> 品种名
    private String symbolCode; // --> 品种简码
    private String standardCode; // --> 标准码
    private int digits; // --> 品种显示的小数位
    private int type; //  --> 类型: xau ^DJI 等
    private int count; // --> 品种ID
    private int spread; // --> 品种点差
    private double point; // --> 品种最小变动
    private double askTickvalue; // --> 委卖价跳动点数
    private double bidTickvalue; // --> 委买价跳动点数
    private double contractSize; // --> 标准合约大小
    private String currency; // --> 该品种的货币单位(?)
    private int exemode; // --> 成交方式
    private long expiration; // --> 品种的到期时间
    private int filter; // --> 价格数据过滤深度
    private int filterCounter; // --> FIR过滤器最大连续检查系数
    private double filterLimit; // --> 价格过滤的限制值
    private float filterReserved; // --> 过滤器平滑因子
    private int filterSmoothing; // --> 平滑
    private double freezeLevel; // --> 技术性暂停阀值
    private int gtcPendings; // --> GTC仓位存放上限
    private int instantMaxVolume; // --> 品种单个成交等级可交易的最大手数
    private int longOnly; // --> 只做多交易(?)
    private double marginDivider; // --> 系数
    private double marginHedged; // --> 对冲计算下的保证金
    private int marginHedgedStrong; // --> 方向不一致的止损单平仓后是否降低保证金
    private double marginInitial; // --> 建仓保证金比率
    private double[] marginRatesInitial; // --> 不同持仓层次的初始保证金比率
    private double[] marginRatesMaintenance; // --> 不同持仓层次的维持保证金比率
    private double marginMaintenance; // --> 维持保证金比率
    private int marginMode; // --> 保证金计算方法
    private String marginCurrency; // --> 品种的保证金币种名字，例如，EURUSD品种该域是“EUR”
    private double multipy; // --> 乘数
    private String name; // --> 品种完整名(description)
    private int profitMode; // --> 利润计算方法
    private List<String> searchTerms = new ArrayList<>(); // --> 搜索条件
    private int quotesDelay; // --> 报价延迟长度
    private int realtime; // --> 数据的时效性
    private int spreadBalance; // --> 小时点差优化
    private double stopsLevel; //  --> 止损和止盈设置的最低水平
    private int swapEnable; // --> 开启隔夜互换
    private double swapLong; // --> 多头隔夜互换
    private int swapOpenprice; // --> 隔夜互换下的开盘价
    private int swapRollover3Days; // --> 以周几为基准做点差优化
    private double swapShort; // --> 空头隔夜互换
    private int swapType; // --> 隔夜互换方式
    private int swapVariationMargin; // --> 设置变动保证金
    private double tickSize; // --> 交易变动的最小幅度
    private double tickValue; // --> 指定最小幅度的值
    private int trade; // --> 交易模式
    private long valueDate; // --> 品种的交割时间(?)
    private long starting; // --> 品种开始交易的时间(?)
    private double lotMin; // --> 仓位最小手数
    private double lotMax; // --> 仓位最大手数
    private double lotStep; // --> 仓位增加或减少的最小手数
    /**
     * Stays null until getWtSymbolMarket creates it on first access or setWtSymbolMarket assigns
     * one; read it only through that getter.
     */
    private WtSymbolMarket wtSymbolMarket;
    /**
     * Only stored and read back here, and passed out under the key "containsInOptional" by
     * serializeToFlutterMap.
     */
    private boolean containsInOptional;
    // 货币转换用的符号
    // margin currency --> account currency/reference currency
    private List<WtSymbol> marginExchangeSymbol = new ArrayList<>();
    // profit currency --> account currency/reference currency
    private List<WtSymbol> profitExchangeSymbol = new ArrayList<>();

    // 当盈利币种和保证金币种不一致时，表示盈利币种和保证金币种对换需要用到的货币对，该标的是有可能用户没订阅的，需要特别提请订阅
    private List<WtSymbol> contractExchangeMarginSymbol  = new ArrayList<>();

    private WtChart wtChart;

    /**
     * Filled only by the TCSymbol constructor and has no setter, so it stays null for objects made
     * with the no-argument constructor.
     */
    private TCSessions[] sessions;

    public WtSymbol() {
    }

    /**
     * Copies every contract setting from the server symbol. symbolType, symbolCode, standardCode
     * and type are not set here and keep their defaults until their setters are called.
     */
    public WtSymbol(TCSymbol tcSymbol) {
        this.setSymbol(tcSymbol.getSymbol());
        // The display name is filled with the symbol code as well, so getName and getSymbol return
        // the same text until setName is called.
        this.setName(tcSymbol.getSymbol());
        this.setSwapType(0);
        this.setDigits(tcSymbol.getDigits());
        // Lot limits are scaled by 0.01, so a raw lot_min of 1 becomes 0.01 lots and a raw
        // lot_step of 100 becomes 1.0 lot.
        this.setLotMin(tcSymbol.getLot_min() * 0.01);
        this.setLotMax(tcSymbol.getLot_max() * 0.01);
        this.setLotStep(tcSymbol.getLot_step() * 0.01);
        // The server symbol_id is stored in count; getSymbolId reads the same field.
        this.setCount(tcSymbol.getSymbol_id());
        this.setPoint(tcSymbol.getPoint());
        this.setAskTickvalue(tcSymbol.getAsk_tickvalue());
        this.setBidTickvalue(tcSymbol.getBid_tickvalue());
        this.setContractSize(tcSymbol.getContract_size());
        this.setCurrency(tcSymbol.getCurrency());
        this.setExemode(tcSymbol.getExemode());
        this.setExpiration(tcSymbol.getExpiration());
        this.setFilter(tcSymbol.getFilter());
        this.setFilterCounter(tcSymbol.getFilter_counter());
        this.setFilterLimit(tcSymbol.getFilter_limit());
        this.setFilterReserved(tcSymbol.getFilter_reserved());
        this.setFilterSmoothing(tcSymbol.getFilter_smoothing());
        this.setFreezeLevel(tcSymbol.getFreeze_level());
        this.setGtcPendings(tcSymbol.getGtc_pendings());
        this.setInstantMaxVolume(tcSymbol.getInstant_max_volume());
        this.setLongOnly(tcSymbol.getLong_only());
        // setMarginDivider ignores Double.MAX_VALUE, so in that case the divider keeps its default
        // of 0.
        this.setMarginDivider(tcSymbol.getMargin_divider());
        this.setMarginHedged(tcSymbol.getMargin_hedged());
        this.setMarginHedgedStrong(tcSymbol.getMargin_hedged_strong());
        this.setMarginInitial(tcSymbol.getMargin_initial());
        this.setMarginRatesInitial(tcSymbol.getMargin_rates_initial());
        this.setMarginRatesMaintenance(tcSymbol.getMargin_rates_maintenance());
        this.setMarginMaintenance(tcSymbol.getMargin_maintenance());
        this.setMarginMode(tcSymbol.getMargin_mode());
        this.setMarginCurrency(tcSymbol.getMargin_currency());
        this.setMultipy(tcSymbol.getMultiply());
        this.setProfitMode(tcSymbol.getProfit_mode());
        this.setQuotesDelay(tcSymbol.getQuotes_delay());
        this.setRealtime(tcSymbol.getRealtime());
        this.setSpread(tcSymbol.getSpread());
        this.setSpreadBalance(tcSymbol.getSpread_balance());
        this.setStarting(tcSymbol.getStarting());
        this.setStopsLevel(tcSymbol.getStops_level());
        this.setSwapEnable(tcSymbol.getSwap_enable());
        this.setSwapLong(tcSymbol.getSwap_long());
        this.setSwapOpenprice(tcSymbol.getSwap_openprice());
        this.setSwapRollover3Days(tcSymbol.getSwap_rollover3days());
        this.setSwapShort(tcSymbol.getSwap_short());
        this.setSwapType(tcSymbol.getSwap_type());
        this.setSwapVariationMargin(tcSymbol.getSwap_variation_margin());
        this.setTickSize(tcSymbol.getTick_size());
        this.setTickValue(tcSymbol.getTick_value());
        this.setTrade(tcSymbol.getTrade());
        this.setValueDate(tcSymbol.getValue_date());
        this.sessions = tcSymbol.getSessions();
    }

    public int getSymbolType() {
        return symbolType;
    }

    public void setSymbolType(int symbolType) {
        this.symbolType = symbolType;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the same field as getCount.
     */
    public int getSymbolId() {
        return count;
    }

    public double getContractSize() {
        return contractSize;
    }

    public void setContractSize(double contractSize) {
        this.contractSize = contractSize;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public int getSpread() {
        return spread;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    /**
     * Only trade mode 2 counts as tradable; every other mode value returns false.
     */
    public boolean isCanTrade() {
        return 2 == trade;
    }

    /**
     * Formats the current bid with this symbol's digits, or returns "--" while the market has no
     * quote. The bid is first turned into text by string concatenation before NumberFormatUtil
     * formats it.
     */
    public String getBidString() {
        if (getWtSymbolMarket().hasQuote()) {
            return NumberFormatUtil.formatDecimal(getWtSymbolMarket().getCurrentQuote().getBid() + "", getDigits());
        } else {
            return "--";
        }
    }

    public String getAskString() {

        if (getWtSymbolMarket().hasQuote()) {
            return NumberFormatUtil.formatDecimal(getWtSymbolMarket().getCurrentQuote().getAsk() + "", getDigits());
        } else {
            return "--";
        }
    }

    /**
     * Buy orders open at the ask and sell orders at the bid. Unlike the string getters, this does
     * not check hasQuote first.
     */
    public double getOpenPrice(boolean isBuy) {
        if (isBuy) {
            return this.getWtSymbolMarket().getCurrentQuote().getAsk();
        } else {
            return this.getWtSymbolMarket().getCurrentQuote().getBid();
        }
    }

    /**
     * Scales both prices by the multiplier and rounds their absolute difference. For example, ask
     * 1.10025 and bid 1.10010 with a multiplier of 100000 give 110025 - 110010 = 15, so the result
     * is "15". Returns "--" when there is no quote.
     */
    public String getSpreadString() {

        if (getWtSymbolMarket().hasQuote()) {
            double askPrice = getWtSymbolMarket().getCurrentQuote().getAsk();

            double bidPrice = getWtSymbolMarket().getCurrentQuote().getBid();

            double multiply = getMultipy();

            return String.valueOf(Math.round(Math.abs(askPrice * multiply - bidPrice * multiply)));
        } else {
            return "--";
        }
    }

    public void setAskTickvalue(double askTickvalue) {
        this.askTickvalue = askTickvalue;
    }

    public void setBidTickvalue(double bidTickvalue) {
        this.bidTickvalue = bidTickvalue;
    }

    public double getAskTickvalue() {
        return askTickvalue;
    }

    public double getBidTickvalue() {
        return bidTickvalue;
    }

    public int getExemode() {
        return exemode;
    }

    public void setExemode(int exemode) {
        this.exemode = exemode;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getFilterCounter() {
        return filterCounter;
    }

    public void setFilterCounter(int filterCounter) {
        this.filterCounter = filterCounter;
    }

    public double getFilterLimit() {
        return filterLimit;
    }

    public void setFilterLimit(double filterLimit) {
        this.filterLimit = filterLimit;
    }

    public float getFilterReserved() {
        return filterReserved;
    }

    public void setFilterReserved(float filterReserved) {
        this.filterReserved = filterReserved;
    }

    public int getFilterSmoothing() {
        return filterSmoothing;
    }

    public void setFilterSmoothing(int filterSmoothing) {
        this.filterSmoothing = filterSmoothing;
    }

    public double getFreezeLevel() {
        return freezeLevel;
    }

    public void setFreezeLevel(double freezeLevel) {
        this.freezeLevel = freezeLevel;
    }

    public int getGtcPendings() {
        return gtcPendings;
    }

    public void setGtcPendings(int gtcPendings) {
        this.gtcPendings = gtcPendings;
    }

    public int getInstantMaxVolume() {
        return instantMaxVolume;
    }

    public void setInstantMaxVolume(int instantMaxVolume) {
        this.instantMaxVolume = instantMaxVolume;
    }

    public int getLongOnly() {
        return longOnly;
    }

    public void setLongOnly(int longOnly) {
        this.longOnly = longOnly;
    }

    public double getMarginDivider() {
        return marginDivider;
    }

    public void setMarginDivider(double marginDivider) {
        // Double.MAX_VALUE is treated as "no value", so the previous divider is kept. On a new
        // object that divider is 0.
        if(Double.MAX_VALUE == marginDivider){
            return;
        }
        this.marginDivider = marginDivider;
    }

    public double getMarginHedged() {
        return marginHedged;
    }

    public void setMarginHedged(double marginHedged) {
        this.marginHedged = marginHedged;
    }

    public int getMarginHedgedStrong() {
        return marginHedgedStrong;
    }

    public void setMarginHedgedStrong(int marginHedgedStrong) {
        this.marginHedgedStrong = marginHedgedStrong;
    }

    public double getMarginInitial() {
        return marginInitial;
    }

    public void setMarginInitial(double marginInitial) {
        this.marginInitial = marginInitial;
    }

    /**
     * When no rates were set, returns a fresh two-element array of zeros, so callers can read
     * index 0 and 1 safely. The stored array itself is returned otherwise.
     */
    public double[] getMarginRatesInitial() {
        if(this.marginRatesInitial == null){
            return new double[2];
        }
        return marginRatesInitial;
    }

    public void setMarginRatesInitial(double[] marginRatesInitial) {
        this.marginRatesInitial = marginRatesInitial;
    }

    /**
     * When no rates were set, returns an empty array, unlike getMarginRatesInitial, so callers
     * must check the length before indexing.
     */
    public double[] getMarginRatesMaintenance() {
        if(this.marginRatesMaintenance == null){
            return new double[0];
        }
        return marginRatesMaintenance;
    }

    public void setMarginRatesMaintenance(double[] marginRatesMaintenance) {
        this.marginRatesMaintenance = marginRatesMaintenance;
    }

    public double getMarginMaintenance() {
        return marginMaintenance;
    }

    public void setMarginMaintenance(double marginMaintenance) {
        this.marginMaintenance = marginMaintenance;
    }

    public int getMarginMode() {
        return marginMode;
    }

    public void setMarginMode(int marginMode) {
        this.marginMode = marginMode;
    }

    public String getMarginCurrency() {
        return marginCurrency;
    }

    public void setMarginCurrency(String marginCurrency) {
        this.marginCurrency = marginCurrency;
    }

    public double getMultipy() {
        return multipy;
    }

    public void setMultipy(double multipy) {
        this.multipy = multipy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProfitMode() {
        return profitMode;
    }

    public void setProfitMode(int profitMode) {
        this.profitMode = profitMode;
    }

    public int getQuotesDelay() {
        return quotesDelay;
    }

    public void setQuotesDelay(int quotesDelay) {
        this.quotesDelay = quotesDelay;
    }

    public int getRealtime() {
        return realtime;
    }

    public void setRealtime(int realtime) {
        this.realtime = realtime;
    }

    public int getSpreadBalance() {
        return spreadBalance;
    }

    public void setSpreadBalance(int spreadBalance) {
        this.spreadBalance = spreadBalance;
    }

    public double getStopsLevel() {
        return stopsLevel;
    }

    public void setStopsLevel(double stopsLevel) {
        this.stopsLevel = stopsLevel;
    }

    public int getSwapEnable() {
        return swapEnable;
    }

    public void setSwapEnable(int swapEnable) {
        this.swapEnable = swapEnable;
    }

    public double getSwapLong() {
        return swapLong;
    }

    public void setSwapLong(double swapLong) {
        this.swapLong = swapLong;
    }

    public int getSwapOpenprice() {
        return swapOpenprice;
    }

    public void setSwapOpenprice(int swapOpenprice) {
        this.swapOpenprice = swapOpenprice;
    }

    public int getSwapRollover3Days() {
        return swapRollover3Days;
    }

    public void setSwapRollover3Days(int swapRollover3Days) {
        this.swapRollover3Days = swapRollover3Days;
    }

    public double getSwapShort() {
        return swapShort;
    }

    public void setSwapShort(double swapShort) {
        this.swapShort = swapShort;
    }

    public int getSwapType() {
        return swapType;
    }

    public void setSwapType(int swapType) {
        this.swapType = swapType;
    }

    public int getSwapVariationMargin() {
        return swapVariationMargin;
    }

    public void setSwapVariationMargin(int swapVariationMargin) {
        this.swapVariationMargin = swapVariationMargin;
    }

    public double getTickSize() {
        return tickSize;
    }

    public void setTickSize(double tickSize) {
        this.tickSize = tickSize;
    }

    public double getTickValue() {
        return tickValue;
    }

    public void setTickValue(double tickValue) {
        this.tickValue = tickValue;
    }

    public int getTrade() {
        return trade;
    }

    public void setTrade(int trade) {
        this.trade = trade;
    }

    public long getValueDate() {
        return valueDate;
    }

    public void setValueDate(long valueDate) {
        this.valueDate = valueDate;
    }

    public long getStarting() {
        return starting;
    }

    public void setStarting(long starting) {
        this.starting = starting;
    }

    //
    // 兑换率（也有可能是负数）
    //
    // A: 1 XXX = ? 外币 (例如:CNY)
    // B: 1 外币 = ? XXX (例如: CNY)
    // A和B互为倒数
    private double getMarginRate() {
        // Reading the list may trigger the margin conversion lookup. The result is only ever 1 or
        // 0: it is 1 as soon as any listed symbol has a null name or the same name as this symbol,
        // and 0 when the list is empty or nothing matches.
        List<WtSymbol> symbols = getMarginExchangeSymbol();
        if (symbols.isEmpty()) {
            return 0.0;
        }
        // 所有匹配的报价都按1处理
        for (WtSymbol wtSymbol : symbols) {
            if (wtSymbol.getSymbol() == null || wtSymbol.getSymbol().equals(getSymbol())) {
                return 1;
            }

        }
        return 0.0;
    }

    /**
     * Profit modes 0 and 1 use point times contract size, so a point of 0.00001 with a contract
     * size of 100000 gives 1.0. Mode 2 uses point divided by tick size, times tick value, so point
     * 0.01, tick size 0.25 and tick value 12.5 give 0.5. Any other mode gives 0.0.
     */
    private double getPointValue() {

        if(getProfitMode()==0){
            return getPoint()*getContractSize();
        }else if(getProfitMode() == 1){
            return getPoint()*getContractSize();
        }else if(getProfitMode() == 2){
            // A zero tick size returns 0.0 before dividing, because a double division by zero
            // would produce Infinity or NaN.
            if(getTickSize() == 0){
                return 0.0;
            }
            return getPoint()/getTickSize()*getTickValue();
        }
        return 0.0;
    }

    /**
     * In mode 0 the unit is the three characters at index 3 to 5 of the symbol, so "EURUSD" gives
     * "USD". Modes 1 and 2 use the currency field, which may be null. Any other mode, or a null or
     * short symbol that makes substring throw, yields "".
     */
    private String getPointValueUnit(){
        try {
            int profitMode = getProfitMode();
            String pointValueUnit = "";
            if(profitMode == 0){
                pointValueUnit = getSymbol().substring(3,6);
            }else if(profitMode == 1 || profitMode == 2){
                pointValueUnit = getCurrency();
            }
            return pointValueUnit;
        }catch (Exception e){
        }
        return "";
    }

    /**
     * Reads the timestamp of the current quote without checking hasQuote first.
     */
    public long getLastQuoteTime(){
        return getWtSymbolMarket().getCurrentQuote().getTimestamp();
    }

    public long getLiveServerNowSec(){
        return getWtSymbolMarket().getLiveServerNowSec();
    }

    public double getLotMin() {
        return lotMin;
    }

    public void setLotMin(double lotMin) {
        this.lotMin = lotMin;
    }

    public double getLotMax() {
        return lotMax;
    }

    public void setLotMax(double lotMax) {
        this.lotMax = lotMax;
    }

    public double getLotStep() {
        return lotStep;
    }

    public void setLotStep(double lotStep) {
        this.lotStep = lotStep;
    }

    /**
     * Creates the market holder on first use, so this getter never returns null and quote readers
     * can call it without their own null check. It is not synchronized.
     */
    public WtSymbolMarket getWtSymbolMarket() {

        if (wtSymbolMarket == null) {
            wtSymbolMarket = new WtSymbolMarket();
        }

        return wtSymbolMarket;
    }

    public void setWtSymbolMarket(WtSymbolMarket wtSymbolMarket) {
        this.wtSymbolMarket = wtSymbolMarket;
    }

    /**
     * 更新盈亏转换货币对
     */
    public List<WtSymbol> getProfitExchangeSymbol() {

        // Step one tries a direct pair between the account currency and the profit currency. In
        // profit mode 0 the profit currency is the first three letters of the symbol, so "EURUSD"
        // gives "EUR"; in other modes it is the currency field. If substring throws, the currency
        // field is kept.
        if (profitExchangeSymbol.isEmpty()) {
            String exchangeSymbol;
            String currency = getCurrency();
            // fix mt4: profit currency

            if (getProfitMode() == 0){
                try {
                    currency = getSymbol().substring(0,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            exchangeSymbol = currency;
            // Arguments are the account currency, then the profit currency. A null result leaves
            // the list empty, which sends the code to the USD route below.
            WtSymbol wtSymbol = SymbolManager.findSuffixMatch(TCLoginHelper.getCurrency(), exchangeSymbol);

            if (wtSymbol != null) {
                profitExchangeSymbol.add(wtSymbol);
            }
        }
        // Fallback route through USD. Each leg is added only if found, so the list can end up with
        // zero, one or two symbols. Because an empty list is not cached, the lookup is repeated on
        // the next call.
        if (profitExchangeSymbol.isEmpty()) {
            String currency = getCurrency();
            // fix mt4: profit currency
            if (getProfitMode() == 0){
                try {
                    currency = getSymbol().substring(0,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String accountCurrency = TCLoginHelper.getCurrency();
            String usdCcy = "USD";
            WtSymbol wtSymbol1 = SymbolManager.findSuffixMatch(usdCcy, currency);

            if (wtSymbol1 != null) {
                profitExchangeSymbol.add(wtSymbol1);
            }
            WtSymbol wtSymbol2 = SymbolManager.findSuffixMatch(accountCurrency, usdCcy);

            if (wtSymbol2 != null) {
                profitExchangeSymbol.add(wtSymbol2);
            }
        }
        // Returns the internal cached list itself, not a copy, so changes made by callers change
        // the cache.
        return profitExchangeSymbol;
    }

    /**
     * Stores the list as given. An empty list makes the next getter call rebuild it; the list must
     * not be null, because the getter calls isEmpty on it.
     */
    public void setProfitExchangeSymbol(List<WtSymbol> profitExchangeSymbol) {
        this.profitExchangeSymbol = profitExchangeSymbol;
    }

    public void setContractExchangeMarginSymbol(List<WtSymbol> contractExchangeMarginSymbol) {
        this.contractExchangeMarginSymbol = contractExchangeMarginSymbol;
    }

    /**
     * 更新保证金转换货币对
     */
    public synchronized List<WtSymbol> getMarginExchangeSymbol() {

        // Same two-step lookup as for profit, keyed by the margin currency. The method is
        // synchronized with setMarginExchangeSymbol, so a fill cannot interleave with a
        // replacement.
        if (marginExchangeSymbol.isEmpty()) {

            String margincurrency = getMarginCurrency();
            WtSymbol wtSymbol = SymbolManager.findSuffixMatch(TCLoginHelper.getCurrency(), margincurrency);
            if (wtSymbol != null) {
                marginExchangeSymbol.add(wtSymbol);
            }
        }

        // Fallback through USD: margin currency to USD, then USD to account currency. A missing
        // leg is just left out.
        if (marginExchangeSymbol.isEmpty()) {
            // 经由USD转换
            String margincurrency = getMarginCurrency();
            String usdCcy = "USD";
            String accountCurrency = TCLoginHelper.getCurrency();

            WtSymbol wtSymbol1 = SymbolManager.findSuffixMatch(usdCcy, margincurrency);

            if (wtSymbol1 != null) {
                marginExchangeSymbol.add(wtSymbol1);
            }

            WtSymbol wtSymbol2 = SymbolManager.findSuffixMatch(accountCurrency, usdCcy);

            if (wtSymbol2 != null) {
                marginExchangeSymbol.add(wtSymbol2);
            }
        }
        // Returns a copy, so callers cannot change the cached list. getMarginRate relies on this
        // getter.
        return new ArrayList<WtSymbol>(marginExchangeSymbol);
    }

    public synchronized void setMarginExchangeSymbol(List<WtSymbol> marginExchangeSymbol) {
        // Copies the given list, so later changes by the caller do not reach the cache. Passing
        // null throws a NullPointerException from the ArrayList constructor.
        this.marginExchangeSymbol = new ArrayList<>(marginExchangeSymbol);
    }

    public WtChart getWtChart() {
        return wtChart;
    }

    public void setWtChart(WtChart wtChart) {
        this.wtChart = wtChart;
    }

    public List<String> getSearchTerms() {
        // Returns the internal list directly. setSearchTerms always replaces it with a copy.
        return searchTerms;
    }

    public void setSearchTerms(List<String> searchTerms) {
        // A null argument becomes an empty list, so getSearchTerms never returns null through this
        // setter.
        this.searchTerms = searchTerms == null ? new ArrayList<>() : new ArrayList<>(searchTerms);
    }

    /**
     * A previous close of 0 means there is no reference price, so "--" is returned. Otherwise the
     * change is formatted with this symbol's digits, and "+" is added only when the change is
     * above zero.
     */
    public String getChangeString() {
        if (getWtSymbolMarket().getYesterdayClosePrice() == 0) {
            return "--";
        }
        double change = this.getWtSymbolMarket().getChange();
        String text = DecimalFormatHelper.formatFixedRounded(change, this.getDigits());
        if (change > 0) {
            text = "+" + text;
        }
        return text;
    }

    /**
     * changePercent is a fraction, so it is scaled by 100 and shown with two decimals: 0.0125
     * becomes "+1.25%". Zero and negative values get only the "%" suffix. A previous close of 0
     * gives "--".
     */
    public String getChangePercentString() {
        if (getWtSymbolMarket().getYesterdayClosePrice() == 0) {
            return "--";
        }
        double changePercent = getWtSymbolMarket().getChangePercent();
        String text = DecimalFormatHelper.formatFixedRounded(changePercent * 100d, 2);
        if (changePercent > 0) {
            text = "+" + text + "%";
        } else {
            text = text + "%";
        }
        return text;
    }

    public boolean isContainsInOptional() {
        return containsInOptional;
    }

    public void setContainsInOptional(boolean containsInOptional) {
        this.containsInOptional = containsInOptional;
    }

    public TCSessions[] getSessions() {
        return sessions;
    }

    /**
     * 获取与盈利币种有关的标的报价
     */
    public List<WtSymbol> getContractExchangeMarginSymbol() {

        // First works out the profit currency to test whether any conversion is needed. Here mode
        // 0 takes the first three letters only when the symbol is at least six characters long;
        // otherwise the currency field is used.
        String profitCurrency = getCurrency();
        // fix mt4: profit currency
        if(getProfitMode() == 0){
            if (getSymbol()!=null&&getSymbol().length() >= 6){
                profitCurrency = getSymbol().substring(0,3);
            }
        }

        String marginCurrency = getMarginCurrency();
        // profit currency == margin currency, not have this symbol
        if(profitCurrency != null && profitCurrency.equals(marginCurrency)){
            return Collections.emptyList();
        }

        // Direct pair from the profit currency to the margin currency. Here the profit currency is
        // recomputed with the try/catch form used by the other lookups.
        if(contractExchangeMarginSymbol.isEmpty()){
            // profit currency --> margin currency
            profitCurrency = getCurrency();
            if(getProfitMode() ==0){
                try {
                    profitCurrency = getSymbol().substring(0,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WtSymbol wtSymbol = SymbolManager.findSuffixMatch(profitCurrency, getMarginCurrency());
            if(wtSymbol != null){
                contractExchangeMarginSymbol.add(wtSymbol);
            }
        }
        // Fallback through USD: profit currency to USD, then USD to margin currency. As elsewhere,
        // a missing leg is left out and an empty result is looked up again on the next call.
        if(contractExchangeMarginSymbol.isEmpty()){

            profitCurrency = getCurrency();
            if(getProfitMode() ==0){
                try {
                    profitCurrency = getSymbol().substring(0,3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // profit currency --> USD --> margin currency
            String usdCcy = "USD";
            WtSymbol wtSymbol1 = SymbolManager.findSuffixMatch(usdCcy, profitCurrency);

            if (wtSymbol1 != null) {
                contractExchangeMarginSymbol.add(wtSymbol1);
            }
            WtSymbol wtSymbol2 = SymbolManager.findSuffixMatch(getMarginCurrency(), usdCcy);
            if (wtSymbol2 != null) {
                contractExchangeMarginSymbol.add(wtSymbol2);
            }
        }
        // Returns the internal cached list itself, unlike getMarginExchangeSymbol, which returns a
        // copy.
        return contractExchangeMarginSymbol;
    }

    /**
     * Builds a new map on each call. marginRatesInitial goes through its getter, so it is never
     * null. The trade field is sent as "tradeMode" and the previous close as "prevClose". Calling
     * getWtSymbolMarket here creates the market holder if it is absent. None of the three
     * conversion lookups is triggered.
     */
    public Map<String, Object> serializeToFlutterMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("symbolType", getSymbolType());
        result.put("symbol", getSymbol());
        result.put("symbolCode", getSymbolCode());
        result.put("standardCode", getStandardCode());
        result.put("digits", getDigits());
        result.put("type", getType());
        result.put("count", getCount());
        result.put("point", getPoint());
        result.put("askTickvalue", getAskTickvalue());
        result.put("bidTickvalue", getBidTickvalue());
        result.put("contractSize", getContractSize());
        result.put("currency", getCurrency());
        result.put("marginCurrency", getMarginCurrency());
        result.put("marginMode", getMarginMode());
        result.put("marginInitial", getMarginInitial());
        result.put("marginDivider", getMarginDivider());
        result.put("marginRatesInitial", getMarginRatesInitial());
        result.put("name", getName());
        result.put("searchTerms", getSearchTerms());
        result.put("profitMode", getProfitMode());
        result.put("tickSize", getTickSize());
        result.put("tickValue", getTickValue());
        result.put("tradeMode", getTrade());
        result.put("prevClose", getWtSymbolMarket().getYesterdayClosePrice());
        // Derived values: the point value and its unit follow the profit-mode rules of
        // getPointValue and getPointValueUnit, so an unknown mode yields 0.0 and "".
        result.put("pointValue", getPointValue());
        result.put("pointValueUnit", getPointValueUnit());
        result.put("lotMin",this.getLotMin());
        result.put("lotMax",this.getLotMax());
        result.put("lotStep",this.getLotStep());
        result.put("containsInOptional", isContainsInOptional());
        // The market holder is nested as its own serialized map rather than as an object
        // reference.
        result.put("wtSymbolMarket",getWtSymbolMarket().serializeToFlutterMap());
        return result;
    }
}
