/*
 * Holds the symbol configuration list, cached in a private JSON file with bundled defaults as a
 * fallback, and refreshes it from the broker API. load reads the file and uses the defaults when
 * the file is missing, unreadable or holds no usable entry. refresh fetches the server version and
 * downloads the full list only when that version differs or the cache is marked stale. A download
 * replaces the list only if it has a usable entry; symbols are then refreshed and the file
 * rewritten.
 */
package watt.app.android.profile;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.List;

import broker.api.BrokerApi;
import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.preference.AppAssetService;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.SymbolConfig;
import watt.app.android.webapi.broker.bean.SymbolConfigList;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.Utils;

public class SymbolConfigManager {
    private static SymbolConfigManager instance;
    /**
     * Holds in-flight refresh subscriptions; each refresh clears it first, which cancels any
     * earlier refresh still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SymbolConfigList configList;
    /**
     * True when the cached file parsed but had no usable entry, forcing the next refresh to
     * download whatever the version; volatile because network callbacks read it.
     */
    private volatile boolean stale;

    private String getFilePath() {
        return Utils.getContext().getFilesDir().getParent() + File.separator + "defaultSymbolConfigList.v3.json";
    }

    public static synchronized SymbolConfigManager getInstance() {
        if (instance == null) {
            instance = new SymbolConfigManager();
        }
        return instance;
    }

    /**
     * A list is usable when at least one non-null entry has a non-blank standard code; entries
     * with codes null and "  " give false.
     */
    private boolean hasValidConfig(SymbolConfigList configList) {
        if (configList == null || configList.getSymbolConfigList() == null) return false;
        for (SymbolConfig config : configList.getSymbolConfigList()) {
            if (config != null && config.getStandardCode() != null && !config.getStandardCode().trim().isEmpty())
                return true;
        }
        return false;
    }

    private void loadDefaultConfig() {
        this.configList = AppAssetService.loadDefaultSymbolConfigList();
    }

    private void saveConfig(SymbolConfigList configList) {
        // Downloads with no usable entry are ignored and the current list stays.
        if (configList == null || !hasValidConfig(configList)) return;
        this.configList = configList;
        stale = false;
        // Symbols are refreshed before the file write, so they see the new list even if writing
        // fails.
        SymbolManager.refreshSymbols();

        // false opens the file for overwriting, so the file holds only the latest list.
        try (FileWriter writer = new FileWriter(getFilePath(), false)) {
            GsonUtil.writeJson(this.configList , writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<SymbolConfig> getSymbolConfigs() {
        // configList is null until load() or a download has set it.
        return this.configList.getSymbolConfigList();
    }

    public SymbolConfigList getConfigList() {
        return configList;
    }

    public String getVersion() {
        // With no list, the version is an empty string.
        return configList != null? configList.getVersion(): "";
    }

    public void load() {
        // A missing file or a read error leaves stale false and loads the defaults; only a file
        // that parses but has no usable entry sets stale to true.
        stale = false;
        File file = new File(getFilePath());
        boolean valid = false;
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                this.configList = GsonUtil.fromReader(reader, SymbolConfigList.class);
                valid = hasValidConfig(configList);
                stale = !valid;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!valid) {
            loadDefaultConfig();
        }
    }

    public void refresh() {
        // clear() disposes the previous refresh's subscriptions before starting a new one.
        disposables.clear();
        BrokerApi.fetchSymbolConfigListVersion(new Observer() {
            private Disposable d;

            public void handleResult(WebApiResult result) {
                if (result == null || !result.isSuccess() || result.getResult() == null) return;
                // The download is skipped when the cache is not stale and the server version
                // matches the current one, ignoring case.
                if (!stale && ((String) result.getResult()).equalsIgnoreCase(getVersion()))
                    return;
                BrokerApi.fetchSymbolConfigList(new Observer() {
                    private Disposable d;

                    public void handleResult(WebApiResult result) {
                        if (result == null || !result.isSuccess() || result.getResult() == null) return;
                        saveConfig((SymbolConfigList) result.getResult());
                    }
                    @Override
                    public void onComplete() {
                        // CompositeDisposable.remove also disposes the subscription it removes.
                        disposables.remove(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposables.remove(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((WebApiResult) o);
                    }

                    public void onSubscribe(Disposable d) {
                        // The subscription is kept so the terminal callbacks can remove this one
                        // from the shared set.
                        this.d = d;
                        disposables.add(d);
                    }
                });
            }

            @Override
            public void onComplete() {
                disposables.remove(d);
            }

            @Override
            public void onError(Throwable e) {
                disposables.remove(d);
            }

            @Override
            public void onNext(Object o) {
                handleResult((WebApiResult) o);
            }

            public void onSubscribe(Disposable d) {
                this.d = d;
                disposables.add(d);
            }
        });
    }
}
