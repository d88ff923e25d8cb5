/*
 * Lets the user tick countries for the news filter, with a search box that narrows the list shown.
 * allCountries is loaded once in loadCountries. filteredCountries is what the adapter shows and
 * what item clicks index, and selectedIndex marks one shown row for the alternate divider. Every
 * click or search change recomputes selectedIndex and redraws the list. On Done the ticked codes
 * from allCountries are saved as a custom country filter, and the activity finishes with result
 * code 198.
 */
package watt.app.android.activities.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import app.market.cache.CalendarUtils;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.SimpleTextWatcher;
import watt.app.android.bean.WtCountry;
import watt.app.android.bean.WtNewsFilter;
import watt.app.android.databinding.ActivityChooseCountryBinding;
import watt.app.android.preference.NewsSp;

public class FilterCountryActivity extends MyBaseActivity {

    ItemAdapter adapter;

    /**
     * allCountries holds every country; filteredCountries is the list shown for the current search text
     * and is the same list as allCountries while the search box is empty.
     */
    List<WtCountry> allCountries, filteredCountries;


    /**
     * -1 means no shown row is selected, so no row gets the alternate divider.
     */
    int selectedIndex = -1;
    private ActivityChooseCountryBinding binding;

    /**
     * Scans filteredCountries without stopping at the first match, so the last ticked shown row
     * wins. With rows 2 and 5 ticked, selectedIndex ends at 5; with none ticked, it stays -1.
     */
    private void findSelectedIndex(List<WtCountry> listCountries) {
        selectedIndex = -1;
        for (int i = 0; i < filteredCountries.size(); i++) {
            if (filteredCountries.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
    }


    /**
     * Reads allCountries rather than the shown list, so ticks hidden by the current search still
     * count. The set drops repeated codes.
     */
    private void submitSelection() {
        HashSet<String> codeSet = new HashSet<>();

        for (WtCountry item : allCountries) {
            if (item.isSelected()) {
                codeSet.add(item.getCode());
            }
        }

        // With nothing ticked, the activity stays open after the alert and the stored filter is
        // left as it was.
        if (codeSet.isEmpty()) {
            showAlert(getString(R.string.calendar_tip_must_select_country));
        } else {
            // Loads the stored filter first, so its other settings are kept and only the country
            // type and codes are replaced.
            WtNewsFilter newsFilter = NewsSp.loadNewsFilter();
            newsFilter.setCountryFilterType(WtNewsFilter.FilterType.CUSTOMER);
            newsFilter.setCountryCodes(codeSet);
            NewsSp.saveNewsFilter(newsFilter);
            setResult(198);
            finish();
        }
    }

    private void setupAdapter() {
        // The adapter starts on filteredCountries; later searches hand it a new list through
        // setData.
        adapter = new ItemAdapter<WtCountry>(activityContext, filteredCountries, R.layout.item_activity_choose_country) {
            @Override
            protected void convert(ItemViewHolder holder, WtCountry country, int position) {
                bindCountry(holder, country, position);
            }

            protected void bindCountry(ItemViewHolder holder, WtCountry country, int position) {
                holder.setText(R.id.iacc_tv_country, country.getName());
                if (country.isSelected()) {
                    holder.getView(R.id.iacc_iv_select).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned
                    // whether or not a row is ticked.
                    holder.getView(R.id.iacc_iv_select).setVisibility(View.INVISIBLE);
                }
                if (selectedIndex == position) {
                    // the item at selectedIndex uses the alternate divider
                    holder.getView(R.id.iacc_v_defaultLine).setVisibility(View.GONE);
                    holder.getView(R.id.iacc_v_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iacc_v_defaultLine).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iacc_v_line).setVisibility(View.GONE);
                }
            }
        };
        binding.acclvCountry.setAdapter(adapter);
    }

    private void initLists() {
        allCountries = new ArrayList<>();
        filteredCountries = new ArrayList<>();
    }

    private void setupListeners() {
        binding.myCountryDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSelection();
            }
        });

        binding.acclvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes filteredCountries, the list the adapter currently shows.
                WtCountry wt = filteredCountries.get(position);
                wt.setSelected(!wt.isSelected());
                // The ticks changed, so the divider row must be recomputed before the redraw.
                findSelectedIndex(filteredCountries);
                adapter.notifyDataSetChanged();
            }
        });

        binding.accsetSearchBox.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

                String searchText = s.toString().trim();
                // Trimmed text that is empty, such as a few spaces, shows every country again by
                // pointing filteredCountries back at allCountries.
                if (StringUtils.isEmpty(searchText)) {
                    filteredCountries = allCountries;
                } else {
                    filteredCountries = CalendarUtils.filterCountriesByName(allCountries, searchText);
                }
                findSelectedIndex(filteredCountries);
                adapter.setData(filteredCountries);
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * initLists must run before setupAdapter, which hands the adapter filteredCountries.
     * setupAdapter must run before loadCountries, which calls adapter.setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_choose_country, true);
        LinearLayout content = findViewById(R.id.my_base_content);
        binding = ActivityChooseCountryBinding.bind(content.getChildAt(content.getChildCount() - 1));

        prepareViews();
        initLists();
        setupListeners();
        setupAdapter();
        loadCountries();
    }

    private void prepareViews() {

    }

    private void loadCountries() {
        allCountries.addAll(CalendarUtils.getSortedCountries());
        // Assigns the same list object rather than a copy, so both fields refer to one list until
        // a search replaces filteredCountries.
        filteredCountries = allCountries;
        findSelectedIndex(filteredCountries);
        adapter.setData(filteredCountries);
    }


}
