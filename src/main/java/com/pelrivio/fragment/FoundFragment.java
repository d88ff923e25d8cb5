/*
 * Shows a discovery page with an auto-playing banner carousel and four tiles that open web pages
 * in the in-app WebViewUtilActivity. onCreateView binds the views in findViews, which registers
 * the tile clicks and calls loadIfReady to set up the banner. onStart then fetches banners through
 * ApiService and starts autoplay, onStop stops it, and pull-to-refresh fetches again. titles,
 * bannerImages and bannerLinks are filled together, so index i in each describes the same banner.
 */
package com.pelrivio.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pelrivio.R;
import com.pelrivio.network.ApiClient;
import com.pelrivio.api.service.ApiService;
import com.pelrivio.base.BaseFragment;
import com.pelrivio.bean.BannerBean;
import com.pelrivio.callback.BannerCallback;
import com.pelrivio.util.LogUtil;
import com.pelrivio.view.VpSwipeRefreshLayout;
import com.pelrivio.webview.WebViewUtilActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoundFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private String logTag = "FoundFragment";
    protected Banner banner;
    protected LinearLayout chatLayout;
    protected LinearLayout liveLayout;
    protected LinearLayout giftLayout;
    protected LinearLayout learnLayout;
    protected LinearLayout expandList;
    /**
     * Banner keys, kept in step with bannerImages and bannerLinks.
     */
    private List<String> titles = new ArrayList<>();
    protected VpSwipeRefreshLayout swipeLayout;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        findViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created when the fragment is constructed, so it exists before findViews leads to any
     * request.
     */
    ApiService apiService = ApiClient.getInstance().create(ApiService.class);
    /**
     * bannerImages is the list handed to the banner; bannerLinks holds the page opened for the
     * image at the same index.
     */
    List<String> bannerImages = new ArrayList<>();
    List<String> bannerLinks = new ArrayList<>();

    /**
     * Called from findViews because it needs swipeLayout and banner to be bound already.
     */
    void loadIfReady() {
        swipeLayout.setOnRefreshListener(this);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());

        banner.setBannerAnimation(Transformer.Tablet);
        banner.setImages(bannerImages);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);

        // Automatic playback
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position is lowered by one to index the links: position 1 opens
                // bannerLinks index 0.
                String dataUrl = bannerLinks.get(position - 1);
                openWebPage(dataUrl, false);
            }
        });
    }
    private void loadBanners(){
        // Shows the refresh spinner, runs the request on the io scheduler and delivers the
        // callbacks on the main thread, where views can be touched.
        swipeLayout.setRefreshing(true);
        apiService.getBanners().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BannerCallback<BannerBean>() {
            @Override
            public void onSuccess(BannerBean response) {
                LogUtil.log(logTag, "onSuccess: " + response.getResult());
                // All three lists are cleared before refilling, so a refresh replaces the banners
                // instead of adding to them.
                titles.clear();
                bannerImages.clear();
                bannerLinks.clear();
                for (BannerBean.ResultResult bannerArticles : response.getResult()) {
                    titles.add(bannerArticles.getKey());
                    bannerImages.add(bannerArticles.getAbsoluteBannerUrl());
                    bannerLinks.add(bannerArticles.getAbsoluteDataUrl());
                }

                // The banner gets the refilled bannerImages list; playback restarts in onFinish.
                banner.setImages(bannerImages);

            }


            @Override
            public void onFailure(String message) {
                LogUtil.log(logTag, "onFailer: " + message);
                showToastMessage(message);
            }

            @Override
            public void onFinish() {
                // Hides the spinner and starts the banner with whatever images the lists now hold.
                swipeLayout.setRefreshing(false);
                banner.start();
            }
        });


    }

    private void openWebPage(String url, boolean isWebApp) {
        Intent intent = new Intent(getActivity(), WebViewUtilActivity.class);//开启的是本地webview，不使用系统浏览器
        intent.putExtra("url", url);
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the banners, and loadBanners turns the spinner on and off
        // itself.
        loadBanners();
    }

    @Override
    public void onClick(View v) {
        // Picks a tile by the view id wired in findViews; any other id does nothing.
        if (v.getId() == R.id.ly_chat) {
            openChat();
        } else if (v.getId() == R.id.ly_live) {
            openLive();
        } else if (v.getId() == R.id.ly_gift) {
            openGift();
        } else if (v.getId() == R.id.ly_learn) {
            openGuide();
        }
    }

    private void findViews(View rootView) {
        banner = (Banner) rootView.findViewById(R.id.banner);
        chatLayout = (LinearLayout) rootView.findViewById(R.id.ly_chat);
        chatLayout.setOnClickListener(this);
        liveLayout = (LinearLayout) rootView.findViewById(R.id.ly_live);
        liveLayout.setOnClickListener(this);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.ly_gift);
        giftLayout.setOnClickListener(this);
        learnLayout = (LinearLayout) rootView.findViewById(R.id.ly_learn);
        learnLayout.setOnClickListener(this);
        expandList = (LinearLayout) rootView.findViewById(R.id.expand_list);
        swipeLayout = (VpSwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        loadIfReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banners are fetched on every start, so returning to the fragment refreshes them.
        loadBanners();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops autoplay so the carousel does not keep cycling while the fragment is stopped.
        banner.stopAutoPlay();
    }

    /**
     * Lets the banner load each image with Glide; the path is cast to String because bannerImages
     * holds URL strings.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }


    /**
     * Each tile opens a fixed address through openWebPage.
     */
    void openChat() {
        openWebPage("https://api.tradingapp.example:443/webapp/comment/go.action?app=true", true);//webview中加载webapp
    }

    void openLive() {
        String url = "http://webinar.example/webcast/site/entry/join-YOUR_ROOM_ID";
        openWebPage(url, true);//webview中加载webapp
    }

    void openGift() {
        String url = "https://api.tradingapp.example/webapp/showTrade/preShare.action";
        openWebPage(url, false);
    }

    void openGuide() {
        String url = "http://help.tradingapp.example/app/html/guide/guide.html";
        openWebPage(url, false);
    }


}
