/*
 * Shows economic calendar events in a RecyclerView. Each item view holds two alternative blocks: a
 * value block with actual, forecast and previous figures plus a bullish or bearish icon, and a
 * broadcast block for events without numbers. bindItem fills both blocks and toggles which one is
 * visible. setEvents replaces the data and resets the one-time upcoming-divider flag that bindItem
 * sets while binding. Clicks go to the listener with the row position.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.AppDic;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.NumberFormatUtils;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;

public class NewsAdapter extends RecyclerView.Adapter {
    private List<WtEconomicCalendar> events = new ArrayList<>();
    private OnNewsClickListener listener;
    /**
     * Set when the first future event is bound and cleared only by setEvents, so the divider goes
     * to whichever future row is bound first after a reset.
     */
    private boolean upcomingShown = false;
    private Context context;


    public NewsAdapter(Context context) {
        this.context = context;
    }

    public interface OnNewsClickListener {
        void onClick(WtEconomicCalendar item, int position);
    }

    public void setOnItemClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }

    /**
     * One holder carries the views for both blocks; the fields ending in 1 are a second set filled
     * with the same date, currency, importance, flag and title.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        View line1, line2;
        TextView dateText, currencyText, titleText, actualText, expectText, previousText;
        TextView dateText1, currencyText1, titleText1;
        WtRatingBar starRating, starRating1;
        LinearLayout leftContainer;
        ImageView bearIcon;//图标
        ConstraintLayout rightContainer;
        ImageView countryFlag, countryFlag1;
        ImageView speakIcon;//播报icon
        ConstraintLayout broadcastContainer;//播报

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            line1 = itemView.findViewById(R.id.item_line_1);
            line2 = itemView.findViewById(R.id.item_line_2);
            dateText = itemView.findViewById(R.id.item_tv_date);
            currencyText = itemView.findViewById(R.id.item_tv_currency);
            starRating = itemView.findViewById(R.id.item_rb_star);
            countryFlag = itemView.findViewById(R.id.item_iv_country);
            titleText = itemView.findViewById(R.id.item_tv_title);
            actualText = itemView.findViewById(R.id.item_tv_actual);
            expectText = itemView.findViewById(R.id.item_tv_expect);
            previousText = itemView.findViewById(R.id.item_tv_previous);
            leftContainer = itemView.findViewById(R.id.item_ll1);
            bearIcon = itemView.findViewById(R.id.item_iv_bear);
            rightContainer = itemView.findViewById(R.id.item_cl);
            dateText1 = itemView.findViewById(R.id.item_tv_date1);
            currencyText1 = itemView.findViewById(R.id.item_tv_currency1);
            starRating1 = itemView.findViewById(R.id.item_rb_star1);
            countryFlag1 = itemView.findViewById(R.id.item_iv_country1);
            titleText1 = itemView.findViewById(R.id.item_tv_title1);
            speakIcon = itemView.findViewById(R.id.item_iv_speak);
            broadcastContainer = itemView.findViewById(R.id.item_cl_broadcast);
        }
    }


    public void bindItem(NewsViewHolder holder, int position) {
        WtEconomicCalendar itemModel = events.get(position);
        boolean isBroadcast = itemModel.isEventHasNoNumbers();
        // The listener is called without a null check, so it must be set before any row is tapped.
        // The bind-time position is captured for the report.
        holder.itemView.setOnClickListener(v -> {
            listener.onClick(itemModel, position);
        });

        // For events without numbers the broadcast block replaces the value block; the speak icon
        // is hidden only for events that are not speeches.
        if (isBroadcast) {
            holder.broadcastContainer.setVisibility(View.VISIBLE);
            holder.rightContainer.setVisibility(View.GONE);
            if (!itemModel.isEventIsSpeech()) {
                holder.speakIcon.setVisibility(View.GONE);
            } else {
                holder.speakIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.broadcastContainer.setVisibility(View.GONE);
            holder.rightContainer.setVisibility(View.VISIBLE);
        }
        String currency = itemModel.getCurrency();
        // The title gets the formatted event reference appended, and both title views show this
        // same text.
        String title = itemModel.getTitle() + AppUtils.getPeriodLabel(itemModel.getEventRef(), context);

        int star = itemModel.getImportant();

        String actual = itemModel.getActual();
        String expect = itemModel.getForecast();
        String previous = itemModel.getPrevious();

        long timestamp = itemModel.getTimestamp();

        // Timestamps are compared in seconds. For example, an event at now plus 60 seconds gives a
        // positive difference and counts as upcoming.
        long nowTimestamp = System.currentTimeMillis() / 1000;
        if (timestamp - nowTimestamp > 0) {
            if (!upcomingShown) {
                // On the first upcoming row after a reset, line2 replaces line1 unless it is the
                // top row; later upcoming rows and all past rows show line1 and hide line2.
                if (position != 0) {
                    holder.line1.setVisibility(View.GONE);
                    holder.line2.setVisibility(View.VISIBLE);
                } else {
                    holder.line1.setVisibility(View.VISIBLE);
                    holder.line2.setVisibility(View.GONE);
                }
                // 只显示一次
                upcomingShown = true;
            } else {
                holder.line1.setVisibility(View.VISIBLE);
                holder.line2.setVisibility(View.GONE);
            }
        } else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
        }

        holder.dateText.setText(DateTimeUtil.formatTime(timestamp));
        holder.currencyText.setText(currency);
        holder.starRating.setStar(star);
        if (StringUtils.isNotBlank(itemModel.getCountryCode())) {
            holder.countryFlag.setVisibility(View.VISIBLE);
            holder.countryFlag.setImageResource(CountryFlags.getFlagResId(itemModel.getCountryCode()));
        } else {
            holder.countryFlag.setVisibility(View.GONE);
        }
        holder.titleText.setText(title);
        // Values are shown with the dot replaced by the locale's decimal separator, and blank
        // values show the placeholder string.
        if (StringUtils.isNotBlank(actual)) {
            holder.actualText.setText(actual.replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            holder.actualText.setText(context.getString(R.string.string_global_placeholder));
        }
        if (StringUtils.isNotBlank(expect)) {
            holder.expectText.setText(expect.replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            holder.expectText.setText(context.getString(R.string.string_global_placeholder));
        }
        if (StringUtils.isNotBlank(previous)) {
            holder.previousText.setText(previous.replace(".", NumberFormatUtils.getDecimalSeparator()));
        } else {
            holder.previousText.setText(context.getString(R.string.string_global_placeholder));
        }

        // Actual is coloured against the forecast using parseNumber. For example, actual 1.5% and
        // forecast 1.2% differ by 0.3 and get the rise colour. Equal values, or a missing actual
        // or forecast, use global_text_2.
        if (StringUtils.isNotBlank(expect) && StringUtils.isNotBlank(actual)) {
            if (parseNumber(actual) - parseNumber(expect) > 0.0) {
                holder.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (parseNumber(actual) - parseNumber(expect) < 0.0) {
                holder.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            } else {
                holder.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            }
        } else {
            holder.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }
        int bear_resourceId = -1;
        String effect;
        // Blank effects become an empty string so the switch never receives null, which would
        // throw. Any value other than positive or negative leaves the id at -1.
        if (StringUtils.isBlank(itemModel.getEffect())) {
            effect = "";
        } else {
            effect = itemModel.getEffect();
        }
        switch (effect) {
            case "positive": {
                // Positive effects show the cow icon and negative ones the bear icon, each in the
                // red or green variant picked by the raise colour mode.
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    bear_resourceId = R.drawable.news_cow;
                } else {
                    bear_resourceId = R.drawable.news_cow_g;
                }
                break;
            }
            case "negative": {
                if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed) {
                    bear_resourceId = R.drawable.news_bear;
                } else {
                    bear_resourceId = R.drawable.news_bear_g;
                }
                break;
            }
        }


        if (bear_resourceId != -1) {
            holder.bearIcon.setImageResource(bear_resourceId);
            holder.bearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            holder.bearIcon.setVisibility(View.INVISIBLE);
        }
        holder.dateText1.setText(DateTimeUtil.formatTime(timestamp));
        holder.currencyText1.setText(currency);
        holder.starRating1.setStar(star);
        if (StringUtils.isNotBlank(itemModel.getCountryCode())) {
            holder.countryFlag1.setVisibility(View.VISIBLE);
            holder.countryFlag1.setImageResource(CountryFlags.getFlagResId(itemModel.getCountryCode()));
        } else {
            holder.countryFlag1.setVisibility(View.GONE);
        }

        holder.titleText1.setText(title);

        // Events with importance 3 or more get orange titles in both blocks; the rest use
        // global_text_1.
        if (star >= 3) {
            holder.titleText.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
            holder.titleText1.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
        } else {

            holder.titleText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            holder.titleText1.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder
                (
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_trade_summary_news, parent, false)
                );
    }

    /**
     * Strips ASCII letters, percent signs and commas before parsing, so "2,300K" becomes 2300 and
     * "-0.5%" becomes -0.5. Anything unparseable, such as an empty result, prints the stack trace
     * and yields 0.
     */
    public float parseNumber(String str) {
        try {
            String data = str.replaceAll("[a-zA-Z%,]*", "");
            return Float.valueOf(data);
        } catch (Exception e) {
            e.printStackTrace();
            return 0F;
        }
    }


    /**
     * Copies the new events into the adapter's own list, so later changes to the caller's list do
     * not reach it. It also resets upcomingShown so the divider is placed afresh.
     */
    public void setEvents(List<WtEconomicCalendar> newEvents) {
        upcomingShown = false;
        events.clear();
        events.addAll(newEvents);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    /**
     * Every row uses the same holder type, so this cast always succeeds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NewsViewHolder) holder, position);
    }
}
