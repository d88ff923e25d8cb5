/*
 * Shows a summary of one trading symbol: contract size, margin, leverage, value of one price step,
 * swap rates, lot limits, the triple-swap weekday and the week's quote and trade session hours.
 * The symbol name arrives in the fragment arguments and is resolved in onViewCreated, and later
 * SymbolEvent deliveries replace the symbol and redraw. Each refresh empties the session lists,
 * fills the text fields from the symbol, then turns per-day session hours into absolute
 * millisecond ranges and slices them into seven daily rows. The view binding exists only between
 * onCreateView and onDestroyView, so refreshViews does nothing while it is null.
 */
package watt.app.android.activities.trade.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivio.R;

import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.autotrade.SymbolEvent;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.activities.base.MyBaseFragment;
import watt.app.android.bean.WtSymbol;
import watt.app.android.bean.TimeRangeList;
import watt.app.android.databinding.FragmentTradeSummaryInfoBinding;
import watt.app.android.tradeSdk.common.pftc.TCSession;
import watt.app.android.tradeSdk.common.pftc.TCSessions;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.utils.TradeMarginCalculator;
import watt.app.android.utils.NumberFormatUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.CurrencySymbolUtils;

public class TradeSummaryInfoFragment extends MyBaseFragment {
  WtSymbol symbol;
  /**
   * Absolute start/end millisecond ranges built by parseSessions and read by fillSessionTimes;
   * reset swaps in fresh lists before each parse so ranges from an earlier symbol do not pile up.
   */
  TimeRangeList quoteSessions = new TimeRangeList();
  TimeRangeList tradeSessions = new TimeRangeList();
  /**
   * 86,400,000 ms, the width of each daily window in fillSessionTimes; the product still fits in
   * an int before widening.
   */
  long dayMillis = 24 * 60 * 60 * 1000;
  private FragmentTradeSummaryInfoBinding binding;
  /**
   * Set in onViewCreated from a whole-hour offset; parseSessions reads session hours as wall-clock
   * times in this zone.
   */
  TimeZone timeZone;
  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  private String getProfitText() {
    if (symbol == null) {
      return "--";
    }
    // The price argument is one smallest price step, 10^-digits; for digits 5 that is 0.00001, and
    // with contract size 100000 in mode 0 the result is 1.0, shown as "1.000".
    double profit = calculateProfit(symbol.getProfitMode(), Math.pow(10,-symbol.getDigits()));
    // Mode 2 with a zero tick size and any unknown mode give 0 from calculateProfit, so they also
    // end up as "--".
    if (profit <= 0 || Double.isNaN(profit) || Double.isInfinite(profit)) {
      return "--";
    }
    return DecimalFormatHelper.formatFixedRounded(profit, 3);
  }

  /**
   * Modes 0 and 1 scale the price by contract size; mode 2 counts ticks and multiplies by tick
   * value, e.g. price 0.01, tick size 0.01, tick value 1.5 gives 1.5. The tick-size check keeps
   * the division from producing infinity.
   */
  private double calculateProfit(int profitMode, double price) {
    if (profitMode == 0) {
      return price * symbol.getContractSize();
    }
    if (profitMode == 1) {
      return price * symbol.getContractSize();
    }
    if (profitMode == 2 && symbol.getTickSize() != 0) {
      return price / symbol.getTickSize() * symbol.getTickValue();
    }
    return 0;
  }

  private String getProfitCurrency(WtSymbol symbol) {
    if (symbol == null) return "";
    try {
      switch (symbol.getProfitMode()) {
        case 0:
          // quote currency taken from the second half of the symbol name
          return symbol.getSymbol().substring(3, 6);
        case 1 :
        case 2 :
          return symbol.getCurrency();
      }
    }catch (Exception e){
    }
    // Reached for profit modes other than 0, 1 and 2 and after any exception.
    return "";
  }

  private String getBidText() {
    // Does no null check; its only caller, bindSymbolInfo, runs after onViewCreated or the event
    // handler has set a non-null symbol.
    return symbol.getBidString();
  }

  private void reset() {
    quoteSessions = new TimeRangeList();
    tradeSessions = new TimeRangeList();
  }

