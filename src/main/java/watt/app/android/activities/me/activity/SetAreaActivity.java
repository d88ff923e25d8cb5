/*
 * Lists countries for choosing an area code, with a search box that filters by code, name, pinyin
 * and pinyin initials. One lowercased search string is built per country, in the same order as the
 * country list, so filtering matches the two lists by index. In first-boot mode a tap returns the
 * chosen code to the caller as the activity result. Otherwise a save action stores the code, logs
 * out a logged-in user, reinitializes the environment, clears session data and restarts the main
 * screen in a fresh task.
 */
package watt.app.android.activities.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrivio.R;

import session.SessionCache;

import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.bean.WtCountryInfo;
import watt.app.android.databinding.ActivityItemCheckListBinding;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.CountryInfoManager;
import watt.app.android.utils.PinyinUtils;

public class SetAreaActivity extends MyBaseActivity {

    private ActivityItemCheckListBinding binding;

    /**
     * Shares indexes with searchTexts: entry i of searchTexts is built from entry i of this list.
     */
    List countries;
    private List                 searchTexts  = null;
    private boolean              firstBoot    = false;
    private ItemAdapter        countryAdapter;
    /**
     * The country drawn with the check mark. It starts as the one matching the saved area code and
     * changes on each tap.
     */
    private WtCountryInfo        selectedCountry;

    /**
     * Builds the launch intent; the first_boot extra is read back in onReadExtras.
     */
    public static Intent newIntent(Context context, boolean isFirstBoot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_boot", isFirstBoot);

        Intent intent = new Intent(context, SetAreaActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_item_check_list);
        LinearLayout contentContainer = findViewById(R.id.my_base_content);
        binding = ActivityItemCheckListBinding.bind(contentContainer.getChildAt(contentContainer.getChildCount() - 1));

        loadCountries();
        initViews();
        setListeners();
    }

    private void loadCountries() {
        countries = CountryInfoManager.INSTANCE.getCountries(activityContext);
        searchTexts = new ArrayList();
        for (Object o : countries) {
            WtCountryInfo data = (WtCountryInfo) o;
            // Joins the lowercased code, the name, its pinyin and its initials with commas, then
            // lowercases the whole string. For code US this gives a string starting with us,
            // followed by the name-based parts.
            String searchText = data.getCountryCode().toLowerCase() + ","
                    + data.getCountryName() + ","
                    + PinyinUtils.toPinyin(data.getCountryName()) + ","
                    + PinyinUtils.toInitials(data.getCountryName());
            searchTexts.add(searchText.toLowerCase());
        }

        selectedCountry = CountryInfoManager.INSTANCE.getCountryByCode(activityContext, AppSp.getAreaCode());
    }

    private void setListeners() {
        binding.myItuEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rebuilds the adapter's list from the full country list, so deleting
                // characters widens the results again.
                countryAdapter.updateData(filterCountries(s.toString()));
                countryAdapter.notifyDataSetChanged();
            }
        });

        binding.changeSkinList.setOnItemClickListener((parent, view, position, id) -> {
            // The position refers to the filtered list, so the item is taken from the adapter
            // rather than from countries.
            selectedCountry = (WtCountryInfo) countryAdapter.getItem(position);
            countryAdapter.notifyDataSetChanged();

            // In first-boot mode there is no save button, and a tap confirms the choice
            // immediately.
            if (firstBoot) {
                confirmSelection();
            }
        });
    }

    private void initViews() {
        header.setTitle(getString(R.string.setting_choose_country));
        if (firstBoot) {
            header.companyText.setVisibility(View.GONE);
        } else {
            header.companyText.setText(getString(R.string.save));
            header.companyText.setVisibility(View.VISIBLE);
            header.companyText.setOnClickListener(v -> confirmSelection());
        }
        header.backButton.setOnClickListener(v -> {
            finish();
        });

        // Starts with the full list, since an empty keyword is blank.
        countryAdapter = new ItemAdapter(activityContext, filterCountries(""), R.layout.item_countrys) {
            @Override
            protected void bindItem(ItemViewHolder holder, Object item, int position) {
                bindCountry(holder, (WtCountryInfo) item, position);
            }

            protected void bindCountry(ItemViewHolder holder, WtCountryInfo data, int position) {
                holder.setText(R.id.item_country_name, data.getCountryName());
                AppCompatImageView check = holder.getItemView().findViewById(R.id.item_countrys_check);
                // The check icon is chosen by comparing country codes, so it follows the selection
                // across filtered lists.
                if (selectedCountry.getCountryCode().equals(data.getCountryCode())) {
                    check.setImageResource(R.drawable.country_select);
                } else {
                    check.setImageResource(R.drawable.country_unselect);
                }
            }
        };
        binding.changeSkinList.setAdapter(countryAdapter);
        countryAdapter.notifyDataSetChanged();
    }

    private void confirmSelection() {
        if (selectedCountry == null) {
            return;
        }

        // In first-boot mode only the chosen code is handed back; nothing is stored or reset here.
        if (firstBoot) {
            Intent resultData = new Intent();
            resultData.putExtra("area_code", selectedCountry.getCountryCode());
            setResult(Activity.RESULT_OK, resultData);
            finish();
            return;
        }

        // A logged-in user is logged out and the default trade account is selected before the area
        // code changes.
        if (UserLoginHelper.isLoggedIn()) {
            UserLoginHelper.logout();
            TCLoginHelper.logout();
            TradeAccountManager.getInstance().selectDefaultAccount();
            TCLoginHelper.reconnect();
        }

        // The new code is stored first; then the environment is reinitialized, session and cache
        // are cleared, and TCLoginHelper logs out and reconnects.
        AppSp.setAreaCode(selectedCountry.getCountryCode());
        AppEnvironment.initialize();
        SessionCache.clearSession();
        SessionCache.clearCache();
        TCLoginHelper.logout();
        TCLoginHelper.reconnect();

        Intent intent = new Intent(activityContext, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, and
        // starts the main screen as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private List filterCountries(String keyword) {
        List result = new ArrayList();
        // A blank keyword returns a new list holding every country, so the adapter never shares
        // the backing list.
        if (StringUtils.isBlank(keyword)) {
            result.addAll(countries);
        } else {
            for (int i = 0; i < searchTexts.size(); i++) {
                String searchText = (String) searchTexts.get(i);
                // Substring match on the lowercased keyword. For example, Us becomes us and
                // matches any entry whose code, name, pinyin or initials contain us.
                if (searchText.contains(keyword.toLowerCase())) {
                    result.add(countries.get(i));
                }
            }
        }
        return result;
    }

    @Override
    protected void onReadExtras(Bundle extras) {
        // A missing extra reads as false, so the normal save mode applies.
        firstBoot = extras.getBoolean("first_boot");
    }
}
