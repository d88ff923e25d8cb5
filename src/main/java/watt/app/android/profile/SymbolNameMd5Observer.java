/*
 * Handles the first step of a server sync by receiving the server's MD5 for a locale and
 * requesting the full pack only when it differs from the local one. Its subscription is tracked in
 * the manager's disposables until it completes or fails, so syncFromServer can cancel it.
 */
package watt.app.android.profile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.apache.commons.lang3.StringUtils;

import broker.api.BrokerApi;
import watt.app.android.webapi.WebApiResult;

class SymbolNameMd5Observer implements Observer {

    final SymbolNameManager manager;
    final String locale;
    private Disposable subscription;

    SymbolNameMd5Observer(SymbolNameManager manager, String locale) {
        this.manager = manager;
        this.locale = locale;
    }

    public void handleMd5Result(WebApiResult result) {
        // A failed or blank result ends the sync without a download.
        if (result == null || !result.isSuccess() || StringUtils.isBlank((CharSequence) result.getResult())) {
            return;
        }
        String fetchedMd5 = (String) result.getResult();
        // A missing local pack gives an empty MD5, which never equals the non-blank server value,
        // so it is always downloaded.
        if (!StringUtils.equals(fetchedMd5, manager.getMd5(locale))) {
            // The fetched MD5 is handed on so the stored pack carries the version checked here.
            BrokerApi.fetchSymbolNamePack(locale, new SymbolNamePackObserver(this, fetchedMd5));
        }
    }

    @Override
    public void onComplete() {
        manager.disposables.remove(subscription);
    }

    @Override
    public void onError(Throwable ignored) {
        manager.disposables.remove(subscription);
    }

    @Override
    public void onNext(Object o) {
        handleMd5Result((WebApiResult) o);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
        manager.disposables.add(d);
    }

}
