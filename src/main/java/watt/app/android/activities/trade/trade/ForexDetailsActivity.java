/*
 * Shows the trading specification of one symbol: price, contract size, margin, leverage, point
 * value, swap charges, lot limits, triple-swap day and the weekly quote and trade hours.
 * createIntent puts only the symbol name in the extras, and onReadExtras resolves it to a WtSymbol
 * and builds the session time zone. onCreate relies on symbol already being set when
 * super.onCreate returns, and closes the screen otherwise. updateViews fills the plain rows
 * through fillDetails and its helpers, then loadSessions turns the server's seven daily session
 * tables into absolute ranges that fillSessionTimes cuts into seven displayed days. Computed
 * amounts that are not positive and finite are shown as "--" instead of numbers.
 */
package watt.app.android.activities.trade.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrivio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.TimeRangeList;
import watt.app.android.bean.WtSymbol;
import watt.app.android.tradeSdk.common.pftc.TCSession;
import watt.app.android.tradeSdk.common.pftc.TCSessions;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.utils.CurrencySymbolUtils;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.TradeMarginCalculator;

public class ForexDetailsActivity extends MyBaseActivity {

    /**
     * Shows a zero placeholder that DecimalFormatHelper builds from the symbol's digit count.
     */
    TextView digitsText;
    TextView bidText;           //當前價
    TextView stopsLevelText;    //停損/停利最小限制
    TextView marginValueText;   //開倉保證金
    TextView leverageText;      //杠桿
    TextView contractSizeText;  //交易單位／合約單位
    TextView swapDayText;       //轉倉日
    TextView swapUnitText;      //轉倉單位
    TextView pointValueText;    //點值
    TextView swapLongText;      //多單轉倉費
    TextView swapShortText;     //空單轉倉費
    TextView lotMinText;        //最少下單量
    TextView lotMaxText;        //最大下單量
    TextView lotStepText;       //每次可遞增/遞減下單量

    /**
     * Resolved in onReadExtras from the name in the extras; it stays null when that name is blank,
     * which makes onCreate close the screen.
     */
    WtSymbol symbol;
    /**
     * Zone in which loadSessions reads the server's session hours, so the same hour and minute map
     * to different instants when the offset changes.
     */
    TimeZone timeZone;
    /**
     * Absolute millisecond ranges that loadSessions fills over nine consecutive days and
     * fillSessionTimes reads; tradeSessions below holds the trading ranges the same way.
     */
    TimeRangeList quoteSessions = new TimeRangeList();
    TimeRangeList tradeSessions = new TimeRangeList();
    /**
     * Length of one displayed day, 86,400,000 ms, used to step fillSessionTimes from one start of
     * day to the next.
     */
    long dayMillis = 1000L * 60 * 60 * 24;

    /**
     * Money value of a price move of priceMove on one lot. Modes 0 and 1 scale by contract
     * size: with 5 digits and a contract of 100000, 0.00001 × 100000 = 1.0. Mode 2 counts ticks:
     * with tick size 0.25, tick value 12.5 and a move of 0.01, the result is 0.04 × 12.5 = 0.5. A
     * zero tick size or an unknown mode returns 0, which callers show as "--".
     */
    private double calcPointValue(int profitMode, double priceMove) {
        double contractSize;
        if (profitMode == 0) //字典中表示外匯
        {
            contractSize = symbol.getContractSize();
            return priceMove * contractSize;
        } else if (profitMode == 1) //字典中表示CFD
        {
            contractSize = symbol.getContractSize();
            return priceMove * contractSize;
        } else if (profitMode == 2) //字典中表示期货
        {
            if (symbol.getTickSize() == 0) {
                return 0;
            }
            priceMove /= symbol.getTickSize();
            contractSize = symbol.getTickValue();
            return priceMove * contractSize;
        }

        return 0;
    }

    /**
     * Currency in which profit is counted. Mode 0 takes the characters at positions 3 to 5 of the
     * symbol name, so a name ABCDEF yields DEF, and modes 1 and 2 use the symbol's own currency.
     * Any other mode, a null symbol, or a name shorter than six characters gives an empty string,
     * because the substring exception is caught.
     */
    private String getProfitCurrency(WtSymbol s) {
        if (s != null) {
            try {
                int profitMode = s.getProfitMode();
                if (profitMode == 0) // 字典中表示外匯
                {
                    return s.getSymbol().substring(3, 6);
                } else if ((profitMode == 1) || (profitMode == 2)) {
                    return s.getCurrency();
                }
            } catch (Exception e) {

            }
        }

        return "";
    }

