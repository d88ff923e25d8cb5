/*
 * Lists the trading account's connection routes, marks the chosen one with a radio icon and
 * colours each route's measured latency. onCreate binds the layout, wires the refresh button and
 * the list adapter, then reads the stored selection and route list from DcProfile. The adapter
 * has to exist before loadLinesFromProfile notifies it. Tapping a route asks TCLoginHelper to
 * switch, and the static selectedUrl changes only when that switch succeeds. The refresh button
 * can be used at most once per 30 seconds; it marks every route as pending, re-runs the latency
 * tests and redraws the list as each result arrives.
 */
package watt.app.android.activities.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelrivio.R;

import java.util.ArrayList;
import java.util.List;

import app.session.TradeAccountManager;
import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.databinding.ActivitySwitchLineBinding;
import watt.app.android.profile.DcProfile;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.ServerLatencyChecker;
import watt.app.android.utils.ThemeUtils;
import watt.app.android.webapi.mt4.bean.WsDcBean;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

public class SwitchLineActivity extends MyBaseActivity {

    private ActivitySwitchLineBinding binding;
    /**
     * The adapter is built over this same list object, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    List<WsDcBean.DcBean> lines = new ArrayList<>();
    ItemAdapter lineAdapter;
    /**
     * Static, so the selection is kept across instances of this screen. Each route's URL is
     * compared with it to choose the radio icon. loadSelectedLine overwrites it only when the
     * store has a selected line; otherwise the previous value stays.
     */
    static String selectedUrl = ":0";
    /**
     * Starting at 0 means the first refresh is never throttled, because the current time minus 0
     * is far above 30000.
     */
    private long lastRefreshTime = 0L;

    private void setupLineAdapter() {
        lineAdapter = new ItemAdapter(context, lines, R.layout.item_dc_route) {
            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                bindRoute(holder, (WsDcBean.DcBean) item, position);
            }

            protected void bindRoute(ItemViewHolder holder, WsDcBean.DcBean item, int position) {
                String name = item.getName();

                TextView tvRouteName = (TextView) holder.getView(R.id.route_name);
                tvRouteName.setText(name);

                ImageView ivRadio = (ImageView) holder.getView(R.id.route_radio);
                // Only a route whose URL equals selectedUrl gets the checked icon. getUrl must not
                // return null here, because equals is called on it.
                if (item.getUrl().equals(selectedUrl)) {
                    ivRadio.setBackgroundDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_checked));
                } else {
                    ivRadio.setBackgroundDrawable(ThemeUtils.getDrawableByResource(R.drawable.radio_unchecked));
                }

                // 设置延迟时间文字并根据延迟值设置颜色
                TextView tvElapsedTime = (TextView) holder.getView(R.id.route_elapsed_time);
                // The colour comes from the value range alone. For example, 320 gives the fast
                // colour, 750 gives the slow colour, and negative values, 1000 and above,
                // Integer.MAX_VALUE and 999999 all get the timeout colour.
                int elapsedTime = item.getElapsed_time();
                if (elapsedTime >= 0 && elapsedTime < 500) {
                    // 快 (<500ms)
                    tvElapsedTime.setTextColor(ContextCompat.getColor(SwitchLineActivity.this.context, R.color.speed_test_fast));
                } else if (elapsedTime >= 500 && elapsedTime < 1000) {
                    // 慢 (500-999ms)
                    tvElapsedTime.setTextColor(ContextCompat.getColor(SwitchLineActivity.this.context, R.color.speed_test_slow));
                } else {
                    // 超时或失败 (>=1000ms 或错误值)
                    tvElapsedTime.setTextColor(ContextCompat.getColor(SwitchLineActivity.this.context, R.color.speed_test_timeout));
                }

