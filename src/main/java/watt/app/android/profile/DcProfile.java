/*
 * Keeps the process-wide list of data-center endpoints and decides the order in which they are
 * offered. loadDcConfig reads the cached JSON from the app files directory, or the bundled asset
 * when there is no cache, and applyDcBean stores its version and list, splits each url into
 * protocol, host, port and path, and stamps each entry with a time from RequestThrottle.
 * checkUpdate asks the server for the current version string; when it differs from the held one,
 * fetchDcList downloads the full list, applies it, overwrites the cache file and notifies the
 * listener. getAvailableDcList and getSortedDcList read the held list and drop entries whose host
 * is localhost.
 */
package watt.app.android.profile;

import dcapi.DcApi;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.AppSp;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.mt4.bean.WsDcBean;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.SPUtils;
import watt.framework.ui.utils.Utils;

/**
 * WS數據中心(DC)列表：優先加載本地緩存，沒有緩存則使用默認的asset文件；版本號變化時從服務器獲取新的列表。
 */
public class DcProfile {

    /**
     * Created on the first getInstance call; that method is synchronized, so concurrent first
     * calls still share one object.
     */
    private static DcProfile instance;

    /**
     * Version of the last applied list. It stays null until applyDcBean gets a non-null list, and
     * a null here makes checkUpdate treat any server version as new.
     */
    private String version;
    /**
     * Replaced as a whole by applyDcBean and parseUrls rather than edited in place; the getters
     * build new lists from it.
     */
    private List<WsDcBean.DcBean> servers = new ArrayList<>();
    /**
     * Holds the subscriptions of checkUpdate and fetchDcList. checkUpdate clears it first, which
     * disposes any request still running from an earlier check.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Unique id of the last chosen data center. It is read once from the "SP_APP" preferences when
     * the instance is built, and setLastPocketDc changes it.
     */
    private String lastPocketDc = SPUtils.getInstance("SP_APP").getString("SP_KEY_LAST_POCKET_DC");

    private DcProfile() {

    }

    /**
     * loadCache reads this path and saveCache overwrites it.
     */
    private String getConfigPath() {
        File old = Utils.getContext().getFilesDir();
        File file = new File(old, "wsDcConfig.json");
        return file.getAbsolutePath();
    }


    public static synchronized DcProfile getInstance() {
        if (instance == null) {
            instance = new DcProfile();
        }
        return instance;
    }

