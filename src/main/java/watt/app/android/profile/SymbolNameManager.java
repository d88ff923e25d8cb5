/*
 * Resolves localized display names and search terms for trading symbols from a JSON pack chosen by
 * the app's language setting. For a locale, a downloaded pack file wins if it has symbols, then
 * the bundled asset for that locale, then the bundled en_US asset as fallback. Lookups reload
 * whenever the language differs from loadedLocale. syncFromServer starts the observer chain in the
 * other two files, which writes a fresh pack and swaps it into the package-visible volatile fields
 * pack and loadedLocale.
 */
package watt.app.android.profile;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import broker.api.BrokerApi;
import watt.app.android.preference.AppSp;
import watt.app.android.webapi.broker.bean.SymbolName;
import watt.app.android.webapi.broker.bean.SymbolNamePack;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.Utils;

public class SymbolNameManager {
    /**
     * Serves both as the locale for a blank language setting and as the locale of the fallback
     * pack.
     */
    private static final String DEFAULT_LOCALE = "en_US";
    private static final String FOLDER = "symbol_name";
    private static final String FILENAME_PREFIX = "symbolName.";
    /**
     * File names combine prefix, version and locale, e.g. zh_CN gives symbolName.v1.zh_CN.json.
     */
    private static final String FILENAME_VERSION = "v1";
    private static SymbolNameManager instance;
    /**
     * Holds the in-flight requests of both observers; each removes its own on completion or error.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Can be null or empty after reload when no source for the current locale or en_US had data.
     */
    volatile SymbolNamePack pack;
    volatile String loadedLocale;
    /**
     * Cached en_US asset pack, loaded lazily and re-read on each access while it has no symbols.
     */
    private volatile SymbolNamePack fallbackPack;

    public static synchronized SymbolNameManager getInstance() {
        if (instance == null) {
            instance = new SymbolNameManager();
        }
        return instance;
    }

    /**
     * Uses the in-memory pack when it is already loaded for this locale, otherwise reads the
     * downloaded file; returns an empty string when neither exists.
     */
    final String getMd5(String locale) {
        if (locale.equals(loadedLocale) && pack != null) {
            return StringUtils.defaultString(pack.getMd5());
        }
        SymbolNamePack filePack = loadFilePack(new File(getPackFilePath(locale)));
        if (filePack == null) {
            return "";
        }
        return StringUtils.defaultString(filePack.getMd5());
    }

    private String getPackFileName(String locale) {
        return FILENAME_PREFIX + FILENAME_VERSION + "." + locale + ".json";
    }

    private String getPackFilePath(String locale) {
        // Downloaded packs sit in the parent of the app's files directory, not in the asset
        // folder.
        return Utils.getContext().getFilesDir().getParent() + File.separator + getPackFileName(locale);
    }

    final String getCurrentLocale() {
        // A null or blank language code maps to en_US.
        return StringUtils.defaultIfBlank(AppSp.getLanguageCode(), DEFAULT_LOCALE);
    }

    /**
     * Null pack, null map and empty map all count as having no symbols.
     */
    final boolean hasSymbols(SymbolNamePack pack) {
        return pack != null && pack.getSymbols() != null && !pack.getSymbols().isEmpty();
    }

    private SymbolNamePack loadAssetPack(String locale) {
        try (InputStream is = Utils.getContext().getAssets().open(FOLDER + "/" + getPackFileName(locale));
             Reader reader = new InputStreamReader(is, "UTF-8")) {
            return GsonUtil.fromReader(reader, SymbolNamePack.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    private SymbolNamePack loadFilePack(File file) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new FileReader(file)) {
            return GsonUtil.fromReader(reader, SymbolNamePack.class);
        } catch (Exception ignored) {
        }
        return null;
    }

    final void savePackFile(String locale, SymbolNamePack pack) {
        // The false flag overwrites any earlier file; a failed write is dropped silently.
        try (Writer writer = new FileWriter(getPackFilePath(locale), false)) {
            GsonUtil.writeJson(pack, writer);
        } catch (Exception ignored) {
        }
    }

    private SymbolNamePack getFallbackPack() {
        if (!hasSymbols(fallbackPack)) {
            fallbackPack = loadAssetPack(DEFAULT_LOCALE);
        }
        return fallbackPack;
    }

    private void refreshIfLocaleChanged() {
        if (!getCurrentLocale().equals(loadedLocale)) {
            reload();
        }
    }

    public List getSearchTerms(String symbolName) {
        refreshIfLocaleChanged();
        // Keys are trimmed and upper-cased, so " eurusd " looks up "EURUSD" and null looks up "".
        String key = StringUtils.upperCase(StringUtils.trimToEmpty(symbolName));
        SymbolName name = pack != null && pack.getSymbols() != null ? pack.getSymbols().get(key) : null;
        // The fallback is skipped when en_US is already loaded, since the main pack then holds the
        // same data.
        if ((name == null || name.getSearchTerms() == null) && !DEFAULT_LOCALE.equals(loadedLocale)) {
            SymbolNamePack fallbackPack = getFallbackPack();
            name = fallbackPack != null && fallbackPack.getSymbols() != null ? fallbackPack.getSymbols().get(key) : null;
        }
        if (name == null || name.getSearchTerms() == null) {
            // Callers get an empty list, never null, for unknown symbols.
            return Collections.emptyList();
        }
        return name.getSearchTerms();
    }

    public String getDisplayName(String symbolName, String defaultName) {
        refreshIfLocaleChanged();
        String key = StringUtils.upperCase(StringUtils.trimToEmpty(symbolName));
        SymbolName name = pack != null && pack.getSymbols() != null ? pack.getSymbols().get(key) : null;
        if ((name == null || StringUtils.isBlank(name.getDisplayName())) && !DEFAULT_LOCALE.equals(loadedLocale)) {
            SymbolNamePack fallbackPack = getFallbackPack();
            name = fallbackPack != null && fallbackPack.getSymbols() != null ? fallbackPack.getSymbols().get(key) : null;
        }
        // A blank display name counts as missing, so defaultName is returned for it too.
        if (name == null || StringUtils.isBlank(name.getDisplayName())) {
            return defaultName;
        }
        return name.getDisplayName();
    }

    public synchronized void reload() {
        String locale = getCurrentLocale();
        SymbolNamePack filePack = loadFilePack(new File(getPackFilePath(locale)));
        // The downloaded file is used only if it has symbols; otherwise the bundled asset for this
        // locale is tried.
        SymbolNamePack nextPack = hasSymbols(filePack) ? filePack : loadAssetPack(locale);
        // For de_DE with neither file nor asset, pack becomes the en_US fallback; for en_US itself
        // nextPack is kept even when empty or null.
        pack = hasSymbols(nextPack) || DEFAULT_LOCALE.equals(locale) ? nextPack : getFallbackPack();
        // Set after pack, so a reader that sees the new locale also sees its pack.
        loadedLocale = locale;
    }

    /**
     * Checks the server package version and only fetches the full package when the local MD5 is stale.
     */
    public void syncFromServer() {
        // Disposes requests of any earlier sync still running, so only one chain updates the pack.
        disposables.clear();
        String locale = getCurrentLocale();
        // The locale is captured now, so a later language change does not redirect this sync.
        BrokerApi.fetchSymbolNamePackVersion(locale, new SymbolNameMd5Observer(this, locale));
    }

}