                // The text is chosen separately from the colour. Integer.MAX_VALUE is the pending
                // marker set by the refresh button, 999999 shows the timeout string, and any other
                // value is printed as a number with "ms", for example "320ms".
                if (elapsedTime == Integer.MAX_VALUE) {
                    tvElapsedTime.setText(getString(R.string.switch_line_ping_pending));
                } else if (elapsedTime == 999999) {
                    tvElapsedTime.setText(getString(R.string.switch_line_ping_timeout));
                } else {
                    tvElapsedTime.setText(elapsedTime + "ms");
                }
            }
        };

        binding.routeListView.setAdapter(lineAdapter);
        // Tapping the route that is already selected does nothing. Any other tap shows the loading
        // indicator and requests a switch for the current account.
        binding.routeListView.setOnItemClickListener((parent, view, position, id) -> {
            if (lines.get(position).getUrl().equals(selectedUrl)) {
                return;
            }
            showLoading();
            TCAccount userAccount = TradeAccountManager.getInstance().getCurrentAccount();
            // The tapped route is kept in a local, so the callback compares and stores that
            // route's URL even if the list changes while the switch is running.
            watt.app.android.webapi.mt4.bean.WsDcBean.DcBean route = lines.get(position);
            TCLoginHelper.loginWithDc(
                userAccount,
                route,
                (accountInfo, success, msg, retcode) -> {
                    hideLoading();
                    if (success) {
                        // Checked again inside the callback because selectedUrl may have changed
                        // while the switch was in progress.
                        if (route.getUrl().equals(selectedUrl)) {
                            return;
                        }
                        selectedUrl = route.getUrl();
                        lineAdapter.notifyDataSetChanged();
                    } else {
                        showToast(getString(R.string.err_connect_exception_try));
                        // On failure selectedUrl is left unchanged, and the list is redrawn so the
                        // radio icons still show the previous route.
                        lineAdapter.notifyDataSetChanged();
                    }
                }
            );
        });
    }

    private void loadSelectedLine() {
        WsDcBean.DcBean currentLine = DcProfile.getInstance().findLastDc();
        if (currentLine != null) {
            selectedUrl = currentLine.getUrl();
        }
    }

    private void setupTitleBar() {
        titleBar.setTitle(getString(R.string.switch_line_title));
        titleBar.companyText.setVisibility(View.VISIBLE);
        titleBar.companyText.setText(getString(R.string.switch_line_refresh));
        titleBar.companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                long timeSinceLastRefresh = currentTime - lastRefreshTime;

                // 检查是否在30秒冷却期内
                if (timeSinceLastRefresh < 30000) {
                    // The remaining time is truncated to whole seconds. For example, a tap 12.4 s
                    // after the last refresh leaves 17600 ms, which is shown as 17.
                    int remainingSeconds = (int) ((30000 - timeSinceLastRefresh) / 1000);
                    showToast(getString(R.string.switch_line_cooldown_hint, remainingSeconds));
                    return;
                }

                // The timestamp is stored before the tests start, so a second tap while the tests
                // are still running is already throttled.
                lastRefreshTime = currentTime;

                for (WsDcBean.DcBean line : lines) {
                    // Every route is set to the pending marker, so bindRoute shows the pending
                    // text until a test result replaces it.
                    line.setElapsed_time(Integer.MAX_VALUE);
                }
                lineAdapter.setData(lines);
                lineAdapter.notifyDataSetChanged();
                refreshPingTimes();
            }
        });
    }

    private void loadLinesFromProfile() {
        List<WsDcBean.DcBean> allLines = DcProfile.getInstance().getAvailableDcList();
        if (allLines != null && !allLines.isEmpty()) {
            lines.clear();
            lines.addAll(allLines);
            lineAdapter.notifyDataSetChanged();
        }
    }

    private void refreshPingTimes() {
        // The route list passed here comes from DcProfile, not the local copy. The adapter is
        // redrawn after every single tested route, so results show up one at a time.
        ServerLatencyChecker.pingAll(
                DcProfile.getInstance().getAvailableDcList(),
                new ServerLatencyChecker.PingObserver() {
                    @Override
                    public void onPingResult(WsDcBean.DcBean line) {
                        super.onPingResult(line);
                        lineAdapter.notifyDataSetChanged();
                    }
                },
                true
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_line);
        // The base activity's content container holds this screen's own layout as its last child,
        // and that child is what the binding wraps.
        ViewGroup root = (LinearLayout) findViewById(R.id.my_base_content);
        View child = root.getChildAt(root.getChildCount() - 1);
        binding = ActivitySwitchLineBinding.bind(child);

        // The title bar and adapter are set up before any data is loaded, because
        // loadLinesFromProfile calls notifyDataSetChanged on lineAdapter. loadSelectedLine runs
        // before that notify so the first draw already marks the stored route.
        setupTitleBar();
        setupLineAdapter();
        loadSelectedLine();
        loadLinesFromProfile();
    }
}