    /**
     * 加載本地緩存的配置
     */
    private WsDcBean loadCache() {
        File file = new File(getConfigPath());
        // A missing file returns null so that loadDcConfig falls back to the bundled asset. A read
        // or parse failure also ends in null, after the stack trace is printed.
        if (!file.exists()) {
            return null;
        }

        try (Reader reader = new FileReader(file)) {
            return GsonUtil.fromReader(reader, WsDcBean.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }

    private void parseUrls() {
        if (servers.isEmpty()) {
            return;
        }

        List<WsDcBean.DcBean> parsed = new ArrayList<>(servers.size());
        for (WsDcBean.DcBean bean : servers) {
            final String url = bean.getUrl();
            final String[] data = url.split("://");
            try {
                URL value = new URL("http://" + data[1]);
                bean.setProtocol(data[0]);
                bean.setHost(value.getHost());
                bean.setPort(value.getPort());
                bean.setPath(value.getPath());
                parsed.add(bean);
            } catch (MalformedURLException exception) {
                exception.printStackTrace();
            }
        }
        servers = parsed;
    }

    /**
     * 保存緩存
     */
    private void saveCache(WsDcBean bean) {
        if (bean == null) {
            return;
        }

        // The false flag truncates the file, so the cache holds only the latest list.
        try (Writer writer = new FileWriter(getConfigPath(), false)) {
            GsonUtil.writeJson(bean, writer);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void applyDcBean(WsDcBean bean) {
        // A null bean or a null list leaves version and servers unchanged.
        if (bean == null || bean.getDcServerList() == null) {
            return;
        }

        version = bean.getVersion();
        servers = bean.getDcServerList();

        // parseUrls has to run first because it fills in the host that the getters filter on, and
        // measureLatency then works only on entries that parsed.
        parseUrls();

        measureLatency();
    }

    /**
     * 測量ws的速度，更新elapse time
     */
    private void measureLatency() {
        for (WsDcBean.DcBean dcBean : servers) {
            int time = RequestThrottle.getInstance().getTimeout(dcBean.getUrl());
            // getSortedDcList sorts on this value, smallest first.
            dcBean.setElapsed_time(time);
        }
    }

    public List getAvailableDcList() {
        if (servers.isEmpty()) {
            return new ArrayList<>();
        }

        // The localhost test is exact and case-sensitive.
        return servers.stream().filter(dcBean -> !dcBean.getHost().equals("localhost")).collect(Collectors.toList());
    }

    public WsDcBean.DcBean findLastDc() {
        for (WsDcBean.DcBean dcBean : servers) {
            // The match ignores case. If lastPocketDc is null nothing matches and the method
            // returns null.
            if (dcBean.getUniqueId().equalsIgnoreCase(lastPocketDc)) {
                return dcBean;
            }
        }
        return null;
    }

    /**
     * 根據ws速度排序，並移除不被允許的ip，一般是localhost的
     */
    public List getSortedDcList() {
        if (servers.isEmpty()) {
            return new ArrayList<>();
        }

        List<WsDcBean.DcBean> list = servers.stream().filter(dcBean -> !dcBean.getHost().equals("localhost")).collect(Collectors.toList());
        // For example, elapsed times A 120, B 40 and C 80 sort to B, C, A.
        Collections.sort(list, Comparator.comparingInt(WsDcBean.DcBean::getElapsed_time));

        // The bean stored in AppSp is the one placed at the front, not the matching entry from
        // servers.
        WsDcBean.DcBean lastBean = AppSp.getDcBean();

        if (lastBean != null && !lastBean.getHost().equals("localhost")) {
            //确保第一个是上次使用的节点
            if (!list.isEmpty() && !list.get(0).getUrl().equals(lastBean.getUrl())) {
                // Continuing the example, if A was used last, A is removed by url and the stored
                // bean is inserted first, giving A, B, C. Nothing moves when the list is empty or
                // already starts with that url.
                list.removeIf(dcBean -> dcBean.getUrl().equals(lastBean.getUrl()));
                list.add(0, lastBean);
            }
        }

        return list;
    }

    public String getVersion() {
        return version;
    }

    public void loadDcConfig() {
        // The cache wins over the asset. This method makes no network call; only checkUpdate does.
        WsDcBean wsDcBean = loadCache();
        if (wsDcBean == null) {
            wsDcBean = AppAssetService.loadWsDcConfig();
        }
        applyDcBean(wsDcBean);
    }

    public void setLastPocketDc(String pocketDc) {
        this.lastPocketDc = pocketDc;
        // Persisted so that findLastDc can still match it after the process restarts and the
        // instance is rebuilt.
        SPUtils.getInstance("SP_APP").put("SP_KEY_LAST_POCKET_DC", pocketDc);
    }

    /**
     * 从服务器获取最新的dc列表
     */
    private void fetchDcList(DcListener listener) {
        DcApi.fetchDcConfig(new Observer<WebApiResult<WsDcBean>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                // Registering here lets checkUpdate's clear cancel the download. onError and
                // onComplete call remove, which also disposes the subscription.
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<WsDcBean> webApiResult) {
                // A failed or empty response is ignored, and the listener then gets no onDcLoaded.
                if (!isValid(webApiResult)) {
                    return;
                }

                WsDcBean bean = webApiResult.getResult();
                // The list is applied before it is saved, so the in-memory state changes even if
                // writing the cache fails.
                applyDcBean(bean);
                saveCache(bean);
                if (listener != null) {
                    listener.onDcLoaded();
                }
            }

            @Override
            public void onError(Throwable e) {
                disposables.remove(subscription);
            }

            @Override
            public void onComplete() {
                disposables.remove(subscription);
            }
        });
    }

    /**
     * Requires a success flag and a non-null payload. The raw type lets the same check serve both
     * the version response and the list response.
     */
    private boolean isValid(WebApiResult result) {
        return result != null && result.isSuccess() && result.getResult() != null;
    }

    /**
     * 配置更新之後通知監聽
     */
    public interface DcListener {

        /**
         * Receives true when the server version differs from the held one. It is called before the
         * list download starts.
         */
        void onVersionChecked(boolean hasNewConfig);

        void onDcLoaded();
    }

    public void checkUpdate(DcListener listener) {
        disposables.clear();

        DcApi.fetchDcVersion(new Observer<WebApiResult<String>>() {

            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
                disposables.add(d);
            }

            @Override
            public void onNext(WebApiResult<String> webApiResult) {
                if (!isValid(webApiResult)) {
                    return;
                }

                String version = webApiResult.getResult();
                //如果版本一致，不做處理
                boolean same = version.equalsIgnoreCase(DcProfile.this.getVersion());

                final boolean hasNew = !same;

                if (listener != null) {
                    listener.onVersionChecked(hasNew);
                }

                if (hasNew) {
                    // The listener gets onDcLoaded later, and only if this download succeeds.
                    fetchDcList(listener);
                }
            }

            @Override
            public void onError(Throwable e) {
                disposables.remove(subscription);
            }

            @Override
            public void onComplete() {
                disposables.remove(subscription);
            }
        });
    }

}
