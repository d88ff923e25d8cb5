/*
 * Holds one trade order, open or closed, as plain fields filled through setters. Live figures are
 * read on demand rather than stored: getWtSymbol resolves the symbol by name through
 * SymbolManager, and getCurrentPrice, getNowPrice and calculateProfit read bid or ask from that
 * symbol's current quote. Side is derived from cmd in isBuy, and the close reason is parsed from
 * the comment text. calculateProfit has to be called again after quotes change for getProfiting to
 * follow them.
 */
package watt.app.android.bean;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.utils.TradeMarginCalculator;

/**
 * 交易位置类(包括活动定单,历史订单)
 */
public class WtTradeRecord extends BaseBean {

	private int activation;
	private double ask;

	private double bin;
	private boolean buy_order;
	private double closePrice;
	private long closeTime;
	private int cmd;
	private String comment;
	private double commission;

	private double commissionAgent;

	private int convRatesCount;
	/**
	 * convRatesCount is stored separately and is not checked against this list's size.
	 */
	private List<Double> convRatesList;
	/**
	 * Starts at -1, unlike the other numeric fields, which start at 0.
	 */
	private int coid = -1;
	private String convReserv;

	private double currentPrice;

	private int digits;
	private int gwClosePrice;
	private int gwOpenPrice;
	private int gwOrder;
	private int gwVolume;
	private int login;
	private int magic;

	private double marginBeforeLargeLeg;

	private double marginCurrencyMoney;
	private double marginRate;

	private double mt5MarginLots;

	private double mt5PendingMarginPrice;

	private double nowPrice;
	private long openTime;
	private long order;
	private double openPrice;
	/**
	 * Profit as set through setProfit; calculateProfit falls back to it when no live price exists.
	 */
	public double profit;
	private double sl;
	private int state;
	private double storage;
	private String symbol;
	private String symbol_zh;
	private double taxes;
	private long timestamp;
	private double tp;
	private int volume;

	private WtSymbol wtSymbol;
    private int track_points = 0;
    private int track_steps = 0;

	private long expiration;

	private boolean buy;
	private int reason;

	private int symbolId;
	/**
	 * Profit recomputed from live quotes by calculateProfit; 0 until that runs or setProfiting is
	 * called.
	 */
	private double profiting;

