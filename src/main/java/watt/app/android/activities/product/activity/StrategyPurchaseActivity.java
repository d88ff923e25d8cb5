/*
 * Sells strategy access as Google Play in-app products. onCreate connects a BillingClient. Once
 * setup succeeds, the server's product list is fetched, Play's SKU details are queried for those
 * product ids, and the matching pairs fill the products list behind the ListView, with a preferred
 * SKU preselected. A buy tap first looks for in-app purchases the user already owns, and otherwise
 * starts the Play purchase flow for the selected item. Each purchase is sent with its signature to
 * the server for verification and then consumed, and the success dialog ends the page with
 * resultCode as its result.
 */
package watt.app.android.activities.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelrivio.R;

import io.reactivex.disposables.Disposable;

import watt.framework.ui.adapter.ItemAdapter;
import watt.framework.ui.adapter.ItemViewHolder;
import lib.common.codec.binary.Base64Utils;

import java.util.ArrayList;
import java.util.List;

import watt.app.android.webapi.account.bean.UserInfo;
import api.StrategyApi;
import watt.api.web.subscribe.bean.StrategyExpiration;
import watt.app.android.webapi.subscribe.bean.StrategyProduct;
import watt.app.android.ApiObserver;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.common.CommonDialog;
import watt.app.android.bean.StrategyProductItem;
import watt.app.android.prefs.RegionHelper;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.AnalyticsUtils;

public class StrategyPurchaseActivity extends MyBaseActivity implements PurchasesUpdatedListener {

    @BindView(R.id.strategy_purchase_list_view)
    ListView mListView;

    @BindView(R.id.purchase_btn)
    TextView mPurchase;

