/*
 * Lets the user pick a country dialing code from a searchable list and sends it back to the
 * calling activity. onCreate runs in a fixed order: it finds the views, loads the countries and
 * builds a lower-case search key for each one, fills the adapter with the full list, and then
 * attaches the listeners. Each change to the search text refilters through filterCountries and
 * swaps the adapter's items. Tapping a row returns the chosen ITU code and country name as the
 * activity result and closes the screen.
 */
package watt.app.android.activities.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtCountryInfo;
import watt.app.android.preference.AppAssetService;
import watt.app.android.utils.CountryInfoManager;
import watt.app.android.utils.PinyinUtils;

public class ITUCodeActivity extends MyBaseActivity {
    EditText searchEditText;
    ListView listView;
    ItemAdapter adapter = null;
    /**
     * Holds the countries in asset order. searchIndex must stay index-aligned with this list,
     * because filterCountries maps a matching key at position i back to countries.get(i).
     */
    List<WtCountryInfo> countries = null;
    List<WtCountryInfo> referenceCountries = null;
    List<String> searchIndex = null;


    /**
     * A blank or whitespace-only keyword returns a fresh copy of every country. Otherwise the
     * keyword is lower-cased and matched as a plain substring against each precomputed key. For
     * example, typing "Ab" keeps, in their original order, all countries whose code, server code,
     * name, ITU code or pinyin forms contain "ab".
     */
    private List<WtCountryInfo> filterCountries(String keyword) {
        List<WtCountryInfo> filteredCountries = new ArrayList<>();

        if (StringUtils.isBlank(keyword)) {
            filteredCountries.addAll(countries);

        } else {
            for (int countryIndex = 0; countryIndex < searchIndex.size(); countryIndex++) {
                if (searchIndex.get(countryIndex).indexOf(keyword.toLowerCase()) >= 0) {
                    filteredCountries.add(countries.get(countryIndex));
                }
            }
        }

        return filteredCountries;
    }


    private void setupCancelButton() {
        findViewById(R.id.my_itu_cancel).setOnClickListener(this::onViewClicked);
    }


    private void setupListeners() {
        searchEditText.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit rebuilds the filtered list from the full countries list, so
                        // deleting text widens the results again without keeping any earlier
                        // filter state.
                        adapter.setItems(filterCountries(s.toString()));
                        adapter.notifyDataSetChanged();
                    }
                }
        );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position counts rows in the currently filtered items held by the adapter, not in
                // countries, so the lookup has to go through the adapter.
                WtCountryInfo country = (WtCountryInfo) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("itu_code", country.getItuCode());
                intent.putExtra("itu_country_name", country.getCountryName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    private void loadCountries() {
        countries = AppAssetService.loadCountryInfos(context);
        referenceCountries = CountryInfoManager.INSTANCE.getCountries(context);

        // Build a lower-case search key for each country
        searchIndex = new ArrayList<>();

        // Each asset name is overwritten by the first reference entry with the same country code,
        // compared ignoring case. A country with no match keeps its asset name.
        for (WtCountryInfo country : countries) {
            for (WtCountryInfo reference : referenceCountries) {
                if (country.getCountryCode().equalsIgnoreCase(reference.getCountryCode())) {
                    country.setCountryName(reference.getCountryName());
                    break;
                }
            }

            // Joining the fields with commas lets one substring search cover all of them. A
            // keyword that contains a comma can also match across a field boundary.
            String indexKey = country.getCountryCode()
                    + ","
                    + country.getServerCode()
                    + ","
                    + country.getCountryName()
                    + ","
                    + country.getItuCode()
                    + ","
                    + PinyinUtils.toPinyin(country.getCountryName())
                    + ","
                    + PinyinUtils.toInitials(country.getCountryName());

            searchIndex.add(indexKey.toLowerCase());
        }
    }


    private void setupAdapter() {
        // filterCountries("") takes the blank branch, so the list starts with every country.
        adapter = new ItemAdapter(context, filterCountries(""), R.layout.item_itu_code) {
            @Override
            protected void convert(ItemViewHolder viewHolder, Object item, int position) {
                bindItem(viewHolder, (WtCountryInfo) item, position);
            }

            protected void bindItem(ItemViewHolder viewHolder, WtCountryInfo item, int position) {
                viewHolder.setText(R.id.my_itu_code, "+" + item.getItuCode());
                viewHolder.setText(R.id.my_itu_country, item.getCountryName());
            }
        };

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        searchEditText.requestFocus();
    }


    private void findViews() {
        listView = findViewById(R.id.my_itu_list);
        searchEditText = findViewById(R.id.my_itu_et_content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_itu_code, true);

        findViews();
        loadCountries();
        setupAdapter();
        setupListeners();
        setupCancelButton();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_itu_cancel:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no code.
                finish();
                break;
        }
    }
}