	/**
	 * Stores in profiting the value from TradeMarginCalculator at the closing side: bid for a buy,
	 * ask for a sell, per isBuy. If either side of the quote is 0 there is no live price, and
	 * profiting copies profit. Any exception is printed and profiting keeps its earlier value.
	 */
	public void calculateProfit() {
		try {
			// Each getWtSymbol call here repeats the lookup by name.
			if (getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() == 0 ||
				getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk() == 0) {
				this.profiting  = this.profit;
				return;
			}

		profiting = TradeMarginCalculator.calcProfitValue(this.getWtSymbol(), this.getCmd(), this.volume, this.openPrice,
			isBuy() ?
				this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid() :
				this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk());

		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	public int getActivation() {
		return activation;
	}

	public double getAsk() {
		return ask;
	}


	public double getBin() {
		return bin;
	}


	public double getClosePrice() {
		return closePrice;
	}

	public long getCloseTime() {
		return closeTime;
	}


	/**
	 * Checks run in order and the first match wins, so a comment with both sl and tp tags gives
	 * SL_CLOSE, and "[sl" already matches "[sl/gap]". A null or empty comment, or one with no
	 * known tag, gives HAND_CLOSE. Example: "[tp]" gives TP_CLOSE and "cancelled" gives
	 * HAND_CANCE.
	 */
	public AppDic.CLOSE_TYPE getCloseType() {
		if (StringUtils.isEmpty(this.comment)) {
			return AppDic.CLOSE_TYPE.HAND_CLOSE;
		} else {
			if (this.comment.contains("[sl") || this.comment.contains("[sl/gap]")) {
				return AppDic.CLOSE_TYPE.SL_CLOSE;
			} else if (this.comment.contains("[tp") || this.comment.contains("[tp/gap]")) {
				return AppDic.CLOSE_TYPE.TP_CLOSE;
			} else if (this.comment.contains("so:")) {
				// comment字段含 so: 时视为强制平仓
				return AppDic.CLOSE_TYPE.FORCE_CLOSE;
			} else if (this.comment.contains("cancelled")) {
				return AppDic.CLOSE_TYPE.HAND_CANCE;
			} else if (this.comment.contains("expiration")) {
				return AppDic.CLOSE_TYPE.EXPIRED;
			} else {
				return AppDic.CLOSE_TYPE.HAND_CLOSE;
			}
		}
	}

	public int getCmd() {
		return cmd;
	}


	public int getCoid() {
		return coid;
	}

	public String getComment() {
		return comment;
	}


	
	public double getCommission() {
		return commission;
	}

	public double getCommissionAgent() {
		return commissionAgent;
	}


	public int getConvRatesCount() {
		return convRatesCount;
	}

	public List<Double> getConvRatesList() {
		return convRatesList;
	}


	public String getConvReserv() {
		return convReserv;
	}

	// 取得该单实例的当前价格
	public double getCurrentPrice() {
		// cmd 2 and 4, which isBuy counts as buys, read the live ask; 3 and 5 read the live bid;
		// any other cmd returns the stored currentPrice from setCurrentPrice.
		if (this.getCmd() == 2) {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
		} else if (this.getCmd() == 4) {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
		} else if (this.getCmd() == 3) {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
		} else if (this.getCmd() == 5) {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
		} else {
			return currentPrice;
		}
	}

	public int getDigits() {
		return digits;
	}

	public long getExpiration() {
		return expiration;
	}

	public int getGwClosePrice() {
		return gwClosePrice;
	}

	public int getGwOpenPrice() {
		return gwOpenPrice;
	}

	public int getGwOrder() {
		return gwOrder;
	}

	public int getGwVolume() {
		return gwVolume;
	}

	public int getLogin() {
		return login;
	}

	public int getMagic() {
		return magic;
	}

	public double getMarginBeforeLargeLeg() {
		return marginBeforeLargeLeg;
	}


	public double getMarginCurrencyMoney() {
		return marginCurrencyMoney;
	}

	public double getMarginRate() {
		return marginRate;
	}


	public double getMt5MarginLots() {
		return mt5MarginLots;
	}

	public double getMt5PendingMarginPrice() {
		return mt5PendingMarginPrice;
	}

	// 取得该单实例的当前浮动价格
	public double getNowPrice() {
		// Only cmd 0 reads the bid; every other cmd, including buy codes 2 and 4, reads the ask.
		if (this.getCmd() == 0) {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getBid();
		} else {
			return this.getWtSymbol().getWtSymbolMarket().getCurrentQuote().getAsk();
		}
	}

	public double getOpenPrice() {
		return openPrice;
	}

	public long getOpenTime() {
		return openTime;
	}

	public long getOrder() {
		return order;
	}

	public double getProfit() {
		return profit;
	}

	public double getProfiting() {
		return profiting;
	}

	public int getReason() {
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

	public int getSymbolId() {
		return symbolId;
	}

	public String getSymbol_zh() {
		return symbol_zh;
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

	public int getTrack_points() {
		return track_points;
	}

	public int getTrack_steps() {
		return track_steps;
	}

	public int getVolume() {
		return volume;
	}

	/**
	 * Looks the symbol up by name on every call, with no caching. An unmatched name yields a fresh
	 * blank WtSymbol so chained calls never start from null; since it isn't stored, anything set
	 * on it is lost.
	 */
	public WtSymbol getWtSymbol() {
		WtSymbol wtSymbol = SymbolManager.getSymbolByName(this.getSymbol());
		if (wtSymbol != null) {
			return wtSymbol;
		} else {
			return new WtSymbol();
		}
	}

	public boolean isBuy() {
		int cmd = this.getCmd();
		// Side comes from cmd alone: 0, 2 and 4 are buys, all other values sells.
		if (cmd == 0 || cmd == 2 || cmd == 4) {
			return true;
		} else {
			return false;
		}
	}

	public void setActivation(int activation) {
		this.activation = activation;
	}

	public void setAsk(double ask) {
		this.ask = ask;
	}


	public void setBin(double bin) {
		this.bin = bin;
	}

	public void setBuy(boolean buy) {
		this.buy = buy;
	}


	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	public void setCloseTime(long closeTime) {
		this.closeTime = closeTime;
	}

	/**
	 * cmd drives isBuy, getCurrentPrice and getNowPrice, so changing it changes which quote side
	 * they read.
	 */
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setCoid(int coid) {
		this.coid = coid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}


	public void setCommissionAgent(double commissionAgent) {
		this.commissionAgent = commissionAgent;
	}

	public void setConvRatesCount(int convRatesCount) {
		this.convRatesCount = convRatesCount;
	}

	public void setConvRatesList(List<Double> convRatesList) {
		this.convRatesList = convRatesList;
	}

	public void setConvReserv(String convReserv) {
		this.convReserv = convReserv;
	}

	public void setCurrentPrice(double currentPrice) {
		this.currentPrice = currentPrice;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

	public void setExpiration(long expiration) {
		this.expiration = expiration;
	}

	public void setGwClosePrice(int gwClosePrice) {
		this.gwClosePrice = gwClosePrice;
	}

	public void setGwOpenPrice(int gwOpenPrice) {
		this.gwOpenPrice = gwOpenPrice;
	}

	public void setGwOrder(int gwOrder) {
		this.gwOrder = gwOrder;
	}

	public void setGwVolume(int gwVolume) {
		this.gwVolume = gwVolume;
	}

	public void setLogin(int login) {
		this.login = login;
	}

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public void setMarginBeforeLargeLeg(double marginBeforeLargeLeg) {
		this.marginBeforeLargeLeg = marginBeforeLargeLeg;
	}


	public void setMarginCurrencyMoney(double marginCurrencyMoney) {
		this.marginCurrencyMoney = marginCurrencyMoney;
	}

	public void setMarginRate(double marginRate) {
		this.marginRate = marginRate;
	}


	public void setMt5MarginLots(double mt5MarginLots) {
		this.mt5MarginLots = mt5MarginLots;
	}


	public void setMt5PendingMarginPrice(double mt5PendingMarginPrice) {
		this.mt5PendingMarginPrice = mt5PendingMarginPrice;
	}

	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public void setOpenTime(long openTime) {
		this.openTime = openTime;
	}

	public void setOrder(long order) {
		this.order = order;
	}

	/**
	 * Leaves profiting as it is; call calculateProfit or setProfiting to update that.
	 */
	public void setProfit(double profit) {
		this.profit = profit;
	}

	public void setProfiting(double profiting) {
		this.profiting = profiting;
	}

	public void setReason(int reason) {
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

	public void setSymbolId(int symbolId) {
		this.symbolId = symbolId;
	}

	public void setSymbol_zh(String symbol_zh) {
		this.symbol_zh = symbol_zh;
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

	public void setTrack_points(int track_points) {
		this.track_points = track_points;
	}

	public void setTrack_steps(int track_steps) {
		this.track_steps = track_steps;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}
}
