/*
 * Holds one trade, order or symbol entry in a single flat shape, whatever source it was built
 * from. Each constructor copies from one source type. MT4Def.MT4TradeRecord and Position map field
 * for field, while SymbolDetail and OrderInfo go through TradeConverter for type and volume codes
 * and derive prices, lots and times. Fields a constructor does not assign keep Java defaults (0 or
 * null), so callers must know which source built a record before trusting fields such as profit,
 * state or conv_rate. After construction the public setters can overwrite any field except the two
 * mt5 margin values, which only constructors set.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;
import java.util.List;

import app.model.Position;

import watt.app.android.tradeSdk.mt5.def.mt5.OrderInfo;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolDetail;
import watt.app.mt4sdk.MT4Def;

public class TCTradeRecord implements Serializable {
    protected long order;
    /**
     * Built from OrderInfo this holds the position id, and from SymbolDetail the parent id, each
     * narrowed to int.
     */
    protected int login;
    protected String symbol;
    protected int digits;
    /**
     * The OrderInfo constructors store the toMt4OrderType result here; the SymbolDetail one stores
     * the toMt5OrderType result, which always equals its input.
     */
    protected int cmd;
    /**
     * Hundredths of a lot when set through TradeConverter.toLots (1.5 lots is 150); the MT4 and
     * Position constructors copy the source value as given.
     */
    protected int volume;
    protected long open_time;
    protected int state;
    protected double open_price;
    protected double sl;
    protected double tp;
    protected long close_time;
    protected int gw_volume;
    protected long expiration;
    protected byte reason;
    protected byte[] conv_reserv;
    protected double[] conv_rate;
    protected double commission;
    protected double commission_agent;
    protected double storage;
    protected double close_price;
    protected double profit;
    protected double taxes;
    protected int magic;
    protected String comment;
    protected int gw_order;
    protected int activation;
    protected short gw_open_price;
    protected short gw_close_price;
    protected double margin_rate;
    protected long timestamp;
    /**
     * Whole lots as an unrounded double (raw volume / 1e8), kept beside the hundredths in volume;
     * stays 0.0 unless a SymbolDetail with a listed margin mode or a single OrderInfo built the
     * record.
     */
    protected double mt5MarginLots;
    /**
     * Assigned only by the SymbolDetail constructor; 0.0 for every other source.
     */
    protected double mt5PendingMarginPrice;

    /**
     * Copies every field except the two mt5 margin values from the record; the arrays are stored
     * as the record returns them.
     */
    public TCTradeRecord(MT4Def.MT4TradeRecord record) {
        order = record.getOrder();
        login = record.getLogin();
        symbol = record.getSymbol();
        digits = record.getDigits();
        cmd = record.getCmd();
        volume = record.getVolume();
        open_time = record.getOpen_time();
        state = record.getState();
        open_price = record.getOpen_price();
        sl = record.getSl();
        tp = record.getTp();
        close_time = record.getClose_time();
        gw_volume = record.getGw_volume();
        expiration = record.getExpiration();
        reason = record.getReason();
        conv_reserv = record.getConv_reserv();
        conv_rate = record.getConv_rates();
        commission = record.getCommission();
        commission_agent = record.getCommission_agent();
        storage = record.getStorage();
        close_price = record.getClose_price();
        profit = record.getProfit();
        taxes = record.getTaxes();
        magic = record.getMagic();
        comment = record.getComment();
        gw_order = record.getGw_order();
        activation = record.getActivation();
        gw_open_price = record.getGw_open_price();
        gw_close_price = record.getGw_close_price();
        margin_rate = record.getMargin_rate();
        timestamp = record.getTimestamp();
    }

    /**
     * Same field-for-field copy from a Position, with its ticket as order; the mt5 margin values
     * stay 0.0.
     */
    public TCTradeRecord(Position position) {
        order = position.getTicket();
        login = position.getLogin();
        symbol = position.getSymbol();
        digits = position.getDigits();
        cmd = position.getCmd();
        volume = position.getVolume();
        open_time = position.getOpenTime();
        state = position.getState();
        open_price = position.getOpenPrice();
        sl = position.getStopLoss();
        tp = position.getTakeProfit();
        close_time = position.getCloseTime();
        gw_volume = position.getGwVolume();
        expiration = position.getExpiration();
        reason = position.getReason();
        conv_reserv = position.getConvReserv();
        conv_rate = position.getConvRates();
        commission = position.getCommission();
        commission_agent = position.getCommissionAgent();
        storage = position.getStorage();
        close_price = position.getClosePrice();
        profit = position.getProfit();
        taxes = position.getTaxes();
        magic = position.getMagic();
        comment = position.getComment();
        gw_order = position.getGwOrder();
        activation = position.getActivation();
        gw_open_price = position.getGwOpenPrice();
        gw_close_price = position.getGwClosePrice();
        margin_rate = position.getMarginRate();
        timestamp = position.getTimestamp();
    }

    /**
     * Fills only symbol-related fields. State, commission, commission_agent, storage, profit,
     * taxes, magic, activation, the gw_* fields and the conv arrays keep their defaults.
     */
    public TCTradeRecord(SymbolDetail detail) {
        order = detail.getId();
        login = (int)detail.getParentId();
        symbol = detail.getPath();
        digits = detail.getDigits();
        cmd = TradeConverter.toMt5OrderType(detail.getKind());
        // Example: a raw volume of 250000000 gives 250 here, and gives 2.5 in mt5MarginLots under
        // a listed margin mode.
        volume = TradeConverter.toLots(detail.getVolume());
        int marginMode = detail.getFlags();
        // For any other flag value mt5MarginLots keeps 0.0.
        if (marginMode == 1 || marginMode == 3 || marginMode == 8 || marginMode == 9) {
            mt5MarginLots = detail.getVolume() / 100000000.0;
        }
        {
            // Kinds 6 and 7 take the maximum price; every other kind takes the minimum.
            if (detail.getKind() == 6 || detail.getKind() == 7) {
                mt5PendingMarginPrice = detail.getMaxPrice();
            } else {
                mt5PendingMarginPrice = detail.getMinPrice();
            }
        }
        open_time = detail.getStartTime();
        // Kinds 2 to 7 take the minimum price. Other kinds, such as 0 or 1, take the price scale,
        // which also becomes close_price below.
        if (detail.getKind() == 2 || detail.getKind() == 4 || detail.getKind() == 6 || detail.getKind() == 3 || detail.getKind() == 5 || detail.getKind() == 7) {
            open_price = detail.getMinPrice();
        } else {
            open_price = detail.getPriceScale();
        }
        // For this source sl and tp carry tick size and contract size, not stop levels.
        sl = detail.getTickSize();
        tp = detail.getContractSize();
        // open_time, close_time and timestamp all receive the same start time.
        close_time = detail.getStartTime();
        expiration = detail.getEndTime();
        // The byte cast keeps only the low 8 bits of the level.
        reason = (byte)detail.getLevel();
        close_price = detail.getPriceScale();
        comment = detail.getDescription();
        margin_rate = detail.getMarginRate();
        timestamp = detail.getStartTime();
    }

    /**
     * Builds one record from a header order and a list of entries. The list must be non-null and
     * hold non-null entries, since each entry is read in the loop. This constructor leaves
     * timestamp at 0.
     */
    public TCTradeRecord(OrderInfo orderInfo, List<OrderInfo> orderInfoList) {
        order = orderInfo.getOrderId();
        login = (int)orderInfo.getPositionId();
        symbol = orderInfo.getSymbol();
        digits = orderInfo.getDigits();
        cmd = TradeConverter.toMt4OrderType(orderInfo.getType());
        open_time = orderInfo.getDoneTime();
        open_price = orderInfo.getPriceOpen();
        sl = orderInfo.getStopLoss();
        tp = orderInfo.getTakeProfit();
        reason = (byte)orderInfo.getReasonCode();
        commission_agent = orderInfo.getCommissionAgent();
        storage = orderInfo.getStorage();
        comment = orderInfo.getComment();
        margin_rate = orderInfo.getMarginRate();
        long totalVolume = 0;
        double totalProfit = 0;
        double totalClosePrice = 0;
        double totalCommission = 0;
        // Volume, profit and commission are sums over the list; the header's own values count only
        // if the header is also a list entry.
        for (OrderInfo info : orderInfoList) {
            totalVolume += info.getVolume();
            totalProfit += info.getProfit();
            // Open prices are summed here and averaged below; entries opened at 1.10 and 1.20 give
            // close_price 1.15.
            totalClosePrice += info.getPriceOpen();
            totalCommission += info.getCommission();
        }
        // With an empty list, volume, profit, commission and close_price all end at 0, sl, tp and
        // comment keep the header's values, and close_time stays 0.
        volume = TradeConverter.toLots(totalVolume);
        profit = totalProfit;
        close_price = totalClosePrice;
        commission = totalCommission;
        if (!orderInfoList.isEmpty()) {
            // average price over all entries; stops, comment and close time come from the last one
            close_price = totalClosePrice / orderInfoList.size();
            OrderInfo lastInfo = orderInfoList.get(orderInfoList.size() - 1);
            if (lastInfo != null) {
                sl = lastInfo.getStopLoss();
                tp = lastInfo.getTakeProfit();
                // A null or empty comment on the last entry leaves the header's comment in place.
                if (lastInfo.getComment() != null && !lastInfo.getComment().isEmpty()) {
                    comment = lastInfo.getComment();
                }
                close_time = lastInfo.getDoneTime();
            }
        }
    }

    /**
     * Builds a record from one OrderInfo; its state decides how prices and times are laid out. A
     * state other than 0 or 1 keeps the initial assignments, with open_time and close_time at 0
     * and close_price at the current price.
     */
    public TCTradeRecord(OrderInfo orderInfo) {
        order = orderInfo.getOrderId();
        login = (int)orderInfo.getPositionId();
        symbol = orderInfo.getSymbol();
        digits = orderInfo.getDigits();
        cmd = TradeConverter.toMt4OrderType(orderInfo.getType());
        volume = TradeConverter.toLots(orderInfo.getVolume());
        // Example: a volume of 150000000 gives 1.5 here, while volume holds 150.
        mt5MarginLots = orderInfo.getVolume() / 100000000.0;
        open_price = orderInfo.getPriceOpen();
        sl = orderInfo.getStopLoss();
        tp = orderInfo.getTakeProfit();
        reason = (byte)orderInfo.getReasonCode();
        commission = orderInfo.getCommission();
        commission_agent = orderInfo.getCommissionAgent();
        storage = orderInfo.getStorage();
        close_price = orderInfo.getPriceCurrent();
        profit = orderInfo.getProfit();
        comment = orderInfo.getComment();
        margin_rate = orderInfo.getMarginRate();
        timestamp = orderInfo.getDoneTime();
        // State 0 keeps the open fields and clears close_price and close_time, overriding the
        // current price set above.
        if (orderInfo.getState() == 0) {
            open_price = orderInfo.getPriceOpen();
            open_time = orderInfo.getDoneTime();
            close_price = 0;
            close_time = 0;
        } else if (orderInfo.getState() == 1) {
            // entry 1: buy/sell and open/close prices are swapped
            if (cmd == 0) {
                cmd = 1;
            } else if (cmd == 1) {
                cmd = 0;
            }
            // Example: a buy (0) opened at 1.10 with current price 1.12 becomes a sell (1) with
            // open_price 1.12 and close_price 1.10.
            open_price = orderInfo.getPriceCurrent();
            // open_time is cleared, so only close_time carries the done time.
            open_time = 0;
            close_price = orderInfo.getPriceOpen();
            close_time = orderInfo.getDoneTime();
        }
        // A state-0 entry always ends with commission 0; other states keep the source commission.
        if (orderInfo.getState() == 0) {
            commission = 0;
        }
    }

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

    /**
     * Returns the stored array itself, so a caller's changes reach this record.
     */
    public double[] getConv_rate() {
        return conv_rate;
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

    /**
     * No setter exists, so the value fixed by the constructor stays for the record's life.
     */
    public double getMt5MarginLots() {
        return mt5MarginLots;
    }

    public double getMt5PendingMarginPrice() {
        return mt5PendingMarginPrice;
    }

    public double getOpen_price() {
        return open_price;
    }

    public long getOpen_time() {
        return open_time;
    }

    public long getOrder() {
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

    /**
     * Only the MT4 record and Position constructors assign state; other sources read 0 until
     * setState is called.
     */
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

    /**
     * From a SymbolDetail this is the start time and from a single OrderInfo the done time; the
     * list constructor leaves it 0.
     */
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

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setConv_rate(double[] conv_rate) {
        this.conv_rate = conv_rate;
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

    public void setOrder(long order) {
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