  /**
   * Walks seven consecutive 24-hour windows from Sunday 00:00 of the current week, cuts each
   * session list to the window and writes the ranges as "HH:mm" into that day's quote and trade
   * rows. Both this calendar and the formatter use the default time zone, not the timeZone field.
   */
  private void fillSessionTimes() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    long start = calendar.getTimeInMillis();
    for (int i = 0; i < 7; i++) {
      long end = start + dayMillis;
      TimeRangeList ranges = quoteSessions.slice(start, end);
      TextView quoteView = getQuoteTimeView(i);
      if (quoteView != null) quoteView.setText(ranges.formatRanges(formatter));
      ranges = tradeSessions.slice(start, end);
      TextView tradeView = getTradeTimeView(i);
      if (tradeView != null) tradeView.setText(ranges.formatRanges(formatter));
      // Each window starts exactly where the previous one ended, so a range crossing midnight is
      // split between two rows by slice.
      start = end;
    }
  }

  /**
   * Builds nine days of ranges: the calendar starts on the Saturday before this week's Sunday, and
   * index -1 reuses day 6 while index 7 reuses day 0, so sessions touching either edge of the week
   * still land in the Sunday and Saturday windows. Each session's hour and minute are glued onto
   * the calendar's date and parsed in timeZone to epoch milliseconds.
   */
  private void parseSessions() throws ParseException {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    dateFormat.setTimeZone(timeZone);
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(timeZone);
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    calendar.add(Calendar.DATE, -1);

    String symbolname = this.symbol.getSymbol();
    TCSymbol tcSymbol = TCLoginHelper.getSymbol(symbolname);
    // Without a matching session symbol both lists stay empty and fillSessionTimes slices nothing.
    if(tcSymbol == null) {
      return;
    }

    TCSessions[] sessionsArray = tcSymbol.getSessions();
    // The array is indexed as one entry per weekday, so any length other than seven adds no
    // ranges.
    if(sessionsArray.length != 7) return;

    // one extra day on each side of the week, wrapping around the session array
    for (int i = -1; i < 8; i++) {
      TCSessions sessions;
      if (i == -1) {
        sessions = sessionsArray[6];
      } else if (i == 7) {
        sessions = sessionsArray[0];
      } else {
        sessions = sessionsArray[i];
      }


      TCSession[] sessionArray = sessions.getQuote();
      for (TCSession session : sessionArray) {
        // A session with open and close both zero ends that day's list; entries after it are
        // skipped.
        if (session.getClose() == 0 && session.getOpen() == 0) break;
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        // Fields are not zero-padded, e.g. hour 9 and minute 0 give "9:0", which the parser still
        // accepts. The default lenient parsing rolls a close hour of 24 over to 00:00 of the next
        // day.
        String startTime = year + "-" + month + "-" + day + " " + (int) session.getOpen_hour() + ":" + (int) session.getOpen_min();
        String endTime = year + "-" +  month + "-" + day + " " + (int) session.getClose_hour() + ":" + (int) session.getClose_min();
        Date startDate = dateFormat.parse(startTime);
        Date endDate = dateFormat.parse(endTime);
        quoteSessions.add(startDate.getTime(), endDate.getTime());
      }

      sessionArray = sessions.getTrade();
      for (TCSession session : sessionArray) {
        // Same end marker and conversion as the quote loop, applied to trade sessions of the same
        // day.
        if (session.getClose() == 0 && session.getOpen() == 0) break;
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        String startTime = year + "-" +  month + "-" + day + " " + (int) session.getOpen_hour() + ":" + (int) session.getOpen_min();
        String endTime = year + "-" +  month + "-" + day + " " + (int) session.getClose_hour() + ":" + (int) session.getClose_min();
        Date startDate = dateFormat.parse(startTime);
        Date endDate = dateFormat.parse(endTime);
        tradeSessions.add(startDate.getTime(), endDate.getTime());
      }
      // Advanced only after both loops, so quote and trade sessions from one array entry share the
      // same date.
      calendar.add(Calendar.DATE, 1);

    }

  }
  /**
   * Only the symbol name is stored; onViewCreated looks the full symbol up again through
   * SymbolManager. The argument must be non-null.
   */
  public static TradeSummaryInfoFragment newInstance(WtSymbol symbol) {
    Bundle bundle = new Bundle();
    bundle.putString("symbol", symbol.getSymbol());
    TradeSummaryInfoFragment fragment = new TradeSummaryInfoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Needs both binding and symbol to be non-null; exceptions outside the profit block propagate to
   * refreshViews' caller.
   */
  private void bindSymbolInfo() {
    binding.andText2.setText(getBidText());//出价

    binding.andText22.setText(getContractText());//手=

    binding.andText1.setText(getMarginText());// 保证金

    binding.andText2222.setText(getLeverageText());//杠杆描述
    binding.andText222.setText(NumberFormatUtils.formatDecimal(symbol.getStopsLevel(), 0) + getString(R.string.point));//止盈止损跟随
    binding.andText3.setText(DecimalFormatHelper.buildZeroPlaceholder(symbol.getDigits()));//小数位

    try {
      String profit = getProfitText();
      // getProfitText signals failure with "--"; any such value shows the plain placeholder
      // without a currency suffix.
      if (profit == null || profit.isEmpty() || "--".equals(profit) ||
          getString(R.string.string_global_placeholder).equals(profit)) {
        binding.andText4.setText("--");
      } else {
        String currencyProfit = getProfitCurrency(symbol);

        // For example "1.000 USD/" followed by the localized lot word.
        String profitString = profit + " " + currencyProfit + "/" + getString(R.string.symbol_hand);
        binding.andText4.setText(profitString);//点（哪种货币）
      }
    } catch (Exception e) {
      e.printStackTrace();
      binding.andText4.setText("--");
    }


    //swapType swap 单位 (0:正点; 1:货币; 2:百分比;3:保证金货币）SwapEnable swap 0、关闭；1、开启;
    String swapUnit = getSwapTypeText(symbol.getSwapType());
    binding.andText5.setText(swapUnit);
    if (1 ==  symbol.getSwapEnable())
    {
      String swapLongPrice = "";
      String swapShortPrice = "";
      // Swap given in points is converted to money with the value of one price step: a step worth
      // 1.0 USD and swap long -3.2 gives "-3.20 USD".
      if (0 == symbol.getSwapType())
      {

        double profit = calculateProfit(symbol.getProfitMode(), Math.pow(10,-symbol.getDigits()));
        String currencyProfit = getProfitCurrency(symbol);
        if (profit <= 0 || Double.isNaN(profit) || Double.isInfinite(profit)) {
          swapLongPrice = "-- " + currencyProfit;
          swapShortPrice = "-- " + currencyProfit;
        }else{
          swapLongPrice = NumberFormatUtils.formatDecimal(profit * (symbol.getSwapLong()),2) + " " + currencyProfit;
          swapShortPrice = NumberFormatUtils.formatDecimal(profit * (symbol.getSwapShort()),2) + " " + currencyProfit;
        }

      }
      else if (2 == symbol.getSwapType())
      {
        // Percent swap is treated as a yearly rate on a 360-day basis: contract value 100000 with
        // swap 3.6 gives 100000 * 3.6 / 100 / 360 = 10.00 per day.
        double amount = TradeMarginCalculator.calcContractValue(symbol);
        String currence = symbol.getMarginCurrency();
        swapLongPrice = NumberFormatUtils.formatDecimal(amount * (symbol.getSwapLong())/100/360,2) + " " + currence;
        swapShortPrice = NumberFormatUtils.formatDecimal(amount * (symbol.getSwapShort())/100/360,2) + " " + currence;
      }
      else
      {
        // Remaining types already carry money or another unit, so the raw value is paired with the
        // unit text from getSwapTypeText.
        swapLongPrice = NumberFormatUtils.formatDecimal(symbol.getSwapLong(),2) + " " + swapUnit;
        swapShortPrice = NumberFormatUtils.formatDecimal(symbol.getSwapShort(),2) + " " + swapUnit;
      }

      // Shows the raw swap per lot followed by the converted amount in parentheses.
      binding.andText6.setText(NumberFormatUtils.formatNumberText(symbol.getSwapLong() + "", 2) + " /" + getString(R.string.symbol_hand) + " (≈ " + swapLongPrice + ")");
      binding.andText7.setText(NumberFormatUtils.formatNumberText(symbol.getSwapShort() + "", 2) + " /" + getString(R.string.symbol_hand) + " (≈ " + swapShortPrice + ")");
    }
    else
    {
      // Disabled swap always shows zeros with the unit text.
      binding.andText6.setText("0.00" + "/" + getString(R.string.symbol_hand) + " (≈ 0.0" + swapUnit + ")");
      binding.andText7.setText("0.00" + "/" + getString(R.string.symbol_hand) + " (≈ 0.0" + swapUnit + ")");
    }



    binding.leastTradesText.setText(NumberFormatUtils.formatNumberText(symbol.getLotMin() + "", 2) + getString(R.string.symbol_hand));
    binding.mostTradesText.setText(NumberFormatUtils.formatNumberText(symbol.getLotMax() + "", 2) + getString(R.string.symbol_hand));
    binding.tradeSepsText.setText(NumberFormatUtils.formatNumberText(symbol.getLotStep() + "", 2) + getString(R.string.symbol_hand));

    //SwapRollover3Days swap 3 倍天（0:星期日；1:星期一; ...; 6:星期六;
    switch (symbol.getSwapRollover3Days()) {
      case 0:
        binding.andText3Day.setText(getString(R.string.sunday));
        break;
      case 1:
        binding.andText3Day.setText(getString(R.string.monday));
        break;
      case 2:
        binding.andText3Day.setText(getString(R.string.tuesday));
        break;
      case 3:
        binding.andText3Day.setText(getString(R.string.wednesday));
        break;
      case 4:
        binding.andText3Day.setText(getString(R.string.thursday));
        break;
      case 5:
        binding.andText3Day.setText(getString(R.string.friday));
        break;
      case 6:
        binding.andText3Day.setText(getString(R.string.saturday));
        break;
    }

  }

    /**
     * swapType swap 单位 (0:正点; 1:货币; 2:百分比;3:保证金货币;4:存款货币）
     */
  private String getSwapTypeText(int type) {
    // Type 4 takes its currency from TCLoginHelper; any type outside 0..4 falls back to the global
    // placeholder string.
    String swapUnit;
    if (type == 0) {
      swapUnit = getString(R.string.point);
    } else if (type == 1) {
      swapUnit = symbol.getCurrency();
    } else if (type == 2) {
      swapUnit = "%";
    } else if (type == 3) {
      swapUnit = symbol.getMarginCurrency();
    } else if (type == 4) {
      swapUnit = TCLoginHelper.getCurrency();
    } else {
      swapUnit = getResources().getString(R.string.string_global_placeholder);
    }
    return swapUnit;
  }

  /**
   * reset must run before parseSessions, which only appends. Session errors, including
   * ParseException, are caught so the already bound text fields stay visible.
   */
  private void refreshViews() {
    if (binding != null) {
      reset();
      bindSymbolInfo();
      try {
        parseSessions();
        fillSessionTimes();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
  public String getContractText() {
    if(symbol == null) {
      return "--";
    }
    // With contract size 100000 this reads "1" + lot word + " = 100000" + unit word; a second line
    // adds the contract value in margin currency only when it is positive and finite.
    String result = "1"+getString(R.string.symbol_hand)+" = "+ NumberFormatUtils.formatDecimal(symbol.getContractSize(), 0) +getString(R.string.symbol_unit);
    double closePrice = TradeMarginCalculator.calcContractValue(symbol);
    if (closePrice <= 0 || Double.isNaN(closePrice) || Double.isInfinite(closePrice)) {
      return result;
    }
    return result+"\n(≈ " + NumberFormatUtils.formatDecimal(closePrice, 0) + " " + (symbol.getMarginCurrency() != null ? symbol.getMarginCurrency() : "") +")";
  }

  /** 获取杠杆文本 */
  public String getLeverageText() {
    if (symbol == null) {
      return "--";
    }
    double margin = TradeMarginCalculator.calcMarginPerLot(symbol);
    double contractValue = TradeMarginCalculator.calcContractValue(symbol);
    if (margin <= 0 || Double.isNaN(margin) || Double.isInfinite(margin) ||
            contractValue <= 0 || Double.isNaN(contractValue) || Double.isInfinite(contractValue)) {
      return "--";
    }
    // Contract value over margin per lot, e.g. 100000 / 1000 = 100, shown as "100" plus the
    // "times" word.
    double leverage = contractValue / margin;
    if (leverage <= 0 || Double.isNaN(leverage) || Double.isInfinite(leverage)) {
      return "--";
    }
    return NumberFormatUtils.formatDecimal(leverage, 0) + getString(R.string.symbol_times);
  }

  /** 获取保证金文本 */
  public String getMarginText() {
    if (symbol == null) {
      return "--";
    }
    // First line is the margin for one lot in the margin currency; the parenthesized line is the
    // margin for a volume of 1 at the current bid in TCLoginHelper's currency.
    double margin = TradeMarginCalculator.calcMarginPerLot(symbol);
    if (margin <= 0 || Double.isNaN(margin) || Double.isInfinite(margin)) {
      return "--";
    }
    String marginText = NumberFormatUtils.formatDecimal(margin, 2) + " " +
            (symbol.getMarginCurrency() != null ? symbol.getMarginCurrency() : "");

    // Stays 0 when the symbol has no market data or current quote yet.
    double bid = 0;
    if (symbol.getWtSymbolMarket() != null && symbol.getWtSymbolMarket().getCurrentQuote() != null) {
      bid = symbol.getWtSymbolMarket().getCurrentQuote().getBid();
    }

    double lotMargin = TradeMarginCalculator.calcMarginForVolume(symbol, true, 1, bid);
    if (lotMargin <= 0 || Double.isNaN(lotMargin) || Double.isInfinite(lotMargin)) {
      // Keeps the first line and shows "--" when the converted margin is unusable.
      return  "1"+getString(R.string.symbol_hand)+" = " +  marginText+"\n(≈ --)";
    }
    String lotMarginText = NumberFormatUtils.formatDecimal(lotMargin, 2) + " " + TCLoginHelper.getCurrency();
    return "1"+getString(R.string.symbol_hand)+" = " + marginText+"\n(≈ "+lotMarginText+")";
  }

  @Subscribe
  public void onChartSymbolChanged(SymbolEvent event) {
    // Events are dropped while the view is gone or the fragment is detached, since refreshViews
    // and getString need both.
    if (event == null || event.getSymbol() == null)
      return;
    if (binding == null) {
      return;
    }
    if (!isAdded()) {
      return;
    }
    symbol = event.getSymbol();
    refreshViews();

  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container; the fragment framework adds the returned root
    // view.
    binding = FragmentTradeSummaryInfoBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared so event handlers and refreshViews skip work after the view is destroyed.
    binding = null;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      String symbolName = args.getString("symbol");
      if (StringUtils.isNotBlank(symbolName)) {
        // The symbol stays null when the name is blank or SymbolManager has no match, which leads
        // to the exit below.
        symbol = SymbolManager.getSymbolByName(symbolName);
      }
    }
    // An offset of 3 builds the id "GMT+3".
    timeZone = TimeZone.getTimeZone("GMT+" + CurrencySymbolUtils.getTimeZoneOffsetHours());

    if (symbol == null) {
      showActivityMessage(getString(R.string.ERROR_INVALID_PARAMS));
      // Without a symbol nothing can be shown, so the hosting activity is closed after the error
      // message.
      if (getActivity() != null) getActivity().finish();
      return;
    }


    refreshViews();

  }
  /**
   * Index i is the window starting i days after Sunday 00:00 in fillSessionTimes; indexes outside
   * 0..6 return null, which callers skip.
   */
  TextView getQuoteTimeView(int dayIndex) {
    switch (dayIndex) {
      case 0: return binding.quoteTime0;
      case 1: return binding.quoteTime1;
      case 2: return binding.quoteTime2;
      case 3: return binding.quoteTime3;
      case 4: return binding.quoteTime4;
      case 5: return binding.quoteTime5;
      case 6: return binding.quoteTime6;
      default: return null;
    }
  }
  /**
   * Same index mapping as getQuoteTimeView, for the trade-session rows.
   */
  TextView getTradeTimeView(int dayIndex) {
    switch (dayIndex) {
      case 0: return binding.tradeTime0;
      case 1: return binding.tradeTime1;
      case 2: return binding.tradeTime2;
      case 3: return binding.tradeTime3;
      case 4: return binding.tradeTime4;
      case 5: return binding.tradeTime5;
      case 6: return binding.tradeTime6;
      default: return null;
    }
  }
}
