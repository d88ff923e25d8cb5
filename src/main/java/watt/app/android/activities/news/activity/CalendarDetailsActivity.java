/*
 * Shows one economic calendar event, found by the id read from the "calendar_id" extra that
 * newIntent writes. onCreate inflates a ListView header and footer, binds the list adapter and
 * then starts two independent requests. The event request stores the event in the calendar field
 * and bindCalendar fills the header. The history request feeds the chart and fills indexList, a
 * queue of pending entries. "Look more" moves these into displayedIndexes five at a time. In both
 * the header and the rows, the actual value is compared numerically with the forecast to choose a
 * rise, fall or neutral colour.
 */
package watt.app.android.activities.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivio.R;

import observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.AppDic;
import watt.app.android.databinding.ActivityCalendarDetailsBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AppUtils;
import watt.app.android.utils.CountryFlags;
import watt.app.android.utils.DateTimeUtil;
import watt.app.android.utils.DecimalFormatHelper;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.view.CalendarHistoryView;
import watt.app.android.view.WtRatingBar;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.news.bean.Index;
import watt.app.android.webapi.news.bean.WtEconomicCalendar;
import watt.app.android.webapi.news.service.NewsServiceAdapter;

public class CalendarDetailsActivity extends MyBaseActivity
{

    private ActivityCalendarDetailsBinding binding;
    private int calendarId;
    ImageView countryIcon;
    TextView currencyText;
    TextView timeText;
    RelativeLayout bearContainer;
    ImageView bearIcon;
    TextView describeText;
    TextView contentText;
    CalendarHistoryView historyView;
    View headView;
    View footerView;
    TextView titleText;
    TextView actualText;
    TextView expectedText;
    TextView previousText;
    WtRatingBar ratingBar;
    private LinearLayout threeDataContainer;
    private LinearLayout dataListContainer;
    /**
     * Rows currently shown in the list. After the first loadMoreIndexes call, the adapter holds
     * this list.
     */
    private ArrayList<Index> displayedIndexes = new ArrayList<>();
    /**
     * Pending history entries not yet shown. The adapter holds this list until loadMoreIndexes
     * swaps in displayedIndexes.
     */
    List<Index> indexList;
    ItemAdapter adapter;
    /**
     * Set by the event response and read by bindCalendar.
     */
    WtEconomicCalendar calendar;
    TextView lookMoreText;
    LinearLayout listViewTitle;
    LinearLayout viewTitle;

