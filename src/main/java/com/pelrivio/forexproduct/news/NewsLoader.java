package com.pelrivio.forexproduct.news;

import android.os.Handler;
import android.os.Looper;

import com.pelrivio.bean.forex.NewsBean;
import com.pelrivio.eventbus.NewsEvent;
import com.pelrivio.util.AccountApi;
import com.pelrivio.util.ResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches the news while the news tab shows: every minute it loads the newest page and posts a
 * {@link NewsEvent} for each item it has not seen (the first load only marks what is there).
 * stop() ends it.
 */
public class NewsLoader {

    private static final long PERIOD_MS = 60_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> seen = new HashSet<>();
    private boolean first = true;
    private boolean stopped;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            AccountApi.getNews("0", new ResultCallback<NewsBean>() {
                @Override
                public void onSuccess(NewsBean result) {
                    onPage(result.getResult());
                }

                @Override
                public void onFailure(String message) {
                }
            });
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public NewsLoader() {
        handler.post(poll);
    }

    void onPage(List<NewsBean.ResultResult> items) {
        if (stopped || items == null) {
            return;
        }
        // The page is newest first; new items are posted oldest first, so each lands on top.
        for (int i = items.size() - 1; i >= 0; i--) {
            NewsBean.ResultResult item = items.get(i);
            if (item.getId() != null && seen.add(item.getId()) && !first) {
                EventBus.getDefault().post(new NewsEvent(item));
            }
        }
        first = false;
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(poll);
    }
}
