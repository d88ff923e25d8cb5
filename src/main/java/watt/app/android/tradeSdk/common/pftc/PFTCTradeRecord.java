/*
 * Collects one trade order's data into a serializable object of plain fields, filled by one of
 * four constructors. One constructor copies an MT4Def.MT4TradeRecord field for field. Another
 * reads a y_2, and another reads a v_2 whose f() value decides whether t() counts as open or close
 * time. The last combines a v_2 with a list of v_2 records by summing and averaging. Each field
 * then has a getter and a setter, so the values can be read or overwritten after construction.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;
import java.util.List;

import watt.app.android.tradeSdk.websocketmt5.type.c_2;
import watt.app.android.tradeSdk.websocketmt5.type.v_2;
import watt.app.android.tradeSdk.websocketmt5.type.y_2;
import watt.app.mt4sdk.MT4Def;

/**
 * Every field is protected and can be changed through a setter. There is no no-argument
 * constructor, so an instance can only be made from one of the four source record types.
 */
public class PFTCTradeRecord implements Serializable
{
    protected long order;         // 订单号
    protected int login;          // 用户id
    protected String symbol;      // 产品代码
    protected int digits;         // 产品小数位数
    /**
     * The v_2 constructor may swap the values 0 and 1 here after conversion, so cmd does not
     * always equal c_2.b of the source.
     */
    protected int cmd;            // 订单类型
    /**
     * Copied unchanged from the MT4 record, but passed through c_2.k in the y_2 and v_2 paths, so
     * the unit depends on the constructor used.
     */
    protected int volume;         // 手数
    protected long open_time;     // 开仓时间
    protected double open_price;  // 开仓价格
    protected double sl;          // 止损
    protected double tp;          // 止盈
    protected long close_time;    // 平仓时间
    /**
     * Filled through a byte cast in the y_2 and v_2 paths, so source values outside -128 to 127 do
     * not survive intact.
     */
    protected byte reason;        // 平仓理由
    protected double commission;  // 手续费
    protected double commission_agent;  // 代理手续费
    protected double storage;     // 库存费
    protected double close_price; // 平仓价格
    protected double profit;      // 利润
    protected String comment;     // 备注
    protected double margin_rate; // 保证金汇率
    /**
     * In the single v_2 constructor this takes the same t() value that becomes either open_time or
     * close_time. The y_2 and list constructors leave it at 0.
     */
    protected long timestamp;
    protected long expiration;      // 过期时间
    protected int state;            // 订单状态
    protected int gw_volume;        // 网关交易量
    protected byte[] conv_reserv;   // 转换保留信息
    protected double[] conv_rate;   // 转换汇率
    protected double taxes;         // 税
    protected int magic;            // magic
    protected int gw_order;         // 网关订单号
    protected int activation;       // 激活类型
    protected short gw_open_price;  // 网关开仓价
    protected short gw_close_price; // 网关平仓价

