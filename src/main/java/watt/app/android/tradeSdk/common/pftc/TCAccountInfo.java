/*
 * Normalizes account balance and margin settings from three different source objects into one
 * serializable record. Each constructor copies its source's figures into the same fields and maps
 * that source's stop-out setting onto the private codes below: the first two go through
 * mt4StopOutMode, while the third maps its own mode field. After construction only balance,
 * credit, currency, group name, hedge flag, leverage and stop-out level can be changed.
 */
package watt.app.android.tradeSdk.common.pftc;

import java.io.Serializable;

import app.model.AccountInfo;
import app.model.Quote;

import watt.app.android.tradeSdk.mt5.def.mt5.AccountDetails;
import watt.app.android.tradeSdk.mt5.def.mt5.SymbolInfo;
import watt.app.mt4sdk.MT4Def;

public class TCAccountInfo implements Serializable
{
	protected double balance;
	protected double credit;
	/**
	 * Transient, so default serialization skips it and a deserialized copy reads 0.0 here.
	 */
	protected transient double blocked;
	protected int leverage;
	protected String currency;
	protected int hedgeLargeLeg;
	protected double marginStopOut;
	protected String groupName;
	/**
	 * Boxed so that a missing value can be held; getMarginStopOutMode returns null when the
	 * source's mode code was not recognized.
	 */
	protected Integer marginFreeMode;
	protected Integer marginStopOutMode;
	/**
	 * Transient and set only by the third constructor, so it is null for the other two
	 * constructors and after deserialization.
	 */
	protected transient Integer mt5MarginMode;

	/**
	 * Stop-out mode codes stored in marginStopOutMode: percent is 0, free margin 1, equity 2.
	 */
	private static final int STOP_OUT_PERCENT = 0;
	private static final int STOP_OUT_FREE_MARGIN = STOP_OUT_PERCENT + 1;
	private static final int STOP_OUT_EQUITY = STOP_OUT_FREE_MARGIN + 1;

	public TCAccountInfo(Quote quoteAccountInfo, final AccountInfo oldConGroup) {
		this.leverage = quoteAccountInfo.getLeverage();
		this.balance = quoteAccountInfo.getBalance();
		this.credit = quoteAccountInfo.getCredit();
		this.currency = oldConGroup.getCurrency();
		this.hedgeLargeLeg = oldConGroup.getHedgeLargeLeg();
		this.marginStopOut = oldConGroup.getMarginStopOut();
		this.marginFreeMode = oldConGroup.getMarginMode();
		this.marginStopOutMode = mt4StopOutMode(oldConGroup.getPositionCount());
		this.groupName = oldConGroup.getGroup();
	}

	public TCAccountInfo(MT4Def.MT4AccountInfo mt4AccountInfo, final MT4Def.MT4ConGroup oldConGroup) {
		this.leverage = mt4AccountInfo.getLeverage();
		this.balance = mt4AccountInfo.getBalance();
		this.credit = mt4AccountInfo.getCredit();
		this.currency = oldConGroup.getCurrency();
		this.hedgeLargeLeg = oldConGroup.getHedge_largeleg();
		this.marginStopOut = oldConGroup.getMargin_stopout();
		this.marginFreeMode = oldConGroup.getMargin_mode();
		this.marginStopOutMode = mt4StopOutMode(oldConGroup.getMargin_type());
		this.groupName = oldConGroup.getGroup();
	}

	/**
	 * Maps code 0 to the percent mode and 1 to the free-margin mode; any other code, for example
	 * 2, yields null rather than a default.
	 */
	private static Integer mt4StopOutMode(int marginType) {
		switch (marginType)
		{
			case 0:
				return STOP_OUT_PERCENT;
			case 1:
				return STOP_OUT_FREE_MARGIN;
			default:
				return null;
		}
	}

	public TCAccountInfo(SymbolInfo accountSummary, final AccountDetails accountDetails) {
		this.leverage = accountSummary.getDigits();
		this.balance = accountSummary.getBidPrice();
		this.credit = accountSummary.getAskPrice();
		this.blocked = accountSummary.getTradeFee();
		this.currency = accountDetails.getName();
		this.mt5MarginMode = accountDetails.getStatus();
		// bit 4 of the group flags marks hedging by the larger leg
		this.hedgeLargeLeg = (accountDetails.getTimestamp() & 4L) != 0L ? 1 : 0;
		this.marginStopOut = accountDetails.getBalance();
		this.marginFreeMode = accountDetails.getLeverage();
		// Mode 0 becomes the percent code and 1 the equity code; any other mode leaves the field
		// at its default null. This path never produces the free-margin code.
		if (accountDetails.getMode() == 0)
		{
			marginStopOutMode = STOP_OUT_PERCENT;
		}
		else if (accountDetails.getMode() == 1)
		{
			marginStopOutMode = STOP_OUT_EQUITY;
		}
		this.groupName = accountDetails.getCompany();
	}

	public double getBalance()
	{
		return balance;
	}

	public double getBlocked()
	{
		return blocked;
	}

	public double getCredit()
	{
		return credit;
	}

	public String getCurrency()
	{
		return currency;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getHedgeLargeLeg()
	{
		return hedgeLargeLeg;
	}

	public int getLeverage()
	{
		return leverage;
	}

	public Integer getMarginFreeMode()
	{
		return marginFreeMode;
	}

	public double getMarginStopOut()
	{
		return marginStopOut;
	}

	public Integer getMarginStopOutMode() {
		return marginStopOutMode;
	}

	public Integer getMt5MarginMode()
	{
		return mt5MarginMode;
	}

	public void setBalance(double balance)
	{
		this.balance = balance;
	}

	public void setCredit(double credit)
	{
		this.credit = credit;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHedgeLargeLeg(int hedgeLargeLeg)
	{
		this.hedgeLargeLeg = hedgeLargeLeg;
	}

	public void setLeverage(int leverage)
	{
		this.leverage = leverage;
	}

	public void setMarginStopOut(double marginStopOut)
	{
		this.marginStopOut = marginStopOut;
	}

}
