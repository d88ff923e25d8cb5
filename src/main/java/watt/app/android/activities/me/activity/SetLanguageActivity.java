/*
 * Lets the user pick the app language from every LanguageDic constant and apply it. onCreate binds
 * the view, loadLanguages fills the list and reads the saved choice, setupUI builds the
 * radio-style list, and setupListeners wires the taps. Tapping a row only moves the in-memory
 * selection and redraws the list. Nothing is stored until the title bar's save button writes the
 * locale and restarts the app from MainActivity. loadLanguages must run before setupUI, because
 * the adapter is built around whichever list object the languages field holds at that moment.
 */
package watt.app.android.activities.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrivio.R;

import session.SessionCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watt.app.android.AppEnvironment;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.MainActivity;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivitySetLanguageBinding;
import watt.app.android.preference.AppSp;
import watt.framework.common.util.LanguageDic;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class SetLanguageActivity extends MyBaseActivity {

    private ActivitySetLanguageBinding binding;
    private List<LanguageDic> languages = new ArrayList<>();
    private ItemAdapter<LanguageDic> adapter;
    /**
     * Starts as the saved language and then follows the taps. It is compared by reference, which
     * works because enum constants are singletons. When it is null, the save button does nothing.
     */
    private LanguageDic selected;

    /**
     * Set up ui.
     */
    private void setupUI() {
        // Set the title
        titleBar.setTitle(getString(R.string.setting_language));

        // set save button
        titleBar.companyText.setText(getString(R.string.save));
        titleBar.companyText.setVisibility(View.VISIBLE);

        // bind language item adapter
        adapter = new ItemAdapter<LanguageDic>(this.context, languages, R.layout.item_setting_select) {
            @Override
            protected void convert(ItemViewHolder holder, LanguageDic item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ItemViewHolder holder, LanguageDic data, int position) {
                if (data == null) {
                    return;
                }

                holder.setText(R.id.acty_change_skin_list_name, data.getDesc());
                // Makes the label resolve its layout direction from the locale, so right-to-left
                // languages align their text accordingly.
                holder.getConvertView().findViewById(R.id.acty_change_skin_list_name).setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);

                AppCompatImageView mSelect = (AppCompatImageView) holder.getConvertView().findViewById(R.id.acty_change_skin_list_check);
                if (selected == data) {
                    mSelect.setImageResource(R.drawable.radio_checked);
                } else {
                    mSelect.setImageResource(R.drawable.radio_unchecked);
                }
            }
        };
        binding.lvSetLanguage.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadLanguages() {
        languages = new ArrayList<>(Arrays.asList(LanguageDic.values()));
        selected = AppSp.getLanguageDic();
    }

    /**
     * Register ui listener.
     */
    private void setupListeners() {
        binding.lvSetLanguage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                LanguageDic item = (LanguageDic) adapter.getItem(pos);
                // Tapping the row that is already selected, or getting a null item, is ignored,
                // which avoids a needless redraw.
                if (item == null || item == selected) return;

                selected = item;

                adapter.notifyDataSetChanged();
            }
        });

        titleBar.companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null) return;

                // Stores the locale's string form, for example en_US for English in the US. The
                // environment and the caches are then rebuilt, so later reads pick up the new
                // language.
                AppSp.setLanguage(selected.getLocale().toString());
                AppEnvironment.init();
                SessionCache.clear();
                SessionCache.refresh();

                // The trading session is dropped and reopened after the language switch and before
                // MainActivity is started.
                TCLoginHelper.forceLogout();
                TCLoginHelper.reconnect();

                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TASK combined with NEW_TASK removes every existing activity, this one
                // included, so the back stack starts again from a fresh MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Resetting the stored chart periods to an empty list is the last step of the
                // save.
                AppSp.setChartPeriods(new ArrayList<>());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);

        // The binding is attached to the last child of my_base_content, so this relies on the
        // activity_set_language content being the last view added there. If the container is
        // empty, getChildAt returns null and binding fails.
        ViewGroup rootView = (LinearLayout) findViewById(R.id.my_base_content);
        View target = rootView.getChildAt(rootView.getChildCount() - 1);
        binding = ActivitySetLanguageBinding.bind(target);

        loadLanguages();
        setupUI();
        setupListeners();
    }
}