    /**
     * Copies all thirty-one fields one to one with no conversion. This is the only constructor
     * that fills state, gw_volume, conv_reserv, conv_rate, taxes, magic, gw_order, activation and
     * the two gateway prices.
     */
    public PFTCTradeRecord(MT4Def.MT4TradeRecord mt4TradeRecord) {
        // 订单号
        order  = mt4TradeRecord.getOrder();

        // 用户id
        login = mt4TradeRecord.getLogin();

        // 产品代码
        symbol = mt4TradeRecord.getSymbol();

        // 产品小数位数
        digits = mt4TradeRecord.getDigits();

        // 订单类型
        cmd = mt4TradeRecord.getCmd();

        // 手数
        volume = mt4TradeRecord.getVolume();

        // 开仓时间
        open_time = mt4TradeRecord.getOpen_time();

        // 开仓价格
        open_price = mt4TradeRecord.getOpen_price();

        // 止损
        sl = mt4TradeRecord.getSl();

        // 止盈
        tp = mt4TradeRecord.getTp();

        // 平仓时间
        close_time = mt4TradeRecord.getClose_time();

        // 平仓理由
        reason = mt4TradeRecord.getReason();

        // 手续费
        commission = mt4TradeRecord.getCommission();

        // 代理手续费
        commission_agent = mt4TradeRecord.getCommission_agent();

        // 库存费
        storage = mt4TradeRecord.getStorage();

        // 平仓价格
        close_price = mt4TradeRecord.getClose_price();

        // 利润
        profit = mt4TradeRecord.getProfit();

        // 备注
        comment = mt4TradeRecord.getComment();

        // 保证金汇率
        margin_rate = mt4TradeRecord.getMargin_rate();

        // timestamp
        timestamp = mt4TradeRecord.getTimestamp();

        // 过期时间
        expiration = mt4TradeRecord.getExpiration();

        // 订单状态
        state = mt4TradeRecord.getState();

        // 网关交易量
        gw_volume = mt4TradeRecord.getGw_volume();

        // 转换保留信息
        conv_reserv = mt4TradeRecord.getConv_reserv();

        // 转换汇率
        conv_rate = mt4TradeRecord.getConv_rates();

        // 税
        taxes = mt4TradeRecord.getTaxes();

        // magic
        magic = mt4TradeRecord.getMagic();

        // 网关订单号
        gw_order = mt4TradeRecord.getGw_order();

        // 激活类型
        activation = mt4TradeRecord.getActivation();

        // 网关开仓价
        gw_open_price = mt4TradeRecord.getGw_open_price();

        // 网关平仓价
        gw_close_price = mt4TradeRecord.getGw_close_price();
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
     * Returns the stored array reference itself, so writing into the result changes this record's
     * rates.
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

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getConv_rate.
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

    /**
     * Fills only the order, price, stop and time fields from the y_2 source. Commission, agent
     * commission, storage, profit and timestamp stay at 0, and close_time is fixed at 0. The cmd
     * and volume values go through c_2.c and c_2.k, and login is narrowed to int by a cast.
     */
    public PFTCTradeRecord(y_2 mt5Record){
        //order:订单号
        this.order = mt5Record.d();

        //login:用户号
        this.login = (int) mt5Record.c();

        //symbol:产品
        this.symbol = mt5Record.m();

        //digit:小数点位数
        this.digits = mt5Record.b();

        //cmd:订单类型
        this.cmd = c_2.c(mt5Record.p());

        //volume:交易量
        this.volume = c_2.k(mt5Record.q());

        //openTime:开仓时间
        this.open_time = mt5Record.o();

        //openPrice:开仓价
        this.open_price = mt5Record.g();

        //sl:止损
        this.sl = mt5Record.h();

        //tp:止盈
        this.tp = mt5Record.i();

        //close_time:平仓时间
        this.close_time = 0;

        //expiration:失效日期
        this.expiration = mt5Record.n();

        //reason
        this.reason = (byte) mt5Record.k();

        //close_price:平仓价
        this.close_price = mt5Record.f();

        //comment:备注
        this.comment = mt5Record.a();

        //MarginRate:保证金汇率
        this.margin_rate = mt5Record.j();
    }

    /**
     * Builds a record from a single v_2 whose f() value chooses the layout. When f() is 0, t() is
     * the open time and j() the open price. When f() is 1, t() is the close time, prices swap and
     * cmd 0/1 is reversed. The later block at the end overrides the early open_time and close_time
     * choices.
     */
    public PFTCTradeRecord(v_2 mt5Record){
        //order
        this.order = mt5Record.i();

        //login
        this.login = (int) mt5Record.g();

        //symbol
        this.symbol = mt5Record.s();

        //digit
        this.digits = mt5Record.e();

        //cmd
        this.cmd = c_2.b(mt5Record.a());

        //volume
        this.volume = c_2.k(mt5Record.u());

        //openTime
        if (mt5Record.f()==0){
            // A zero f() means t() is read as the opening moment, and any other value leaves
            // open_time at 0.
            this.open_time = mt5Record.t();
        }else{
            this.open_time = 0;
        }

        //openPrice
        this.open_price = mt5Record.j();

        //sl
        this.sl = mt5Record.l();

        //tp
        this.tp = mt5Record.m();

        //close_time
        if (mt5Record.f()==0){
            // This mirrors the open_time choice, so exactly one of the two times holds t() after
            // these steps.
            this.close_time = 0;
        }else{
            this.close_time = mt5Record.t();
        }

        //reason
        this.reason = (byte) mt5Record.p();

        //commission
        this.commission = mt5Record.c();

        //commission_agent
        this.commission_agent = mt5Record.q();

        //storage
        this.storage = mt5Record.r();

        //close_price
        this.close_price = mt5Record.k();

        //profit
        this.profit = mt5Record.n();

        //comment
        this.comment = mt5Record.b();

        //MarginRate
        this.margin_rate = mt5Record.o();

        //timestamp
        this.timestamp = mt5Record.t();

        // Reassigns the four price and time fields. For f() 0 the result matches the earlier steps
        // and clears close_price. Any f() other than 0 or 1 falls through, which keeps open_price
        // j(), close_price k(), open_time 0 and close_time t().
        if (mt5Record.f() == 0) {
            this.open_price = mt5Record.j();
            this.open_time = mt5Record.t();
            this.close_price = 0;
            this.close_time = 0 ;
        }else if (mt5Record.f() == 1) {
            // closing record: reverse buy/sell and swap open/close prices
            if (this.cmd == 0) {
               // For example, a source with cmd 0 and f() 1 ends with cmd 1, and cmd 1 ends with
               // 0. Other cmd values are left as converted.
               this.cmd = 1 ;
           }else if (this.cmd == 1) {
               this.cmd =0 ;
           }
            // In this branch k(), which the earlier steps store as close price, becomes the open
            // price, and j() moves to close price.
            this.open_price = mt5Record.k();
            this.open_time =0 ;
            this.close_price = mt5Record.j();
            this.close_time = mt5Record.t();
        }

    }

    /**
     * Takes identity, stops and comment from v_2_sol and the amounts from the list. Profit,
     * commission and quantity are summed, and close price is averaged over the list. When the list
     * has a last element, its stops, non-empty comment and t() replace the values from v_2_sol.
     */
    public PFTCTradeRecord(v_2 v_2_sol, List<v_2> mt5Record){
        //order
        this.order = v_2_sol.i();

        //login
        this.login = (int) v_2_sol.g();

        //symbol
        this.symbol = v_2_sol.s();

        //digit
        this.digits = v_2_sol.e();

        //cmd
        this.cmd = c_2.b(v_2_sol.a());

        //openTime
        this.open_time = v_2_sol.t();

        //openPrice
        this.open_price = v_2_sol.j();

        //sl
        this.sl = v_2_sol.l();

        //tp
        this.tp = v_2_sol.m();

        //reason
        this.reason = (byte) v_2_sol.p();

        //commission_agent
        this.commission_agent = v_2_sol.q();

        //storage
        this.storage = v_2_sol.r();

        //comment
        this.comment = v_2_sol.b();

        //MarginRate
        this.margin_rate = v_2_sol.o();

        // These are running totals over the list. closePrice holds a sum, not a price, until it is
        // divided below.
        double profit = 0;
        double closePrice = 0;
        long quantity =0;
        double summaryFee = 0;
        for (v_2 record :mt5Record) {
            profit =profit + record.n();
            closePrice = closePrice + record.j();
            quantity = quantity + record.u();
            summaryFee = summaryFee + record.c();
        }
        // The summed u() quantities are converted once, after the loop, rather than per record.
        this.volume = c_2.k(quantity);
        this.profit = profit;
        // This is temporarily the sum of j() values. With an empty list it stays 0, as do profit
        // and commission.
        this.close_price = closePrice;
        this.commission = summaryFee;

        // A non-empty list divides the sum by the count, for example j() values 1.10 and 1.20 give
        // 2.30 / 2 = 1.15. The check prevents a zero divisor.
        if (!mt5Record.isEmpty()) {
            // average close price; stops, comment and close time from the last record
            this.close_price = closePrice/mt5Record.size();

            // This takes the last element by list position, so the caller's ordering decides which
            // record supplies the final stops and close time.
            v_2 endRecord = mt5Record.get(mt5Record.size()-1);
            if (endRecord != null) {
                this.sl =  endRecord.l();
                this.tp = endRecord.m();

                // A null or empty comment on the last record keeps the comment taken from v_2_sol.
                if (endRecord.b() != null && endRecord.b().length()>0) {
                    this.comment = endRecord.b();
                }

                // Without a non-null last element, close_time keeps its default 0.
                this.close_time = endRecord.t();

            }
        }

    }


}
