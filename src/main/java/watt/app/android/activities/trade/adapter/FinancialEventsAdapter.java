/*
 * Lists economic calendar events in a RecyclerView, one row per event, from a private copy that
 * setData fills. Each bind shows either the figures container or a broadcast container for events
 * without numbers, and fills both sets of views. The actual figure is coloured by comparing it
 * with the forecast through parseNumber. A timeline marker is moved to the first event whose
 * timestamp is still ahead of the current time; firstUpcomingIndex finds it on every bind.
 */
package watt.app.android.activities.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrivio.R;

import watt.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.preference.AppSp;

import watt.app.android.bean.AppDic;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;

public class FinancialEventsAdapter extends RecyclerView.Adapter<FinancialEventsAdapter.ViewHolder> {
  private OnItemClickListener listener;
  /**
   * Never reassigned; setData replaces its contents instead.
   */
  private List<WtEconomicCalendar> events = new ArrayList<>();

  private Context context;

  public FinancialEventsAdapter(Context context) {
    this.context = context;
  }

  private void notifyItemClick(WtEconomicCalendar event, int position, View v) {
    // The event and position are those captured at bind time; setListener must have been called
    // before rows can be tapped.
    listener.onItemClick(event, position);
  }

  // 创建新View，被LayoutManager所调用
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // One layout serves every row; the template switch happens in onBindViewHolder through
    // visibility, not through view types.
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_trade_summary_news, viewGroup, false);
    ViewHolder vh = new ViewHolder(view);
    return vh;
  }

  // 将数据与界面进行绑定的操作
  @Override
  public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
    WtEconomicCalendar event = events.get(position);
    boolean hasNoNumbers = event.isEventHasNoNumbers();

    viewHolder.itemView.setOnClickListener(v -> notifyItemClick(event, position, v));

    if (hasNoNumbers) { // 若数据中没有数字
      // 显示播报数据模版
      viewHolder.itemClBroadcast.setVisibility(View.VISIBLE);
      viewHolder.itemCl.setVisibility(View.GONE);
      if (!event.isEventIsSpeech()) {
        // 不显示喇叭
        viewHolder.itemIvSpeak.setVisibility(View.GONE);
      } else {
        viewHolder.itemIvSpeak.setVisibility(View.VISIBLE);
      }
    } else { // 正常数据模版
      viewHolder.itemClBroadcast.setVisibility(View.GONE);
      viewHolder.itemCl.setVisibility(View.VISIBLE);
    }

    String currency = event.getCurrency();
    // The period label is appended directly to the title, and the same string fills both title
    // views.
    String title = event.getTitle() + AppUtils.getPeriodLabel(event.getEventRef(), context);

    int starCount = event.getImportant();
    String actualData = event.getActual();
    String forecastData = event.getForecast();
    String prevData = event.getPrevious();
    long startTime = event.getTimestamp();
    // Epoch seconds, compared with each getTimestamp in firstUpcomingIndex. Example: timestamps
    // 100, 200, 300 with now 150 give index 1, so row 1 shows itemLine2 while rows 0 and 2 show
    // itemLine1. Row 0 never switches, even when it is the first upcoming event. When no event is
    // ahead, the index is -1 and every row keeps itemLine1.
    long nowTime = System.currentTimeMillis() / 1000L;

    // 是否需要显示时间线
    if (position != 0 && position == firstUpcomingIndex(nowTime)) {
      // 显示上部线 隐藏下部线
      viewHolder.itemLine1.setVisibility(View.GONE);
      viewHolder.itemLine2.setVisibility(View.VISIBLE);
    } else {
      viewHolder.itemLine1.setVisibility(View.VISIBLE);
      viewHolder.itemLine2.setVisibility(View.GONE);
    }

    viewHolder.itemTvDate.setText(DateTimeUtil.formatTime(startTime));
    viewHolder.itemTvCurrency.setText(currency);
    viewHolder.itemRbStar.setStar(starCount);
    if (StringUtils.isNotEmpty(event.getCountryCode())) {
      viewHolder.itemIvCountry.setVisibility(View.VISIBLE);
      viewHolder.itemIvCountry.setImageResource(
          CountryFlags.getFlagResId(event.getCountryCode()));
    } else {
      viewHolder.itemIvCountry.setVisibility(View.GONE);
    }
    viewHolder.itemTvTitle.setText(title);
    if (StringUtils.isNotEmpty(actualData)) {
      // Only the displayed text is localised, e.g. "1.5" shows as "1,5" with a comma separator.
      // The colour check below parses the raw strings, where parseNumber would strip such a comma
      // and read 15.
      viewHolder.itemTvActual.setText(actualData.replace(
          ".", NumberFormatUtils.getDecimalSeparator()));
    } else {
      // A missing figure shows the shared placeholder string; forecast and previous follow the
      // same rule below.
      viewHolder.itemTvActual.setText(
          context.getString(R.string.string_global_placeholder));
    }

    if (StringUtils.isNotEmpty(forecastData)) {
      viewHolder.itemTvExpect.setText(forecastData.replace(
          ".", NumberFormatUtils.getDecimalSeparator()));
    } else {
      viewHolder.itemTvExpect.setText(
          context.getString(R.string.string_global_placeholder));
    }

    if (StringUtils.isNotEmpty(prevData)) {
      viewHolder.itemTvPrevious.setText(prevData.replace(
          ".", NumberFormatUtils.getDecimalSeparator()));
    } else {
      viewHolder.itemTvPrevious.setText(
          context.getString(R.string.string_global_placeholder));
    }
    // Actual is coloured against forecast only when both exist; text that parseNumber cannot read
    // keeps the neutral colour.
    if (StringUtils.isNotEmpty(forecastData) && StringUtils.isNotEmpty(actualData)) {
      // 两个值都存在时，才进行判断。
      if (parseNumber(actualData) - parseNumber(forecastData) > 0) {
        // 涨
        viewHolder.itemTvActual.setTextColor(
            ThemeUtils.getColorByResource(R.color.global_raise));
      } else if (parseNumber(actualData) - parseNumber(forecastData)
          < 0) {
        // 跌
        viewHolder.itemTvActual.setTextColor(
            ThemeUtils.getColorByResource(R.color.global_down));
      } else {
        // 颜色通用
        viewHolder.itemTvActual.setTextColor(
            ThemeUtils.getColorByResource(R.color.global_text_2));
      }
    } else {
      // 若值不存在，则按通用颜色
      viewHolder.itemTvActual.setTextColor(
          ThemeUtils.getColorByResource(R.color.global_text_2));
    }

    // 是否需要出现利好利空图标
    String effect;
    // A null effect is mapped to the empty string because a switch on a null String throws; the
    // empty string then falls to default.
    if (StringUtils.isEmpty(event.getEffect())) {
      effect = "";
    } else {
      effect = event.getEffect();
    }
    // 用来装载利好图片
    int bearRes = -1;
    // bearRes stays -1 for any effect other than "positive" or "negative". Each of those two picks
    // the drawable variant matching the raise colour mode, RaiseRed or any other.
    switch (effect) {
      case "positive":
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
          bearRes = R.drawable.news_cow;
        } else {
          bearRes = R.drawable.news_cow_g;
        }
        break;
      case "negative":
        if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
          bearRes = R.drawable.news_bear;
        } else {
          bearRes = R.drawable.news_bear_g;
        }
        break;
      default:
        break;
    }
    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift between
    // events with and without an effect.
    if (bearRes != -1) {
      // 存在利好或利空图标
      viewHolder.itemIvBear.setImageResource(bearRes);
      viewHolder.itemIvBear.setVisibility(View.VISIBLE);
    } else {
      // 不存在任何图标
      viewHolder.itemIvBear.setVisibility(View.INVISIBLE);
    }

    // The second set of views is filled from the same values as the first, whichever container is
    // visible.
    viewHolder.itemTvDate1.setText(DateTimeUtil.formatTime(startTime));
    viewHolder.itemTvCurrency1.setText(currency);
    viewHolder.itemRbStar1.setStar(starCount);
    if (StringUtils.isNotEmpty(event.getCountryCode())) {
    viewHolder.itemIvCountry1.setVisibility(View.VISIBLE);
    viewHolder.itemIvCountry1.setImageResource(
        CountryFlags.getFlagResId(event.getCountryCode()));
    } else {
      viewHolder.itemIvCountry1.setVisibility(View.GONE);
    }
    viewHolder.itemTvTitle1.setText(title);

    // Importance of 3 or more turns both titles orange, e.g. 3 gives orange and 2 gives
    // global_text_1. Both branches set the colour, so a recycled row is reset.
    if (starCount >= 3) {
      viewHolder.itemTvTitle.setTextColor(
          ThemeUtils.getColorByResource(R.color.global_orange));
      viewHolder.itemTvTitle1.setTextColor(
          ThemeUtils.getColorByResource(R.color.global_orange));
    } else {
      viewHolder.itemTvTitle.setTextColor(
          ThemeUtils.getColorByResource(R.color.global_text_1));
      viewHolder.itemTvTitle1.setTextColor(
          ThemeUtils.getColorByResource(R.color.global_text_1));
    }
  }

  public interface OnItemClickListener {
    void onItemClick(WtEconomicCalendar data, int position);
  }

  public void setListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  /**
   * Strips letters, '%' and ',' before parsing, e.g. "2,300K" gives 2300 and "-0.5%" gives -0.5.
   * Null input or text that still fails to parse gives NaN.
   */
  public float parseNumber(String number) {
    float result = Float.NaN;
    try {
      Float f;
      // Only the listed characters are removed, e.g. "abc" becomes "", and Float.valueOf("") then
      // throws, leaving NaN.
      String cleaned = number.replaceAll("[a-zA-Z%,]*", "");
      f = Float.valueOf(cleaned);
      result = f;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private int firstUpcomingIndex(long nowTime) {
    // Returns the first index in list order whose timestamp is strictly after nowTime, so an event
    // at exactly nowTime counts as past. The marker only falls between past and future rows if the
    // list is sorted by time.
    for (int i = 0; i < events.size(); i++) {
      if (events.get(i).getTimestamp() - nowTime > 0) return i;
    }
    // -1 matches no position, so no row shows the marker.
    return -1;
  }

  public void setData(List<WtEconomicCalendar> events) {
    // Copies into the adapter's own list, so later changes to the caller's list do not reach it.
    this.events.clear();
    this.events.addAll(events);
    // Every row is rebound because the timeline row depends on the whole list, not only on the
    // items that changed.
    notifyDataSetChanged();
  }

  // 获取数据的数量
  @Override
  public int getItemCount() {
    if (events == null) return 0;
    return events.size();
  }

  // 继承ViewHolder
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_line_1)
    View itemLine1;
    @BindView(R.id.item_line_2)
    View itemLine2;
    @BindView(R.id.item_tv_date)
    TextView itemTvDate;
    @BindView(R.id.item_tv_currency)
    TextView itemTvCurrency;
    @BindView(R.id.item_rb_star)
    WtRatingBar itemRbStar;
    @BindView(R.id.item_iv_country)
    ImageView itemIvCountry;
    @BindView(R.id.item_tv_title)
    TextView itemTvTitle;
    @BindView(R.id.item_tv_actual)
    TextView itemTvActual;
    @BindView(R.id.item_tv_expect)
    TextView itemTvExpect;
    @BindView(R.id.item_tv_previous)
    TextView itemTvPrevious;
    @BindView(R.id.item_ll1)
    LinearLayout itemLl1;
    @BindView(R.id.item_iv_bear)
    ImageView itemIvBear;
    @BindView(R.id.item_cl)
    ConstraintLayout itemCl;
    @BindView(R.id.item_tv_date1)
    TextView itemTvDate1;
    @BindView(R.id.item_tv_currency1)
    TextView itemTvCurrency1;
    @BindView(R.id.item_rb_star1)
    WtRatingBar itemRbStar1;
    @BindView(R.id.item_iv_country1)
    ImageView itemIvCountry1;
    @BindView(R.id.item_tv_title1)
    TextView itemTvTitle1;
    @BindView(R.id.item_iv_speak)
    ImageView itemIvSpeak;
    @BindView(R.id.item_cl_broadcast)
    ConstraintLayout itemClBroadcast;

    public ViewHolder(View view) {
      super(view);
      // Unlike BrokerAdapter, every holder here uses the same layout, so every holder is bound.
      ButterKnife.bind(this, view);
    }
  }
}
