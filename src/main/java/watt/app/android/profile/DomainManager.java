/*
 * Keeps the list of API domains and chooses the one the app talks to. The list is loaded from a
 * private file, then preferences, then bundled assets, normalized, and written back to the file
 * and preferences. A version check against the server fetches a new list when versions differ.
 * Selection probes the current domain first, or races all candidates and takes the first to answer
 * successfully. switchDomain stores the choice and, only on a real base URL change, resets the
 * base URL, clears the session cache and posts an update event.
 */
package watt.app.android.profile;

import android.net.Uri;
import android.text.TextUtils;
import android.util.AtomicFile;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import app.autotrade.DomainUpdateEvent;

import retrofit2.Response;

import session.SessionCache;

import watt.app.android.AppEnvironment;
import watt.app.android.preference.AppAssetService;
import watt.app.android.preference.AppSp;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.domain.bean.DomainBean;
import watt.app.android.webapi.domain.service.DomainApi;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.Utils;

public class DomainManager {
    private static DomainManager instance;
    /**
     * The sanitized domain list in use; it stays null until some load succeeds, and getDomainBean
     * retries loading while it is null.
     */
    private DomainBean currentDomain;

    private DomainManager() {
        currentDomain = null;
        loadDomain();
    }

    final boolean setDomain(DomainBean bean) {
        // The file is written first, and preferences and memory change only if that write
        // succeeded; a null bean or an I/O failure returns false and leaves all three as they
        // were.
        if (writeDomainFile(bean)) {
            AppSp.setDomainList(bean);
            currentDomain = bean;
            return true;
        } else {
            return false;
        }
    }

    private boolean writeDomainFile(DomainBean bean) {
        if (bean == null) return false;
        // AtomicFile commits on finishWrite, so a failed write does not leave a half-written list
        // as the file's contents.
        AtomicFile af = new AtomicFile(new File(getFilePath()));
        FileOutputStream fos = null;
        try {
            fos = af.startWrite();
            fos.write(GsonUtil.toJson(bean).getBytes(StandardCharsets.UTF_8));
            af.finishWrite(fos);
            return true;
        } catch (Exception e) {
            if (fos != null) {
                // failWrite drops the partial output and restores the earlier file contents.
                af.failWrite(fos);
            }
            e.printStackTrace();
            return false;
        }
    }

    final void switchDomain(String newDomain) {
        if (newDomain == null) return;
        String oldDomain = normalizeUrl(AppSp.getDomain());
        String oldBaseUrl = AppEnvironment.getConfig() == null ? null : AppEnvironment.getConfig().getBaseUrl();
        boolean set = AppEnvironment.environment == AppEnvironment.ConfigEnvironment.PRODUCT && oldBaseUrl != null ? TextUtils.equals(oldBaseUrl, newDomain + "/app/v1/") : newDomain.equals(getCurrentUrl());
        // The preference is rewritten only when the normalized stored domain differs.
        if (!newDomain.equals(oldDomain)) {
            saveCurrentDomain(newDomain);
        }
        // Only a real base URL change clears SessionCache and posts DomainUpdateEvent.
        if (!set) {
            AppEnvironment.setBaseUrl(newDomain);
            SessionCache.clear();
            EventBus.getDefault().post(new DomainUpdateEvent());
        }
    }

