/*
 * Shows economic calendar events, drawing each row in one of two containers: one with actual,
 * forecast and previous values, and one for events without numbers that can show a speech icon.
 * Both sets of date, currency, stars, flag and title views are written on every bind, and
 * visibility alone decides which container shows. setItems copies a new list in and refreshes, and
 * taps go to an OnCalendarClickListener. The divider chosen for each row depends on the first
 * event, in list order, whose time is still ahead of the clock.
 */
package app.ui.adapter;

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
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;

public class EconomicCalendarAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and changed only by setItems' clear and addAll, so it never becomes
     * null.
     */
    private List items = new ArrayList<>();
    private Context context;
    private OnCalendarClickListener listener;

    public EconomicCalendarAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_summary_news, parent, false);
        return new CalendarHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CalendarHolder) holder, position);
    }

    public void bindItem(CalendarHolder h, int position) {
        WtEconomicCalendar data = (WtEconomicCalendar) items.get(position);
        boolean hasNoNumbers = data.isEventHasNoNumbers();
        // Reports the position captured at this bind. setListener must be called before rows can
        // be tapped, because the listener is called directly.
        h.itemView.setOnClickListener(v -> {
            listener.onCalendarClick(data, position);
        });
        // Exactly one container is visible per row. The speak icon's visibility is set only in the
        // no-numbers branch.
        if (hasNoNumbers) {
            h.broadcastContainer.setVisibility(View.VISIBLE);
            h.eventContainer.setVisibility(View.GONE);
            if (!data.isEventIsSpeech()) {
                h.speakIcon.setVisibility(View.GONE);
            } else {
                h.speakIcon.setVisibility(View.VISIBLE);
            }
        } else {
            h.broadcastContainer.setVisibility(View.GONE);
            h.eventContainer.setVisibility(View.VISIBLE);
        }
        String symbol = data.getCurrency();
        // The period label from AppUtils is appended straight after the title, with no separator
        // added here.
        String title = data.getTitle() + AppUtils.getPeriodLabel(data.getEventRef(), context);
        int star = data.getImportant();
        String actual = data.getActual();
        String forecast = data.getForecast();
        String previous = data.getPrevious();
        long time = data.getTimestamp();
        // the first event still in the future gets the second divider line
        if (position != 0 && position == firstUpcomingIndex()) {
            h.line1View.setVisibility(View.GONE);
            h.line2View.setVisibility(View.VISIBLE);
        } else {
            h.line1View.setVisibility(View.VISIBLE);
            h.line2View.setVisibility(View.GONE);
        }
        h.dateText.setText(DateTimeUtil.formatTime(time));
        h.currencyText.setText(symbol);
        h.ratingBar.setStar(star);
        // A blank or null country code hides the flag instead of looking up a flag resource.
        if (StringUtils.isNotBlank(data.getCountryCode())) {
            h.countryFlag.setVisibility(View.VISIBLE);
            h.countryFlag.setImageResource(CountryFlags.getFlagResId(data.getCountryCode()));
        } else {
            h.countryFlag.setVisibility(View.GONE);
        }
        h.titleText.setText(title);
        if (StringUtils.isNotBlank(actual)) {
            // Only the shown text has its '.' swapped for the locale separator. The colour check
            // below parses the raw strings, so it still sees a dot.
            h.actualText.setText(actual.replace(".", DecimalFormatHelper.getDecimalSeparator()));
        } else {
            h.actualText.setText(context.getString(R.string.string_global_placeholder));
        }

        if (StringUtils.isNotBlank(forecast)) {
            h.forecastText.setText(forecast.replace(".", DecimalFormatHelper.getDecimalSeparator()));
        } else {
            h.forecastText.setText(context.getString(R.string.string_global_placeholder));
        }

        if (StringUtils.isNotBlank(previous)) {
            h.previousText.setText(previous.replace(".", DecimalFormatHelper.getDecimalSeparator()));
        } else {
            h.previousText.setText(context.getString(R.string.string_global_placeholder));
        }

        // Actual above forecast takes the raise colour and below takes the down colour. For "2.5%"
        // against "2.1%" the difference is 0.4, so the raise colour. A tie or a missing value sets
        // the neutral colour, which also replaces a colour left on a recycled holder.
        if (StringUtils.isNotBlank(forecast) && StringUtils.isNotBlank(actual)) {
            if (parseValue(actual) - parseValue(forecast) > 0) {
                h.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
            } else if (parseValue(actual) - parseValue(forecast) < 0) {
                h.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
            } else {
                h.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
            }
        } else {
            h.actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_2));
        }


        // A null or blank effect becomes "", because a switch on a null String throws
        // NullPointerException. The empty string then falls to the default.
        String effect = StringUtils.isBlank(data.getEffect()) ? "" : data.getEffect();
        // Each known effect picks one of two icons by raise-colour mode, and -1 means no icon.
        int sentiment = switch (effect) {
            case "positive" ->
                    AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed ? 2131165739 : 2131165740;
            case "negative" ->
                    AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed ? 2131165737 : 2131165738;
            default ->
                    -1;
        };
        if (sentiment != -1) {
            h.bearIcon.setImageResource(sentiment);
            h.bearIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without an icon
            // line up.
            h.bearIcon.setVisibility(View.INVISIBLE);
        }

        // The second set of header views is filled whatever the branch, so either container is
        // complete when it is shown.
        h.dateText1.setText(DateTimeUtil.formatTime(time));
        h.currencyText1.setText(symbol);
        h.ratingBar1.setStar(star);
        if (StringUtils.isNotBlank(data.getCountryCode())) {
            h.countryFlag1.setVisibility(View.VISIBLE);
            h.countryFlag1.setImageResource(CountryFlags.getFlagResId(data.getCountryCode()));
        } else {
            h.countryFlag1.setVisibility(View.GONE);
        }
        h.titleText1.setText(title);

        // Three or more stars colour both titles orange. Lower ratings reset them to the normal
        // text colour, which a recycled holder needs.
        if (star >= 3) {
            h.titleText.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
            h.titleText1.setTextColor(ThemeUtils.getColorByResource(R.color.global_orange));
        } else {
            h.titleText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            h.titleText1.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }
    }

    /**
     * Strips letters, '%' and ',' before parsing. For example, "2.5%" gives 2.5 and "1,200K" gives
     * 1200. Null or unparseable input, such as an empty result, logs the error and returns NaN,
     * which compares neither above nor below, so its colour stays neutral.
     */
    public float parseValue(String value) {
        try {
            return Float.valueOf(value.replaceAll("[a-zA-Z%,]*", ""));
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        return Float.NaN;
    }

    private int firstUpcomingIndex() {
        // Timestamps are compared in seconds against the current clock, so the answer shifts as
        // time passes even without new data. The list is scanned from the start on each bind, and
        // -1 is returned when no event lies ahead.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < items.size(); i++) {
            if (((WtEconomicCalendar) items.get(i)).getTimestamp() - now > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument do not
     * affect it.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public interface OnCalendarClickListener {
        void onCalendarClick(WtEconomicCalendar data, int position);
    }


    class CalendarHolder extends RecyclerView.ViewHolder {
        View line1View;
        View line2View;
        TextView dateText;
        TextView currencyText;
        WtRatingBar ratingBar;
        ImageView countryFlag;
        TextView titleText;
        TextView actualText;
        TextView forecastText;
        TextView previousText;
        LinearLayout eventLayout;
        ImageView bearIcon;
        ConstraintLayout eventContainer;
        TextView dateText1;
        TextView currencyText1;
        WtRatingBar ratingBar1;
        ImageView countryFlag1;
        TextView titleText1;
        ImageView speakIcon;
        ConstraintLayout broadcastContainer;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);
            line1View = itemView.findViewById(R.id.item_line_1);
            line2View = itemView.findViewById(R.id.item_line_2);
            dateText = itemView.findViewById(R.id.item_tv_date);
            currencyText = itemView.findViewById(R.id.item_tv_currency);
            ratingBar = itemView.findViewById(R.id.item_rb_star);
            countryFlag = itemView.findViewById(R.id.item_iv_country);
            titleText = itemView.findViewById(R.id.item_tv_title);
            actualText = itemView.findViewById(R.id.item_tv_actual);
            forecastText = itemView.findViewById(R.id.item_tv_expect);
            previousText = itemView.findViewById(R.id.item_tv_previous);
            eventLayout = itemView.findViewById(R.id.item_ll1);
            bearIcon = itemView.findViewById(R.id.item_iv_bear);
            eventContainer = itemView.findViewById(R.id.item_cl);
            dateText1 = itemView.findViewById(R.id.item_tv_date1);
            currencyText1 = itemView.findViewById(R.id.item_tv_currency1);
            ratingBar1 = itemView.findViewById(R.id.item_rb_star1);
            countryFlag1 = itemView.findViewById(R.id.item_iv_country1);
            titleText1 = itemView.findViewById(R.id.item_tv_title1);
            speakIcon = itemView.findViewById(R.id.item_iv_speak);
            broadcastContainer = itemView.findViewById(R.id.item_cl_broadcast);

        }
    }


}