    /**
     * Handed to setResult when the success dialog's action runs, just before the page finishes.
     */
    public static int resultCode = 10;
    private StrategyProductItem selectedProduct;
    private ItemAdapter productAdapter;
    /**
     * Shared with the adapter created in setupAdapter. bindProducts clears and refills this same
     * list, and list clicks index into it by position.
     */
    private List<StrategyProductItem> products = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Set by the billing connection callbacks: true after an OK setup, false after a disconnect.
     * queryPlayDetails does nothing while it is false.
     */
    private boolean billingReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_purchase);
        // Only the exact code CN selects the domestic event name. Any other code, or null, reports
        // the international one.
        if ("CN".equals(RegionHelper.getCountryCode())) {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_PAY_PAGE");
        } else {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_PAY_PAGE_INTERNATIONAL");
        }
        // The adapter must exist before billing starts, since the asynchronous product load ends
        // by calling notifyDataSetChanged on it.
        setupAdapter();

        initView();
        connectBilling();
        setupListeners();
    }

    private void setupAdapter() {
        productAdapter = new ItemAdapter<StrategyProductItem>(this, products, R.layout.item_strategy_product) {
            @Override
            protected void convert(ItemViewHolder holder, StrategyProductItem bean, int position) {
                // The non-greedy pattern removes each parenthesised group on its own, so "Gold (A)
                // plan (B)" loses both groups but keeps the word plan between them.
                String desc = bean.getSkuDetails().getTitle();
                // 去掉() 和 ()里面的内容
                String text = desc.replaceAll("\\(.*?\\)", "");
                holder.setText(R.id.tv_strategy_product_month, text);
                holder.setText(R.id.tv_strategy_product_price, bean.getSkuDetails().getPrice());

                AppCompatImageView imageView = (AppCompatImageView) holder.getConvertView().findViewById(R.id.strategy_purchase_select);
                // The identity comparison works because selectedProduct is set to an item object
                // taken from products, either by a list click or by selectDefaultProduct.
                if (bean == selectedProduct) {
                    imageView.setImageResource(R.drawable.radio_checked);
                } else {
                    imageView.setImageResource(R.drawable.radio_unchecked);
                }
            }
        };
        mListView.setAdapter(productAdapter);
    }

    private void initView() {
        commonHeader.setTitle(R.string.iap_strategy_title);
    }

    private void connectBilling() {
        // The spinner stays up through the connection, the server fetch and the SKU query. It is
        // hidden by bindProducts or by the failure paths along the way.
        showLoading();
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        // The billing library requires pending purchases to be enabled before build() can create
        // the client.
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    billingReady = true;
                    loadProducts();
                } else {
                    hideLoading();
                    Toast.makeText(getApplicationContext(), billingResult.getDebugMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                billingReady = false;
                // Here this is the anonymous listener itself, so a reconnect that succeeds runs
                // onBillingSetupFinished again and reloads the products from the server.
                billingClient.startConnection(this);
            }
        });
    }

    private void setupListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = products.get(position);
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadProducts() {
        StrategyApi.getProducts(new ApiObserver<List<StrategyProduct>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<StrategyProduct> strategyPurchaseProducts) {
                if (strategyPurchaseProducts != null) {
                    queryPlayDetails(strategyPurchaseProducts);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailure(String desc) {
                hideLoading();
            }
        });
    }

    @OnClick(R.id.purchase_btn)
    public void buy(View view) {
        if ("CN".equals(RegionHelper.getCountryCode())) {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_PAY");
        } else {
            AnalyticsUtils.reportEvent("IAP_STRATEGY_PAY_INTERNATIONAL");
        }
        if (selectedProduct != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(selectedProduct.getSkuDetails());
            BillingFlowParams flowParams = builder.build();
            // The flow parameters are built before the query, so the callback starts the flow for
            // the product that was selected at tap time.
            billingClient.queryPurchasesAsync("inapp", (purchasesResult, purchases) -> {
            // Existing in-app purchases are handled first instead of starting a new purchase flow
            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else {
                // Inside the lambda, this is the activity, which launchBillingFlow takes as the
                // Activity hosting the Play purchase screen.
                billingClient.launchBillingFlow(this, flowParams);
            }
            });
        } else {
            showToast(getString(R.string.iap_not_select_product_tip));
        }
    }

    /**
     * The loop does not stop at a match, so if several items carry the preferred SKU the last one
     * wins. With no match, selectedProduct keeps its previous value.
     */
    private void selectDefaultProduct(List<StrategyProductItem> products) {
        for (StrategyProductItem item : products) {
            if ("com.pelrivio_strategy003".equals(item.getSkuDetails().getSku())) {
                selectedProduct = item;
            }
        }
    }

    private void handlePurchase(final Purchase purchase) {
        UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
        // Without a signed-in user, the purchase is neither verified nor consumed and stays owned.
        if (userInfo == null) {
            return;
        }
        String userKey = userInfo.getUserKey();
        String userSecret = userInfo.getUserSecret();
        String data = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // A separate name is needed because onSuccess below has its own parameter called purchase,
        // which hides the outer one.
        final Purchase pendingPurchase = purchase;
        // The server receives the purchase JSON Base64-encoded from its bytes in the platform
        // default charset, the Play signature as is, and the user's key and secret.
        StrategyApi.verifyPurchase(userKey, userSecret, Base64Utils.encode(data.getBytes()), signature, new ApiObserver<StrategyExpiration>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onComplete() {
                // Completion hides the spinner and shows the success dialog. Confirming the dialog
                // returns resultCode and closes the page.
                hideLoading();
                showMessageDialog(getString(R.string.iap_purchase_success), new CommonDialog.ClickAction() {
                    @Override
                    public void call() {
                        setResult(resultCode);
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(StrategyExpiration purchase) {
                if (purchase != null) {
                    // Stores the expiry date from the server on the userInfo object fetched at the
                    // start.
                    userInfo.setExpiredDate(purchase.getExpiredDate());
                }
                // Consuming only after server verification keeps an unverified purchase owned. It
                // is then picked up again by queryPurchasesAsync on the next buy tap.
                acknowledgePurchase(pendingPurchase);
            }

            @Override
            public void onFailure(String desc) {
                hideLoading();
            }
        });
    }

    private void queryPlayDetails(final List<StrategyProduct> strategyProductList) {
        if (billingReady) {
            // Play is asked for in-app SKU details under the server's product ids, so server ids a
            // and b query exactly those two SKUs.
            List<String> skuList = new ArrayList<>();
            for (StrategyProduct strategyProduct : strategyProductList) {
                skuList.add(strategyProduct.getProductId());
            }
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {
                            bindProducts(strategyProductList, skuDetailsList);
                        }
                    } else {
                        hideLoading();
                        showToast(getString(R.string.iap_cannot_connect_google_play));
                    }
                }
            });
        }
    }

    private void bindProducts(List<StrategyProduct> strategyProductList, List<SkuDetails> skuDetailsList) {
        // Pairs are kept in the server's order, and server products that Play did not return are
        // dropped. Server ids A, B, C with Play details for C and A give items A then C. A product
        // matched by two SKU entries is added twice.
        products.clear();
        for (StrategyProduct strategyProduct : strategyProductList) {
            for (SkuDetails product : skuDetailsList) {
                if (strategyProduct.getProductId().equals(product.getSku())) {
                    StrategyProductItem item = new StrategyProductItem(strategyProduct.getMonths(), product);
                    products.add(item);
                }
            }
        }
        hideLoading();

        // The default is chosen after the list is rebuilt, so a matching new item becomes the
        // selection before the redraw.
        selectDefaultProduct(products);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (final Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            showLoading();
        } else {
            billingResult.getResponseCode();
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Consuming, rather than only acknowledging, lets the same in-app product be bought again.
        // The consume result is not checked.
        ConsumeParams.Builder params = ConsumeParams.newBuilder();
        params.setPurchaseToken(purchase.getPurchaseToken());

        ConsumeParams acknowledgePurchaseParams = params.build();
        billingClient.consumeAsync(acknowledgePurchaseParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
            }
        });
    }
}