    // Probes all domains at once and reports the first that responds, or null if every probe fails
    private void findFirstAvailable(List<String> domains, Consumer<String> callback) {
        // An empty list answers null right away, since no probe would ever complete to trigger the
        // callback.
        if (domains.isEmpty()) {
            callback.accept(null);
            return;
        }
        // decided makes the callback fire at most once; probeCount counts finished probes,
        // successful or not.
        AtomicBoolean decided = new AtomicBoolean();
        AtomicInteger probeCount = new AtomicInteger();
        CompositeDisposable pool = new CompositeDisposable();

        for (String domain : domains) {
            checkDomain(domain, pool, (result) -> {
                int completed;
                boolean otherDomain;
                boolean allFailed;
                // Locking on decided makes counting and deciding one step, so two successes cannot
                // both win and "all failed" cannot fire after a success.
                synchronized (decided) {
                    completed = probeCount.incrementAndGet();
                    otherDomain = result && !decided.get();
                    if (otherDomain) {
                        decided.set(true);
                        allFailed = false;
                    } else {
                        // With three domains that all fail, the third report sees completed 3 and
                        // nothing decided, so null is reported; a success on any report wins in
                        // the branch above.
                        allFailed = completed == domains.size() && !decided.get();
                        if (allFailed) {
                            decided.set(true);
                        } else {
                            otherDomain = false;
                        }
                    }
                }
                if (otherDomain) {
                    // The callback runs outside the lock, on whichever thread delivered the probe
                    // result.
                    callback.accept(domain);
                } else if (allFailed) {
                    callback.accept(null);
                }
                // The pool is disposed only after every probe has reported, not at the first
                // success, so later probes still finish and log their events.
                if (completed == domains.size()) {
                    pool.dispose();
                }
            });
        }
    }

    /**
     * Stays on the current domain when it is in the list and still answers; otherwise races the
     * other entries, or all of them when there is no current domain.
     */
    final void selectAvailable(List<String> domains, java.util.function.Consumer<String> caller) {
        String current = getCurrentUrl();
        if (current == null || !domains.contains(current)) {
            findFirstAvailable(domains, caller);
            return;
        }
        CompositeDisposable pool = new CompositeDisposable();
        checkDomain(current, pool, result -> {
            pool.dispose();
            if (result) {
                caller.accept(current);
                return;
            }
            // A copy is taken so the caller's list is not changed, and the current domain is
            // removed so it is not probed twice.
            List<String> remaining = new ArrayList<>(domains);
            remaining.remove(current);
            findFirstAvailable(remaining, caller);
        });
    }

    private String getFilePath() {
        // The file sits in the parent of the app's files directory, next to it rather than inside
        // it.
        return Utils.getContext().getFilesDir().getParent() + File.separator + "domainList.json";
    }

    private synchronized void fetchDomains() {
        // The fetched list is handled by DomainUpdateObserver, which probes it and switches domain
        // only if an entry answers.
        DomainApi.fetchDomainProfile(new DomainUpdateObserver(this));
    }

    public static synchronized DomainManager getInstance() {
        if (instance == null) {
            instance = new DomainManager();
        }
        return instance;
    }

    private synchronized void observeUpdates() {
        // Only the version is fetched here; the full list is requested when no list is loaded or
        // the server version differs from the loaded one.
        DomainApi.fetchDomainProfileVersion(new Observer() {
            private CompositeDisposable disposables = new CompositeDisposable();

            public void handleResult(WebApiResult result) {
                if (result == null || !result.isSuccess() || result.getResult() == null) return;
                DomainBean current = DomainManager.this.currentDomain;
                if (current != null && TextUtils.equals(current.getVersion(), (CharSequence) result.getResult()))
                    return;
                fetchDomains();
            }

            @Override
            public void onComplete() {
                // The subscription is disposed on either terminal event.
                if (!disposables.isDisposed()) {
                    disposables.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!disposables.isDisposed()) {
                    disposables.dispose();
                }
            }

            @Override
            public void onNext(Object o) {
                handleResult((WebApiResult) o);
            }

            public void onSubscribe(Disposable d) {
                this.disposables.add(d);
            }
        });
    }

