/*
 * Lets the user choose a whole-hour UTC offset from -12 to +12 for the current trading account and
 * submit it to the server. onCreate binds the ListView, loadData reads the current offset and
 * account and builds the offset list, setupList attaches the adapter, and setupListeners wires the
 * taps. Taps only change selectedOffset and redraw the list. The confirm button sends the offset
 * together with the profile credentials and the account's server name, id and MT type. Only a
 * successful result of true updates the locally stored default.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrivio.R;

import callback.ApiCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.api.account.AccountApi;

import app.session.TradeAccountManager;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class SetTimezoneActivity extends MyBaseActivity {

    ListView timezoneList;

    private TCAccount currentAccount;
    /**
     * Offset in hours, for example -5 for UTC-5. It starts from TCLoginHelper.getTimeZone() and is
     * the value sent on confirm.
     */
    private int selectedOffset;
    /**
     * Replaced in loadData, so setupList must run after it for the adapter to receive the 25
     * entries.
     */
    private List<Integer> offsets = new ArrayList<>();
    private ItemAdapter<Integer> offsetAdapter;

    private void setupList() {
        titleBar.setTitle(getString(R.string.set_timezone_select_timezone));

        // set confirm button
        titleBar.companyText.setText(getString(R.string.confirm));
        titleBar.companyText.setVisibility(View.VISIBLE);

        // bind timezone item adapter
        offsetAdapter = new ItemAdapter<Integer>(this.context, offsets, R.layout.item_setting_select) {
            @Override
            protected void convert(ItemViewHolder holder, Integer item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ItemViewHolder holder, Integer data, int position) {
                if (data == null) {
                    return;
                }

                String timezoneName;
                // A negative value already carries its minus sign when concatenated, so -5 becomes
                // UTC-5. Positive values need an explicit plus, so 3 becomes UTC+3, and 0 shows
                // plain UTC.
                if (data < 0) {
                    timezoneName = "UTC" + data;
                } else if (data > 0) {
                    timezoneName = "UTC+" + data;
                } else {
                    timezoneName = "UTC";
                }
                holder.setText(R.id.acty_change_skin_list_name, timezoneName);
                holder.getConvertView().findViewById(R.id.acty_change_skin_list_name).setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);

                AppCompatImageView mSelect = (AppCompatImageView) holder.getConvertView().findViewById(R.id.acty_change_skin_list_check);
                // Compares the int field with the unboxed Integer by value, so only the row for
                // the current offset gets the checked icon. If the saved offset lies outside
                // -12..12, no row is checked.
                if (selectedOffset == data) {
                    mSelect.setImageResource(R.drawable.radio_checked);
                } else {
                    mSelect.setImageResource(R.drawable.radio_unchecked);
                }
            }
        };
        timezoneList.setAdapter(offsetAdapter);
        offsetAdapter.notifyDataSetChanged();
    }

    private void bindViews() {
        timezoneList = (ListView) this.findViewById(R.id.act_set_timezone_lv);
    }

    private void loadData() {
        selectedOffset = TCLoginHelper.getTimeZone();
        currentAccount = TradeAccountManager.getInstance().getCurrentAccount();

        offsets = new ArrayList<>();
        // The inclusive bounds give 25 entries: position 0 holds -12, position 12 holds 0 and
        // position 24 holds +12.
        for(int index = -12; index <= 12; index ++) {
            offsets.add(index);
        }
    }

    private void setupListeners() {
        timezoneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                int offset = (Integer) offsetAdapter.getItem(pos);
                // Tapping the row that is already selected skips the redraw.
                if (selectedOffset == offset) return;

                selectedOffset = offset;
                offsetAdapter.notifyDataSetChanged();
            }
        });

        titleBar.companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a current account there is nothing to update, so the button does nothing
                // and no loading indicator appears.
                if (currentAccount == null) return;

                String profileId = UserProfileManager.getInstance().getUserKey();
                String profileToken = UserProfileManager.getInstance().getUserSecret();
                showLoading();
                AccountApi.updateAccountTimezone2(profileId, profileToken,
                        currentAccount.tc_accountServerName(),
                        currentAccount.tc_accountId(),
                        selectedOffset,
                        currentAccount.tc_accountMtType(),
                        new ApiCallback() {
                            @Override
                            public void onSubscribe(Disposable disposable) {}

                            // Called from onSuccess with the result cast to Boolean. The screen
                            // closes either way, but the local default changes only when the
                            // server reports true.
                            public void handleResult(Boolean updated) {
                                if (updated) {
                                    TCLoginHelper.setTimeZoneOffset(selectedOffset);
                                }

                                hideLoading();
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                // On failure the screen stays open and shows the message, so the
                                // user can retry with the same selection.
                                hideLoading();
                                showMessageDialog(msg);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Boolean)o);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_timezone);
        bindViews();

        loadData();
        setupList();
        setupListeners();
    }
}
