/*
 * Screen that lists action-center ads as rounded images and opens a tapped ad's URL in
 * WebViewActivity. onCreate inflates the layout, binds the view binding and calls setupViews.
 * setupViews builds the adapter over the shared ads list, sets the click handler, shows loading
 * and requests the ads. The request callback fills that same list and notifies the adapter.
 */
package watt.app.android.activities.find;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;

import adrequest.AdRequest;

import callback.AlertRequestCallback;

import com.pelrivio.R;

import app.image.ImageLoader;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.databinding.ActivityActionCenterBinding;
import watt.app.android.utils.DimenUtils;
import watt.app.android.webapi.ad.bean.AD;

public class ActionCenterActivity extends MyBaseActivity {

    private ActivityActionCenterBinding binding;

    private ItemAdapter adapter;

    /**
     * Shared by the adapter, the click handler and the request callback. It is cleared and
     * refilled in place rather than replaced, so the adapter keeps reading the same reference.
     */
    List ads = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_action_center);
        LinearLayout layout = this.findViewById(R.id.my_base_content);
        // Binds to the last child of the my_base_content container, the view the code treats as
        // this screen's inflated layout.
        binding = ActivityActionCenterBinding.bind(layout.getChildAt(layout.getChildCount() -1));
        setupViews();
    }

    private void setupViews() {
        titleBar.setTitle(R.string.find_action_center);

        adapter = new ItemAdapter(this.context, this.ads, R.layout.item_broker_action) {

            @Override
            protected void convert(ItemViewHolder holder, Object item, int position) {
                AD ad = (AD)item;
                ImageView imageView = (ImageView)holder.getView(R.id.iba_iv_ad);

                // The corner radius is 5 dp converted to pixels for the current display.
                ImageLoader.loadRounded(
                        ActionCenterActivity.this.context,
                        imageView,
                        ad.getImgUrl(),
                        (int) DimenUtils.dpToPx(ActionCenterActivity.this.context, 5F));

            }
        };

        binding.actionList.setAdapter(adapter);

        binding.actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that arrive before the ads load, as well as null entries.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                AD ad = (AD)ads.get(position);
                if (ad == null) {
                    return;
                }

                openActivity(WebViewActivity.newIntent(ActionCenterActivity.this, ad.getUrl()));

            }
        });

        showLoading();

        AdRequest.requestActionCenterAds(new AlertRequestCallback<List<AD>>() {

            @Override
            public void onSuccess(List<AD> ads) {
                updateAds(ads);
            }

            @Override
            public void onError(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Adds the subscription to the inherited disposables collection alongside the
                // activity's other subscriptions.
                disposables.add(disposable);
            }

            @Override
            public void onComplete() {

            }

            public void updateAds(List<AD> ads) {
                // Hides loading first, then refills the shared list and refreshes the adapter.
                // onError instead only hides loading and shows the message.
                hideLoading();

                ActionCenterActivity.this.ads.clear();
                ActionCenterActivity.this.ads.addAll(ads);

                adapter.notifyDataSetChanged();

            }
        });

    }


}