    private synchronized DomainBean readDomainFile() {
        File file = new File(DomainManager.this.getFilePath());
        // Returns null when the file is missing or cannot be read or parsed; the exception is only
        // printed.
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                return GsonUtil.fromReader(reader, DomainBean.class);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private DomainBean loadDomain() {
        // Sources are tried in order: file, then preferences, then assets. The first that survives
        // sanitizing wins and is written back to preferences and the file, so later starts read
        // the file. If all fail, currentDomain keeps its value.
        DomainBean bean = sanitizeDomains(readDomainFile());
        if (bean == null) {
            bean = sanitizeDomains(AppSp.getDomainList());
        }
        if (bean == null) {
            bean = sanitizeDomains(AppAssetService.loadDomainList());
        }
        if (bean != null) {
            this.currentDomain = bean;
            AppSp.setDomainList(bean);
            writeDomainFile(bean);
        }
        return this.currentDomain;
    }

    private String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String normalized = url.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        Uri uri = Uri.parse(normalized);
        if (!"https".equalsIgnoreCase(uri.getScheme()) && !"http".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        return normalized;
    }

    final DomainBean sanitizeDomains(DomainBean bean) {
        if (bean == null || bean.getResult() == null) {
            return null;
        }
        LinkedHashSet<String> domains = new LinkedHashSet<>();
        for (String domain : bean.getResult()) {
            String normalized = normalizeUrl(domain);
            if (normalized != null) {
                domains.add(normalized);
            }
        }
        if (domains.isEmpty()) {
            return null;
        }
        return new DomainBean(new ArrayList<>(domains), bean.getVersion());
    }

    private void saveCurrentDomain(String newDomain) {
        AppSp.setDomain(newDomain);
    }

    private void checkDomain(String domain, CompositeDisposable subscriptions, Consumer<Boolean> onResult) {
        // reported makes each probe answer once: the first of onNext, onError or onComplete
        // decides, so onComplete after onNext is ignored and completion with no item counts as a
        // failure.
        AtomicBoolean reported = new AtomicBoolean();
        DomainApi.checkDomain(domain, new Observer<Response<WebApiResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                subscriptions.add(d);
            }

            @Override
            public void onNext(Response<WebApiResult> response) {
                // A non-2xx response, an empty body, or a body without a successful result counts
                // as a failure.
                WebApiResult body = response != null && response.isSuccessful() ? response.body() : null;
                boolean success = body != null && body.isSuccess() && body.getResult() != null;
                report(success);
            }

            @Override
            public void onError(Throwable e) {
                report(false);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                report(false);
            }

            private void report(boolean success) {
                if (!reported.compareAndSet(false, true)) {
                    return;
                }
                String host = Uri.parse(domain).getHost();
                // The event name is "domain_success_" or "domain_failure_" followed by the host,
                // or by the whole domain string when no host can be parsed.
                AppsFlyerEventLogger.logEvent("domain_" + (success ? "success_" : "failure_") +
                        (TextUtils.isEmpty(host) ? domain : host));
                onResult.accept(success);
            }
        });
    }

    public void ensureDomain(Runnable continueRunnable) {
        // With no list, the runnable runs at once without probing. Otherwise it runs after
        // selection and switchDomain; if no domain answers, newUrl is null, switchDomain returns
        // early, and the runnable still runs.
        DomainBean bean = getDomainBean();
        if (bean == null || bean.getResult() == null || bean.getResult().isEmpty()) {
            if (continueRunnable != null) {
                continueRunnable.run();
            }
            return;
        }
        selectAvailable(bean.getResult(), (newUrl) -> {
            switchDomain(newUrl);
            if (continueRunnable != null) {
                continueRunnable.run();
            }
        });
    }

    public void startObserving() {
        observeUpdates();
    }

    public DomainBean getDomainBean() {
        // Loading is retried lazily on each call while no list has been loaded.
        if (currentDomain == null) {
            loadDomain();
        }
        return currentDomain;
    }

    public String getCurrentUrl() {
        String current = normalizeUrl(AppSp.getDomain());
        DomainBean bean = getDomainBean();
        if (current != null && bean != null && bean.getResult() != null && bean.getResult().contains(current)) {
            return current;
        }
        if (bean != null && bean.getResult() != null && !bean.getResult().isEmpty()) {
            return bean.getResult().get(0);
        }
        return null;
    }
}