    @Override
    protected void onReadExtras(Bundle args)
    {
        super.onReadExtras(args);
        // Bundle.getInt returns 0 when the key is absent, so a launch without newIntent requests
        // id 0.
        calendarId = args.getInt("calendar_id");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_details);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.my_base_content);
        View child = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        binding = ActivityCalendarDetailsBinding.bind(child);

        // findViews must come before setupListAdapter, because addHeader and addFooter attach
        // headView and footerView. initIndexList must come first as well, because the adapter
        // starts on indexList.
        findViews();
        initIndexList();
        setupListAdapter();
        setLookMoreClick();
        requestData();
    }

    private void setLookMoreClick()
    {
        lookMoreText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loadMoreIndexes();
            }
        });
    }

    private void setupListAdapter()
    {
        adapter = new ItemAdapter(activityContext, R.layout.item_activity_calendar_details)
        {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position)
            {
                bindItem(holder, (Index) item, position);
            }

            protected void bindItem(ItemViewHolder holder, Index index, int position)
            {
                // Each row shows the entry's date, then the actual, forecast and previous values,
                // with an empty value replaced by the placeholder string.
                holder.setText(R.id.iacd_publish_time, DateTimeUtil.formatDate(index.getTimestamp()));

                TextView trueText = (TextView) holder.getView(R.id.iacd_tv_true);

                // The actual value is coloured only when both actual and forecast are present. For
                // example, actual "3.5%" and forecast "3.2%" parse to 3.5 and 3.2, and their
                // positive difference picks the rise colour.
                if (!TextUtils.isEmpty(index.getActual()) && !TextUtils.isEmpty(index.getForecast()))
                {
                    if (parseFloatValue(index.getActual()) - parseFloatValue(index.getForecast()) > 0)
                    {
                        trueText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                    }
                    else if (parseFloatValue(((Index) data.get(position)).getActual()) - parseFloatValue(((Index) data.get(position)).getForecast()) < 0)
                    {
                        trueText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                    }
                    else
                    {
                        trueText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                    }
                }
                if (TextUtils.isEmpty(index.getActual()))
                {
                    holder.setText(R.id.iacd_tv_true, getString(R.string.string_global_placeholder));
                }
                else
                {
                    // Swaps the dot for the locale's decimal separator, so "1.25" is shown as
                    // "1,25" when that separator is a comma.
                    holder.setText(R.id.iacd_tv_true, index.getActual().replace(".", DecimalFormatHelper.getDecimalSeparator()));
                }

                if (TextUtils.isEmpty(index.getForecast()))
                {
                    holder.setText(R.id.iacd_tv_expected, getString(R.string.string_global_placeholder));
                }
                else
                {
                    holder.setText(R.id.iacd_tv_expected, index.getForecast().replace(".", DecimalFormatHelper.getDecimalSeparator()));
                }
                if (TextUtils.isEmpty(index.getPrevious()))
                {
                    holder.setText(R.id.iacd_tv_previous, getString(R.string.string_global_placeholder));
                }
                else
                {
                    holder.setText(R.id.iacd_tv_previous, index.getPrevious().replace(".", DecimalFormatHelper.getDecimalSeparator()));
                }

            }
        };
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        adapter.setData(indexList);
        addHeader();
        addFooter();
        binding.historyListView.setAdapter(adapter);

    }

    private void addHeader()
    {
        binding.historyListView.addHeaderView(headView);
    }

    private void addFooter()
    {
        binding.historyListView.addFooterView(footerView);
    }

    private void initIndexList()
    {
        indexList = new ArrayList<>();
    }

    private void requestData()
    {
        hideLoading();
        // The event details and the history are fetched separately, and either may return first.
        // Each subscription goes into disposables, and each error dismisses the loading dialog and
        // shows the message if there is one.
        NewsServiceAdapter.fetchCalendar(calendarId, new ResultObserver()
        {
            @Override
            public void onError(String error)
            {
                dismissLoadingDialog();
                showToastIfNotBlank(error);
            }

            @Override
            public void onSuccess(Object o)
            {
                // The result is cast to WtEconomicCalendar and kept in the activity field, so
                // bindCalendar reads it from there rather than from a parameter.
                WtEconomicCalendar calendar = (WtEconomicCalendar) o;
                handleCalendar(calendar);
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onSubscribe(Disposable d)
            {
                disposables.add(d);
            }

            public void handleCalendar(WtEconomicCalendar calendar)
            {
                dismissLoadingDialog();
                CalendarDetailsActivity.this.calendar = calendar;
                bindCalendar();
            }
        });

        NewsServiceAdapter.fetchHistoryIndex(calendarId, new ResultObserver()
        {
            @Override
            public void onError(String error)
            {
                dismissLoadingDialog();
                showToastIfNotBlank(error);
            }

            @Override
            public void onSuccess(Object o)
            {
                // The history arrives as a PageData whose list holds Index entries.
                PageData pageData = (PageData) o;
                handlePageData(pageData);
            }

            @Override
            public void onComplete()
            {

            }

            @Override
            public void onSubscribe(Disposable d)
            {
                disposables.add(d);
            }

            public void handlePageData(PageData pageData)
            {
                dismissLoadingDialog();
                bindPageData(pageData);
            }
        });
    }

    // Moves the next five pending entries (or all that remain) into the displayed list
    private void loadMoreIndexes()
    {
        // Up to five pending entries are moved per call. With 12 pending, the first call moves 5
        // (7 left), the second 5 (2 left), and the third moves 2 and shows the loaded tip. With
        // exactly 5 pending, all move and the tip appears at once.
        if (indexList.size() <= 5)
        {
            displayedIndexes.addAll(indexList);
            indexList.clear();
            lookMoreText.setText(getString(R.string.news_tip_loaded));
        }
        else
        {
            for (int i = 0; i < 5; i++)
            {
                // Always takes from the front of the list. Removing that same object removes index
                // 0, so the remaining entries keep their order.
                Index temp = indexList.get(0);
                displayedIndexes.add(temp);
                indexList.remove(temp);
            }
        }

        // Points the adapter at displayedIndexes, which replaces indexList as its data from the
        // first call on.
        adapter.setData(displayedIndexes);
        adapter.notifyDataSetChanged();
    }

    private void bindCalendar()
    {
        // Events without numbers hide the three-value block, the history list and the "look more"
        // footer. Only the text fields stay visible.
        if (calendar.isEventHasNoNumbers())
        {
            threeDataContainer.setVisibility(View.GONE);
            dataListContainer.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }
        header.invalidate();
        // The title is the event title followed by its period label, which comes from the event
        // reference.
        titleText.setText(calendar.getTitle() + AppUtils.getPeriodLabel(calendar.getEventRef(), this));
        String actualResult = calendar.getActual();
        String forecastResult = calendar.getForecast();
        String previousResult = calendar.getPrevious();
        if (!StringUtils.isEmpty(actualResult))
        {
            actualText.setText(actualResult.replace(".",DecimalFormatHelper.getDecimalSeparator()));
        }
        else
        {
            actualText.setText(getString(R.string.string_global_placeholder));
        }
        if (!StringUtils.isEmpty(forecastResult))
        {
            expectedText.setText(forecastResult.replace(".",DecimalFormatHelper.getDecimalSeparator()));
        }
        else
        {
            expectedText.setText(getString(R.string.string_global_placeholder));
        }
        if (!StringUtils.isEmpty(previousResult))
        {
            previousText.setText(previousResult.replace(".",DecimalFormatHelper.getDecimalSeparator()));
        }
        else
        {
            previousText.setText(getString(R.string.string_global_placeholder));
        }
        ratingBar.setStar(calendar.getImportant());
        countryIcon.setImageDrawable(ThemeUtils.getDrawableByResource(CountryFlags.getFlagResId(calendar.getCountryCode())));
        currencyText.setText(calendar.getCurrency());
        timeText.setText(DateTimeUtil.formatDateTimeMinute(calendar.getTimestamp()));
        if (StringUtils.isEmpty(calendar.getContent()))
        {
            contentText.setVisibility(View.GONE);
        }
        else
        {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(calendar.getContent());
        }

        // The actual value gets the rise or fall colour only when both actual and forecast are
        // present and parse to different numbers. For example, actual "-0.2" and forecast "0.1"
        // give a negative difference and the fall colour. A NaN from parsing, or any missing
        // value, leaves it neutral.
        if (!TextUtils.isEmpty(forecastResult))
        {
            if (!TextUtils.isEmpty(actualResult))
            {
                if (parseFloatValue(actualResult) - parseFloatValue(forecastResult) > 0)
                {
                    actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_raise));
                }
                else if (parseFloatValue(actualResult) - parseFloatValue(forecastResult) < 0)
                {
                    actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_down));
                }
                else
                {
                    actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
                }
            }
            else
            {
                actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
            }
        }
        else
        {
            actualText.setTextColor(ThemeUtils.getColorByResource(R.color.global_text_1));
        }

        // Starts from a neutral colour, empty action text and no icon. "positive" and "negative"
        // show the bear container with an arrow. "less" hides the container but keeps its space. A
        // null effect also hides it, and any other string leaves its visibility as it was.
        int describeColor = ThemeUtils.getColorByResource(R.color.global_text_1);
        String bearActionText = "";
        int bearResId = 0;
        if (calendar.getEffect() != null)
        {
            switch (calendar.getEffect())
            {
                case "positive":
                    bearContainer.setVisibility(View.VISIBLE);
                    describeColor = ThemeUtils.getColorByResource(R.color.global_raise);
                    // The arrow image follows the user's rise colour mode: RaiseRed uses the plain
                    // icons, and any other mode uses the green variants.
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed)
                    {
                        bearResId = R.mipmap.icon_up;
                    }
                    else
                    {
                        bearResId = R.mipmap.icon_up_green;

                    }
                    bearActionText = getString(R.string.news_buy);
                    break;
                case "negative":
                    bearContainer.setVisibility(View.VISIBLE);
                    describeColor = ThemeUtils.getColorByResource(R.color.global_down);
                    if (AppSp.getRaiseColorMode() == AppDic.RAISE_COLOR_MODE.RaiseRed)
                    {
                        bearResId = R.mipmap.icon_down;
                    }
                    else
                    {
                        bearResId = R.mipmap.icon_down_green;
                    }
                    bearActionText = getString(R.string.news_sell);
                    break;
                case "less":
                    bearActionText = getString(R.string.news_not_operate);
                    describeColor = ThemeUtils.getColorByResource(R.color.global_text_1);
                    bearContainer.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        else
        {
            bearContainer.setVisibility(View.INVISIBLE);
        }
        // When bearResId is still 0 (no direction), the image view is left untouched.
        if (bearResId != 0)
        {
            bearIcon.setImageDrawable(ThemeUtils.getDrawableByResource(bearResId));
        }
        // For example, a positive USD event shows "(" + buy text + " USD)". With an empty action,
        // it shows "( USD)".
        describeText.setText("(" + bearActionText + " " + calendar.getCurrency() + ")");
        describeText.setTextColor(describeColor);

    }

    private void bindPageData(PageData pageData)
    {
        // A null or empty history hides the list and its footer. Otherwise the chart gets the
        // whole page, and each entry is inserted at index 0, so a response of A, B, C is queued as
        // C, B, A. The first five are then shown at once.
        if ( pageData == null || pageData.getList() == null || pageData.getList().isEmpty())
        {
            hideDataViews();
        }
        else
        {
            historyView.setData(pageData);
            for (Index index : (List<Index>) pageData.getList())
            {
                indexList.add(0, index);
            }
            loadMoreIndexes();
        }

    }

    private void hideDataViews()
    {
        dataListContainer.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    private void findViews()
    {
        // The header and footer are inflated on their own, with no parent, and the list attaches
        // them later through addHeader and addFooter.
        headView = LayoutInflater.from(activityContext).inflate(R.layout.parts_activity_calendar_details_listview_head, null);
        viewTitle = (LinearLayout) headView.findViewById(R.id.acd_ll_viewtitle);
        titleText = (TextView) headView.findViewById(R.id.acd_tv_title);
        actualText = (TextView) headView.findViewById(R.id.acd_tv_actaul);
        expectedText = (TextView) headView.findViewById(R.id.acd_tv_expected);
        previousText = (TextView) headView.findViewById(R.id.acd_tv_previous);
        ratingBar = (WtRatingBar) headView.findViewById(R.id.acd_rb_ratingBar);
        countryIcon = (ImageView) headView.findViewById(R.id.acd_iv_country);
        currencyText = (TextView) headView.findViewById(R.id.acd_tv_currency);
        timeText = (TextView) headView.findViewById(R.id.acd_tv_time);
        bearIcon = (ImageView) headView.findViewById(R.id.acd_iv_bear);
        describeText = (TextView) headView.findViewById(R.id.acd_tv_describe);
        contentText = (TextView) headView.findViewById(R.id.acd_tv_content);
        historyView = (CalendarHistoryView) headView.findViewById(R.id.acd_history_view);
        bearContainer = (RelativeLayout) headView.findViewById(R.id.acd_rl_bear_container);
        listViewTitle = (LinearLayout) headView.findViewById(R.id.acd_ll_lisviewtitle);
        threeDataContainer = (LinearLayout) headView.findViewById(R.id.pacdlh_ll_threedataContainer);
        dataListContainer = (LinearLayout) headView.findViewById(R.id.pacdlh_ll_dataListContainer);

        footerView = LayoutInflater.from(activityContext).inflate(R.layout.parts_activity_calendar_details_listview_bottom, null);
        lookMoreText = (TextView) footerView.findViewById(R.id.pacdlb_tv_lookmore);
    }

    /**
     * Writes the id under the same key that onReadExtras reads.
     */
    public static Intent newIntent(Context context, int calendarId)
    {
        Intent intent = new Intent(context, CalendarDetailsActivity.class);
        intent.putExtra("calendar_id", calendarId);
        return intent;
    }

    public float parseFloatValue(String strValue)
    {
        // Remove all letters, percent signs and commas to get rid of things like K,
        // MB, % and so on
        try
        {
            // For example, "1,250K" becomes "1250" and parses to 1250.0, and "2.5%" becomes "2.5".
            return Float.valueOf(strValue.replaceAll("[a-zA-Z%,]*", ""));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including a null input or a string left empty after stripping, yields
            // NaN, so the value is neither above nor below the other and keeps the neutral colour.
            return Float.NaN;
        }

    }
}
