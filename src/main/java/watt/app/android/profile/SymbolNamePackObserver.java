/*
 * Handles the second step of a server sync by receiving the full pack, stamping it with the
 * checked MD5, saving it to disk, and installing it in the manager if the language has not changed
 * meanwhile.
 */
package watt.app.android.profile;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.SymbolNamePack;

class SymbolNamePackObserver implements Observer {

    private final SymbolNameMd5Observer outer;
    private final String md5;
    private Disposable subscription;

    SymbolNamePackObserver(SymbolNameMd5Observer outer, String md5) {
        this.outer = outer;
        this.md5 = md5;
    }

    public void handlePackResult(WebApiResult result) {
        SymbolNamePack pack = null;
        if (result != null && result.isSuccess()) {
            pack = (SymbolNamePack) result.getResult();
        }
        // A failed or empty response leaves both the saved file and the in-memory pack untouched.
        if (!outer.manager.hasSymbols(pack)) {
            return;
        }
        // Stamping lets the next getMd5 match the server value and skip the download.
        pack.setMd5(md5);
        outer.manager.savePackFile(outer.locale, pack);
        // The file is saved regardless, but installed in memory only when the user has not
        // switched language since the sync began; otherwise a later reload for that locale reads
        // the file.
        if (outer.locale.equals(outer.manager.getCurrentLocale())) {
            outer.manager.pack = pack;
            // Updating loadedLocale keeps refreshIfLocaleChanged from reloading over the new pack.
            outer.manager.loadedLocale = outer.locale;
            SymbolManager.refreshSymbols();
        }
    }

    @Override
    public void onComplete() {
        outer.manager.disposables.remove(subscription);
    }

    @Override
    public void onError(Throwable ignored) {
        outer.manager.disposables.remove(subscription);
    }

    @Override
    public void onNext(Object o) {
        handlePackResult((WebApiResult) o);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subscription = d;
        outer.manager.disposables.add(d);
    }

}