    private void clearDisplay() {
    }

    /**
     * Fills seven rows, index 0 being Sunday. Day boundaries come from a calendar in the device's
     * default zone rather than timeZone, so ranges parsed in the server zone appear shifted by the
     * difference between the two zones.
     */
    private void fillSessionTimes() {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

        // Each pass cuts both lists to the 24-hour window starting at dayStart and formats the
        // pieces as HH:mm, then moves dayStart to the end of that window.
        long dayEnd, dayStart = cal.getTimeInMillis();


        for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
            dayEnd = dayStart + dayMillis;
            TimeRangeList list = this.quoteSessions.slice(dayStart, dayEnd);
            TextView tv = getQuoteTimeView(dayOfWeek);
            tv.setText(list.formatRanges(sdf2));

            list = this.tradeSessions.slice(dayStart, dayEnd);
            tv = getTradeTimeView(dayOfWeek);
            tv.setText(list.formatRanges(sdf2));
            dayStart = dayEnd;
        }


    }

    /**
     * Builds absolute ranges from this symbol's server session tables. The calendar starts at the
     * Saturday before this week's Sunday in timeZone and advances one day per pass, so nine days
     * are covered: table 6 (Saturday) first, then tables 0 to 6, then table 0 again. The extra day
     * on each side supplies the ranges that the zone shift in fillSessionTimes moves into the
     * first or last displayed day.
     */
    private void loadSessions() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(timeZone);

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(timeZone);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, -1);

        // The local TCSymbol shadows the field, so the name comes from this.symbol. An unknown
        // symbol, or a table count other than seven, returns with both range lists left empty.
        TCSymbol symbol = TCLoginHelper.getSymbol(this.symbol.getSymbol());
        if (symbol == null) {
            return;
        }
        TCSessions[] sessions = symbol.getSessions();
        if (sessions.length != 7) {
            return;
        }

        TCSessions sessionsOfDay;
        for (int dayOfWeek = -1; dayOfWeek < 8; dayOfWeek++) {
            if (dayOfWeek == -1) {
                sessionsOfDay = sessions[6];
            } else if (dayOfWeek == 7) {
                sessionsOfDay = sessions[0];
            } else {
                sessionsOfDay = sessions[dayOfWeek];
            }

            for (TCSession session : sessionsOfDay.getQuote()) {
                // A session whose open and close are both zero ends that day's list, and no entry
                // after it is read.
                if ((session.getClose() == 0) && (session.getOpen() == 0)) {
                    break;
                }

                // Calendar months are 0-based, hence the +1. Month, day, hour and minute are not
                // zero-padded, and the parser accepts this because it reads numeric fields by
                // value. The text is parsed in timeZone.
                String dateTxt =
                        cal.get(Calendar.YEAR) + "-"
                                + (cal.get(Calendar.MONTH) + 1) + "-"
                                + (cal.get(Calendar.DAY_OF_MONTH)) + " ";

                String startTxt = dateTxt + (int) session.getOpen_hour() + ":" + (int) session.getOpen_min();
                String endTxt = dateTxt + (int) session.getClose_hour() + ":" + (int) session.getClose_min();
                Date start = sdf.parse(startTxt);
                Date end = sdf.parse(endTxt);

                this.quoteSessions.add(start.getTime(), end.getTime());
            }

            // Trade sessions for the same day are read exactly like the quote sessions above, but
            // go into tradeSessions.
            for (TCSession session : sessionsOfDay.getTrade()) {
                if ((session.getClose() == 0) && (session.getOpen() == 0)) {
                    break;
                }

                String dateTxt =
                        cal.get(Calendar.YEAR) + "-"
                                + (cal.get(Calendar.MONTH) + 1) + "-"
                                + (cal.get(Calendar.DAY_OF_MONTH)) + " ";

                String startTxt = dateTxt + (int) session.getOpen_hour() + ":" + (int) session.getOpen_min();
                String endTxt = dateTxt + (int) session.getClose_hour() + ":" + (int) session.getClose_min();
                Date start = sdf.parse(startTxt);
                Date end = sdf.parse(endTxt);
                this.tradeSessions.add(start.getTime(), end.getTime());
            }

            // Moves one calendar day forward in timeZone; Calendar.add carries correctly across
            // month and year ends.
            cal.add(Calendar.DATE, 1);
        }
    } // private void loadSessions()

    /**
     * Fills every row except the session hours from the current symbol. It writes to the fields
     * bound by findViews, so findViews must run first.
     */
    private void fillDetails() {
        bidText.setText(getBidText());
        contractSizeText.setText(getContractSizeText());
        marginValueText.setText(getMarginValueText());
        leverageText.setText(getLeverageText());
        // Stops level is shown as a whole number followed by the localized word for point.
        String stopsLevelStr = NumberFormatUtils.formatDecimals(symbol.getStopsLevel(), 0) + getString(R.string.point);
        stopsLevelText.setText(stopsLevelStr);
        digitsText.setText(DecimalFormatHelper.buildZeroPlaceholder(symbol.getDigits()));
        try {
            //pointValue
            String pointValueStr = getPointValueText();
            // The value is shown only if it is a real number, because getPointValueText returns
            // "--" on failure and the placeholder string is rejected too. An accepted value is
            // followed by the profit currency and the per-lot suffix.
            if ((pointValueStr != null) && (!pointValueStr.isEmpty()) && (!"--".equals(pointValueStr))
                    && !getString(R.string.string_global_placeholder).equals(pointValueStr)) {
                pointValueText.setText(pointValueStr + " " + getProfitCurrency(this.symbol) + "/" +
                        getString(R.string.symbol_hand));
            } else {
                pointValueText.setText("--");
            }
        } catch (Exception e) {
            e.printStackTrace();
            pointValueText.setText("--");
        }

        String swapUnitStr = getSwapUnit(symbol.getSwapType());
        swapUnitText.setText(swapUnitStr);
        String swapLongStr = "";
        String swapShortStr = "";
        double swapLongNum = 0;
        double swapShortNum = 0;
        String otherUnit = "";
        // 计算其他货币的交易费用
        if (1 == symbol.getSwapEnable()) // 判断是否启用留仓费用
        {
            // The swap is quoted in points, so it is multiplied by the value of one point. With 5
            // digits and a contract of 100000, pointValue = 1.0, and a swap of -3.2 shows as -3.20 in the
            // profit currency.
            if (symbol.getSwapType() == 0) // 点数
            {
                double pointValue = calcPointValue(symbol.getProfitMode(), Math.pow(10, -symbol.getDigits()));

                otherUnit = getProfitCurrency(symbol);

                if ((pointValue <= 0) || Double.isNaN(pointValue) || Double.isInfinite(pointValue)) {
                    swapLongStr = "-- " + otherUnit;
                    swapShortStr = "-- " + otherUnit;
                } else {
                    swapLongNum = symbol.getSwapLong() * pointValue;
                    swapShortNum = symbol.getSwapShort() * pointValue;

                    swapLongStr = NumberFormatUtils.formatDecimals(swapLongNum, 2) + " " + otherUnit;
                    swapShortStr = NumberFormatUtils.formatDecimals(swapShortNum, 2) + " " + otherUnit;
                }
            } else if (symbol.getSwapType() == 2) // 年利率
            {
                // Type 2 treats the swap as an annual percentage of one lot's contract value over
                // a 360-day year, giving a daily charge in the margin currency. For example, a
                // rate of 2.5 on a contract value of 100000 gives 2.5 × 100000 / 100 / 360 ≈ 6.94.
                double contractValue = TradeMarginCalculator.calcContractValue(symbol);

                otherUnit = symbol.getMarginCurrency();

                swapLongNum = symbol.getSwapLong() * contractValue / 100.0 / 360.0;
                swapShortNum = symbol.getSwapShort() * contractValue / 100.0 / 360.0;

                swapLongStr = NumberFormatUtils.formatDecimals(swapLongNum, 2) + " " + otherUnit;
                swapShortStr = NumberFormatUtils.formatDecimals(swapShortNum, 2) + " " + otherUnit;
            } else {
                // Any other swap type shows the raw swap figure with the unit name from
                // getSwapUnit, without conversion.
                swapLongNum = symbol.getSwapLong();
                swapShortNum = symbol.getSwapShort();

                swapLongStr = NumberFormatUtils.formatDecimals(swapLongNum, 2) + " " + swapUnitStr;
                swapShortStr = NumberFormatUtils.formatDecimals(swapShortNum, 2) + " " + swapUnitStr;
            }

            // Each row shows the raw swap per lot with two decimals, followed by the converted
            // amount in brackets.
            swapLongText.setText(NumberFormatUtil.formatDecimal("" + symbol.getSwapLong(), 2)
                    + " /" + getString(R.string.symbol_hand) + " (≈ " + swapLongStr + ")");
            swapShortText.setText(NumberFormatUtil.formatDecimal("" + symbol.getSwapShort(), 2)
                    + " /" + getString(R.string.symbol_hand) + " (≈ " + swapShortStr + ")");
        } else {
            // With swaps disabled, both rows show zero with the swap unit instead of the
            // configured figures.
            swapLongText.setText("0.00/" + getString(R.string.symbol_hand) + " (≈ 0.0" + swapUnitStr + ")");
            swapShortText.setText("0.00/" + getString(R.string.symbol_hand) + " (≈ 0.0" + swapUnitStr + ")");
        }

        // Lot minimum, maximum and step are each shown with two decimals and the per-lot suffix.
        lotMinText.setText(
                NumberFormatUtil.formatDecimal("" + symbol.getLotMin(), 2) + getString(R.string.symbol_hand));
        lotMaxText.setText(
                NumberFormatUtil.formatDecimal("" + symbol.getLotMax(), 2) + getString(R.string.symbol_hand));
        lotStepText.setText(
                NumberFormatUtil.formatDecimal("" + symbol.getLotStep(), 2) + getString(R.string.symbol_hand));

        // Day on which the triple swap is charged, 0 for Sunday through 6 for Saturday. Any other
        // value leaves the view's layout text in place.
        int swap_day = symbol.getSwapRollover3Days();
        switch (swap_day) {
            case 0:
                swapDayText.setText(getString(R.string.sunday));
                break;
            case 1:
                swapDayText.setText(getString(R.string.monday));
                break;
            case 2:
                swapDayText.setText(getString(R.string.tuesday));
                break;
            case 3:
                swapDayText.setText(getString(R.string.wednesday));
                break;
            case 4:
                swapDayText.setText(getString(R.string.thursday));
                break;
            case 5:
                swapDayText.setText(getString(R.string.friday));
                break;
            case 6:
                swapDayText.setText(getString(R.string.saturday));
                break;
        }

    }

    /**
     * The order matters: the details are filled first, so a Throwable from loadSessions or
     * fillSessionTimes leaves only the session rows unfilled while the rest stays on screen.
     */
    private void updateViews() {
        header.setSymbolTitle(symbol.getSymbol(), symbol.getName());
        clearDisplay();
        fillDetails();
        try {
            this.loadSessions();
            fillSessionTimes();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Binds the detail fields to the layout. The session rows are looked up separately, by
     * getQuoteTimeView and getTradeTimeView.
     */
    private void findViews() {
        marginValueText = (TextView) findViewById(R.id.and_tv_1);
        stopsLevelText = (TextView) findViewById(R.id.and_tv_2);
        digitsText = (TextView) findViewById(R.id.and_tv_22);
        pointValueText = (TextView) findViewById(R.id.and_tv_222);
        leverageText = (TextView) findViewById(R.id.and_tv_2222);
        contractSizeText = (TextView) findViewById(R.id.and_tv_3);
        swapUnitText = (TextView) findViewById(R.id.and_tv_4);
        swapLongText = (TextView) findViewById(R.id.and_tv_5);
        swapShortText = (TextView) findViewById(R.id.and_tv_6);
        bidText = (TextView) findViewById(R.id.and_tv_7);
        lotMinText = (TextView) findViewById(R.id.and_tv_least_trades);
        lotMaxText = (TextView) findViewById(R.id.and_tv_most_trades);
        lotStepText = (TextView) findViewById(R.id.and_tv_trade_seps);
        swapDayText = (TextView) findViewById(R.id.and_tv_3_day);
    }

    /**
     * The caller passes the swap type, despite the parameter name. Types 0 to 4 give the localized
     * word for point, the symbol currency, a percent sign, the margin currency and the account
     * currency, and anything else gives the placeholder string.
     */
    private String getSwapUnit(int profitMode) {
        if (profitMode == 0) //点数
        {
            return getString(R.string.point);
        } else if (profitMode == 1) //汇币
        {
            return symbol.getCurrency();
        } else if (profitMode == 2) //百分比
        {
            return "%";
        } else if (profitMode == 3) //保证金货币
        {
            return symbol.getMarginCurrency();
        } else if (profitMode == 4) //账户货币
        {
            return TCLoginHelper.getCurrency();
        }
        return getResources().getString(R.string.string_global_placeholder);
    }

    /**
     * Money value of the smallest price step, 10 to the power of minus digits, so 3 digits give a
     * step of 0.001. A result that is not positive and finite becomes "--", and otherwise it is
     * rounded to three decimals.
     */
    private String getPointValueText() {
        if (symbol == null) {
            return "--";
        }
        double priceStep = Math.pow(10, -symbol.getDigits());
        int profitMode = symbol.getProfitMode();
        double pointValue = calcPointValue(profitMode, priceStep);
        if ((pointValue <= 0) || Double.isNaN(pointValue) || Double.isInfinite(pointValue)) {
            return "--";
        }

        return DecimalFormatHelper.formatFixedRounded(pointValue, 3);
    }

    /**
     * Shown as the symbol supplies it, with no formatting or currency added.
     */
    private String getBidText() {
        String currencyText = symbol.getBidString();

        return currencyText;
    }

    /**
     * Only the symbol name travels, under the key "symbol" that onReadExtras reads back, so
     * passing a null symbol throws here.
     */
    public static Intent createIntent(Context context, WtSymbol symbol) {
        Bundle bundle = new Bundle();
        bundle.putString("symbol", symbol.getSymbol());
        Intent intent = new Intent(context, ForexDetailsActivity.class);
        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Gives the margin for one lot in the margin currency, then the same margin converted to the
     * account currency at the current bid. A margin that is not positive and finite gives "--". If
     * only the conversion fails, the text keeps the first amount and shows "(≈ --)".
     */
    public String getMarginValueText() {
        if (symbol == null) {
            return "--";
        }

        String margin_currency = "";

        double margin = TradeMarginCalculator.calcMarginPerLot(symbol);
        if ((margin <= 0) || Double.isNaN(margin) || Double.isInfinite(margin)) {
            return "--";
        }

        if (symbol.getMarginCurrency() != null) {
            margin_currency = symbol.getMarginCurrency();
        }

        String marginText = NumberFormatUtils.formatDecimals(margin, 2) + " " + margin_currency;

        // Stays 0 when the symbol has no market data or no current quote.
        double currentPrice = 0;

        if ((symbol.getWtSymbolMarket() != null) && (symbol.getWtSymbolMarket().getCurrentQuote() != null)) {
            currentPrice = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
        }

        double margiAccountCurrency = TradeMarginCalculator.calcMarginForVolume(symbol, true, 1.0, currentPrice);
        if ((margiAccountCurrency <= 0) || Double.isNaN(margiAccountCurrency) || Double.isInfinite(margiAccountCurrency)) {
            return "1" + getString(R.string.symbol_hand) + " = " + marginText + " (≈ --)";
        }

        String accountCurrencyStr = NumberFormatUtils.formatDecimals(margiAccountCurrency, 2)
                + " " + TCLoginHelper.getCurrency();

        marginText = "1" + getString(R.string.symbol_hand) + " = " + marginText + " (≈ " + accountCurrencyStr + ")";

        return marginText;
    }

    /**
     * symbol is checked right after super.onCreate. A null symbol shows the invalid-parameter
     * message and closes the screen before any view is bound or filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forex_details);
        if (symbol == null) {
            showToastIfNotBlank(getString(R.string.ERROR_INVALID_PARAMS));
            finish();
            return;
        }
        findViews();
        updateViews();
    }

    /**
     * Maps a day index, 0 for Sunday, to its quote-hours row; an index outside 0 to 6 returns
     * null.
     */
    TextView getQuoteTimeView(int dayOfWeek) {
        TextView tv = null;
        switch (dayOfWeek) {
            case 0:
                tv = findViewById(R.id.quote_time_0);
                break;
            case 1:
                tv = findViewById(R.id.quote_time_1);
                break;
            case 2:
                tv = findViewById(R.id.quote_time_2);
                break;
            case 3:
                tv = findViewById(R.id.quote_time_3);
                break;
            case 4:
                tv = findViewById(R.id.quote_time_4);
                break;
            case 5:
                tv = findViewById(R.id.quote_time_5);
                break;
            case 6:
                tv = findViewById(R.id.quote_time_6);
                break;
        }

        return tv;
    }

    /**
     * Same mapping as getQuoteTimeView, but for the trade-hours rows.
     */
    TextView getTradeTimeView(int dayOfWeek) {
        TextView tv = null;
        switch (dayOfWeek) {
            case 0:
                tv = findViewById(R.id.trade_time_0);
                break;
            case 1:
                tv = findViewById(R.id.trade_time_1);
                break;
            case 2:
                tv = findViewById(R.id.trade_time_2);
                break;
            case 3:
                tv = findViewById(R.id.trade_time_3);
                break;
            case 4:
                tv = findViewById(R.id.trade_time_4);
                break;
            case 5:
                tv = findViewById(R.id.trade_time_5);
                break;
            case 6:
                tv = findViewById(R.id.trade_time_6);
                break;
        }

        return tv;
    }


    /**
     * A blank or missing name leaves symbol null. The zone id is GMT+ followed by the whole-hour
     * offset from CurrencySymbolUtils, so an offset of 3 gives GMT+3.
     */
    @Override
    protected void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        String symbol = bundle.getString("symbol");
        if (StringUtils.isNotBlank(symbol)) {
            this.symbol = SymbolManager.getSymbolByName(symbol);
        }
        this.timeZone = TimeZone.getTimeZone("GMT+" + CurrencySymbolUtils.getTimeZoneOffsetHours());
    }

    /**
     * Shows one lot as a count of units, for example 100000, and appends the contract value in the
     * margin currency only when that value is positive and finite.
     */
    public String getContractSizeText() {
        String contractSizeText;
        if (symbol == null) {
            return "--";
        }
        contractSizeText = "1" + getString(R.string.symbol_hand) + " = "
                + NumberFormatUtils.formatDecimals(symbol.getContractSize(), 0)
                + getString(R.string.symbol_unit);

        double contractValue = TradeMarginCalculator.calcContractValue(symbol);
        if ((contractValue <= 0) || Double.isNaN(contractValue) || Double.isInfinite(contractValue)) {
            return contractSizeText;
        } else {
            String margin_currency = "";
            if (symbol.getMarginCurrency() != null) {
                margin_currency = symbol.getMarginCurrency();
            }
            String contractValueStr = NumberFormatUtils.formatDecimals(contractValue, 0) + " " + margin_currency;
            contractSizeText += " (≈ " + contractValueStr + ")";
        }
        return contractSizeText;
    }

    /**
     * Effective leverage is contract value divided by margin per lot. A contract value of 100000
     * with a margin of 1000 gives 100, shown with no decimals and the localized times suffix. Any
     * input or result that is not positive and finite gives "--".
     */
    public String getLeverageText() {
        if (symbol == null) {
            return "--";
        }

        double margin = TradeMarginCalculator.calcMarginPerLot(symbol);
        double contractValue = TradeMarginCalculator.calcContractValue(symbol);
        if ((margin <= 0) || Double.isNaN(margin) || Double.isInfinite(margin)
                || (contractValue <= 0) || Double.isNaN(contractValue) || Double.isInfinite(contractValue)) {
            return "--";
        }
        double lev = contractValue / margin;
        if ((lev <= 0) || Double.isNaN(lev) || Double.isInfinite(lev)) {
            return "--";
        }

        String leverageText = NumberFormatUtils.formatDecimals(lev, 0) + getString(R.string.symbol_times);
        return leverageText;
    }

}
