/*
 * Edits the stored news calendar filter: which importance levels to include and how countries are
 * chosen (all, default or custom). refreshFilterView loads newsFilter from NewsSp when it is null
 * and draws the check marks. Clicks change the filter in memory. It is stored by the header save
 * button and before the country picker opens. Saving also posts a LoginEvent on EventBus and
 * closes the screen. At least one importance level must remain selected.
 */
package watt.app.android.activities.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrivio.R;

import app.market.cache.CalendarUtils;

import app.autotrade.LoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtCountry;
import watt.app.android.bean.WtNewsFilter;
import watt.app.android.bean.WtNewsFilter.FilterType;
import watt.app.android.databinding.ActivityCalendarFilterBinding;
import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.NewsSp;

public class CalendarFilterActivity extends MyBaseActivity
{

    private ActivityCalendarFilterBinding binding;
    /**
     * Stays null until refreshFilterView loads it. onCreate calls refreshFilterView before any
     * listener is set, so the click handlers find it loaded.
     */
    WtNewsFilter newsFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_filter);
        ViewGroup viewGroup = (LinearLayout) findViewById(R.id.my_base_content);
        View child = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        binding = ActivityCalendarFilterBinding.bind(child);
        setupHeader();

        refreshFilterView();

        setupSaveButton();
        setupFilterClicks();
        setupExtras();
    }

    private void setupHeader()
    {
        header.setTitle(getString(R.string.calendar_filter));
        header.companyText.setVisibility(View.VISIBLE);
        header.companyText.setText(getString(R.string.save));
        // The three rating bars are fixed labels showing 3, 2 and 1 stars.
        binding.ratingBarHigh.setStar(3f);
        binding.ratingBarMiddle.setStar(2f);
        binding.ratingBarLow.setStar(1f);
    }

    private void setupExtras()
    {

    }
    private void setupFilterClicks()
    {
        binding.acfRlHigh.setOnClickListener(v ->
        {
            // Flips the flag first and then checks it. If no level is left, the flag is flipped
            // back and nothing is redrawn. For example, with only High on, tapping High turns
            // everything off, shows the alert and restores High.
            newsFilter.setHigh(!newsFilter.isHigh());
            if (validateSelection())
            {
                newsFilter.setHigh(!newsFilter.isHigh());
            }
            else
            {
                refreshFilterView();
            }
        });
        binding.acfRlMiddle.setOnClickListener(v ->
        {
            newsFilter.setMiddle(!newsFilter.isMiddle());
            if (validateSelection())
            {
                newsFilter.setMiddle(!newsFilter.isMiddle());
            }
            else
            {
                refreshFilterView();
            }
        });
        binding.acfRlLow.setOnClickListener(v ->
        {
            newsFilter.setLow(!newsFilter.isLow());
            if (validateSelection())
            {
                newsFilter.setLow(!newsFilter.isLow());
            }
            else
            {
                refreshFilterView();
            }
        });
        binding.acfRlAll.setOnClickListener(v -> selectCountryFilter(FilterType.ALL));
        binding.acfRlDefault.setOnClickListener(v -> selectCountryFilter(FilterType.DEFAULT));
        binding.acfRlCustom.setOnClickListener(v -> selectCountryFilter(FilterType.CUSTOMER));
    }

    private void setupSaveButton()
    {

        header.companyText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saves only when a filter was loaded, but posts the LoginEvent and finishes in
                // every case.
                if (newsFilter != null)
                {
                    NewsSp.saveNewsFilter(newsFilter);
                }
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        });
    }

    // Rejects a state where no importance level is selected
    private boolean validateSelection()
    {

        // Returns true when the selection is invalid, meaning all three levels are off, so callers
        // undo the toggle on true.
        if (newsFilter.isHigh() || newsFilter.isMiddle() || newsFilter.isLow())
        {
            return false;
        }
        else
        {
            showAlert(getString(R.string.calendar_tip_must_select_important));
            return true;
        }
    }

    private void refreshFilterView()
    {
        // Reloads from NewsSp only when the in-memory filter has been cleared, as onActivityResult
        // does.
        if (newsFilter == null)
        {
            newsFilter = NewsSp.loadNewsFilter();
        }
        if (newsFilter.isHigh())
        {
            binding.acfIvSelectHigh.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.acfIvSelectHigh.setVisibility(View.INVISIBLE);
        }
        if (newsFilter.isMiddle())
        {
            binding.acfIvSelectMiddle.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.acfIvSelectMiddle.setVisibility(View.INVISIBLE);
        }
        if (newsFilter.isLow())
        {
            binding.acfIvSelectLow.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.acfIvSelectLow.setVisibility(View.INVISIBLE);
        }


        // All three country marks are hidden first, so at most one shows. A type other than the
        // three listed shows none.
        FilterType filterType = newsFilter.getCountryFilterType();
        hideCountryIndicators();
        if (filterType == FilterType.ALL)
        {
            binding.acfIvSelectAll.setVisibility(View.VISIBLE);
        }
        else if (filterType == FilterType.DEFAULT)
        {
            binding.acfIvSelectDefault.setVisibility(View.VISIBLE);
        }
        else if (filterType == FilterType.CUSTOMER)
        {
            binding.acfIvSelectCustom.setVisibility(View.VISIBLE);
        }
    }

    private void selectCountryFilter(FilterType filterType)
    {
        FilterType oldFilterType = newsFilter.getCountryFilterType();
        // Tapping custom while already custom stores the filter and reopens the country picker.
        if (oldFilterType == filterType && filterType == FilterType.CUSTOMER)
        {

            NewsSp.saveNewsFilter(newsFilter);
            startActivityForResult(FilterCountryActivity.class, 198);
            return;
        }

        // Tapping the mode that is already active does nothing, except for custom, which is
        // handled above.
        if (oldFilterType != filterType)
        {
            if (filterType == FilterType.CUSTOMER && oldFilterType != FilterType.CUSTOMER)
            {
                // Runs before setCountryFilterType, so loadCountryCodes still sees the old mode
                // and copies its country set into the custom selection.
                loadCountryCodes();
            }
            newsFilter.setCountryFilterType(filterType);
            refreshFilterView();

            if (filterType == FilterType.CUSTOMER)
            {
                // The filter, including any unsaved importance changes, is stored before the
                // picker opens, so reloading it on return keeps those changes.
                NewsSp.saveNewsFilter(newsFilter);
                startActivityForResult(FilterCountryActivity.class, 198);
            }
        }

    }

    private void hideCountryIndicators()
    {
        binding.acfIvSelectAll.setVisibility(View.INVISIBLE);
        binding.acfIvSelectDefault.setVisibility(View.INVISIBLE);
        binding.acfIvSelectCustom.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 198, whatever its resultCode, drops the in-memory filter and
        // reloads it from NewsSp.
        if (requestCode == 198)
        {
            newsFilter = null;
            refreshFilterView();
        }
    }

    // Seeds the country codes from the current filter type before switching to a custom selection
    private void loadCountryCodes()
    {
        if (newsFilter != null)
        {
            // All takes every code from the country asset list, and Default takes the set from
            // CalendarUtils. Any other mode leaves the existing codes unchanged.
            FilterType filterType = newsFilter.getCountryFilterType();
            if (filterType == FilterType.ALL)
            {
                List<WtCountry> countryList = AppAssetService.loadNewsCountries(activityContext);
                HashSet<String> set = new HashSet<>();
                for (WtCountry country : countryList)
                {
                    set.add(country.getCode());
                }
                newsFilter.setCountryCodes(set);
            }
            else if (filterType == FilterType.DEFAULT)
            {
                HashSet<String> set = CalendarUtils.getCountries();
                newsFilter.setCountryCodes(set);
            }
        }
    }

}
