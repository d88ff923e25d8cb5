/*
 * Handles the server's full domain-list response. The list is sanitized and probed for a reachable
 * entry. Only when one answers is the list saved through setDomain and the app switched to that
 * entry. The subscription is disposed on completion or error.
 */
package watt.app.android.profile;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.domain.bean.DomainBean;

class DomainUpdateObserver implements Observer {
    private CompositeDisposable disposables;
    final DomainManager domainManager;

    DomainUpdateObserver(DomainManager manager) {
        domainManager = manager;
        this.disposables = new CompositeDisposable();
    }

    public void handleResult(WebApiResult result) {
        if (result == null || !result.isSuccess() || result.getResult() == null) return;
        // Expects the result payload to be a DomainBean; a list with no usable URL is dropped
        // here.
        DomainBean bean = domainManager.sanitizeDomains((DomainBean) result.getResult());
        if (bean == null) return;
        domainManager.selectAvailable(bean.getResult(), (available) -> {
            if (available != null) {
                // If no entry answers, the new list is discarded and the old one stays; if saving
                // the file fails, no switch happens.
                if (!domainManager.setDomain(bean)) return;
                domainManager.switchDomain(available);
            }
        });
    }

    @Override
    public void onComplete() {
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
}
