/*
 * Keeps an in-memory index of the trading symbols from the current client session and resolves
 * names, codes and display names against broker symbol configs. rebuildSnapshot, run through
 * runAsync or runOn, turns each TCSymbol into a WtSymbol and fills its type, codes, name and
 * search terms from the first config whose regex matches. It then publishes a new snapshot of four
 * lookup maps through a volatile field, which getSymbolByName, getSymbolsByType and the other
 * readers use. Completion callbacks are posted to the main thread after each rebuild. Matching
 * helpers fall back from exact name to standard code to code. The per-type lists set by
 * setForexSymbols drive next/previous navigation, and recent searches are stored per user through
 * AppSp.
 */
package watt.app.android.MT4Client;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import app.autotrade.ObjectEvent;

import app.session.TradeAccountManager;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.bean.AppDic.FOREX_TYPE;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.AppSp;
import watt.app.android.profile.SymbolConfigManager;
import watt.app.android.profile.SymbolNameManager;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.tradeSdk.common.pftc.TCSymbol;
import watt.app.android.utils.SymbolCacheUtils;
import watt.app.android.webapi.broker.bean.SymbolConfig;
import watt.app.android.webapi.broker.bean.SymbolConfigList;

public class SymbolManager {
    /**
     * Pairs a matched symbol with the tier that found it: "symbol", "standardCode" or "code", as
     * set by findSymbolMatch.
     */
    public static final class SymbolMatch {
        private final WtSymbol symbol;
        private final String source;

        SymbolMatch(WtSymbol symbol, String source) {
            this.symbol = symbol;
            this.source = source;
        }

        public WtSymbol getSymbol() {
            return symbol;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * Holds the four indexes built together in one rebuild, so a reader that reads the volatile
     * field once sees maps that agree with each other.
     */
    private static final class SymbolSnapshot {
        final Map<String, WtSymbol> symbols;
        final SparseArray<WtSymbol> symbolsById;
        final Map<String, List<WtSymbol>> symbolsByCode;
        final Map<Integer, List<WtSymbol>> symbolsByType;

        SymbolSnapshot(
                Map<String, WtSymbol> symbols,
                SparseArray<WtSymbol> symbolsById,
                Map<String, List<WtSymbol>> symbolsByCode,
                Map<Integer, List<WtSymbol>> symbolsByType
        ) {
            this.symbols = symbols;
            this.symbolsById = symbolsById;
            this.symbolsByCode = symbolsByCode;
            this.symbolsByType = symbolsByType;
        }
    }

    private final static Comparator collator = Collator.getInstance(Locale.CHINESE);
    
    /**
     * Ordered per-type lists supplied by setForexSymbols and read only by nextSymbol and
     * previousSymbol; rebuildSnapshot does not touch them.
     */
    private static HashMap<FOREX_TYPE, List<WtSymbol>> forexSymbols = new HashMap<FOREX_TYPE, List<WtSymbol>>();

    /**
     * Completion callbacks from runOn are posted here, so they run on the UI thread after the
     * rebuild finishes.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so rebuilds queued through runAsync run one at a time in submission
     * order.
     */
    private static final Executor singleExecutor = Executors.newSingleThreadExecutor();
    private static final Object lock = new Object();
    /**
     * Starts empty, so lookups made before the first rebuild return null or empty lists.
     */
    private static volatile SymbolSnapshot snapshot = createSnapshot();


    /**
     * Rebuilds the index in the background, then on the main thread posts an ObjectEvent carrying
     * the current client to the default EventBus so subscribers reload.
     */
    public static void refreshSymbols() {
        runAsync(() -> EventBus.getDefault().post(new ObjectEvent(TCLoginHelper.getClient())));
    }

    /**
     * Receives the name found by resolveSymbolName, or an empty string when the input is invalid
     * or nothing matches.
     */
    public static interface SymbolCallback {
        void onResult(String symbolName);
    }


    /**
     * Tries three tiers in order: exact name ignoring case, then standard code, then code. A blank
     * standardCode or symbolCode argument is replaced by the value from the config whose regex
     * matches the symbol name. For example, "XAUUSD.m" with no codes and no loaded symbol of that
     * name falls back to its config's standard code, and pickBestSymbol chooses among the symbols
     * that share it.
     */
    public static SymbolManager.SymbolMatch findSymbolMatch(String symbol, String standardCode, String symbolCode) {
        String normalizedSymbol = StringUtils.trimToEmpty(symbol);
        SymbolConfig config = findSymbolConfig(normalizedSymbol);
        String targetStandardCode = StringUtils.defaultIfBlank(
                StringUtils.trimToEmpty(standardCode),
                config == null ? "" : StringUtils.trimToEmpty(config.getStandardCode())
        );
        String targetSymbolCode = StringUtils.defaultIfBlank(
                StringUtils.trimToEmpty(symbolCode),
                config == null ? "" : StringUtils.trimToEmpty(config.getCode())
        );

        // Works on a copied list of the current snapshot, so a rebuild that publishes a new
        // snapshot mid-search does not disturb the iteration.
        List<WtSymbol> symbols = getAllSymbols();
        if (StringUtils.isNotBlank(normalizedSymbol)) {
            // The first name match wins; the order comes from the snapshot HashMap, so two names
            // that differ only in case give no fixed winner.
            for (WtSymbol wtSymbol : symbols) {
                if (wtSymbol != null && StringUtils.equalsIgnoreCase(normalizedSymbol, wtSymbol.getSymbol())) {
                    return new SymbolManager.SymbolMatch(wtSymbol, "symbol" );
                }
            }
        }

        List<WtSymbol> standardCodeMatches = new ArrayList<>();
        if (StringUtils.isNotBlank(targetStandardCode)) {
            for (WtSymbol wtSymbol : symbols) {
                if (wtSymbol == null) {
                    continue;
                }
                // Writes config codes onto snapshot symbols that lack them, so the change persists
                // for later lookups as well as this comparison.
                fillMissingCodes(wtSymbol);
                if (StringUtils.equalsIgnoreCase(targetStandardCode, wtSymbol.getStandardCode())) {
                    standardCodeMatches.add(wtSymbol);
                }
            }
        }
        // Returns null for an empty list, which lets the search fall through to the code tier.
        WtSymbol standardCodeMatch = pickBestSymbol(standardCodeMatches);
        if (standardCodeMatch != null) {
            return new SymbolManager.SymbolMatch(standardCodeMatch, "standardCode");
        }

        List<WtSymbol> symbolCodeMatches = new ArrayList<>();
        if (StringUtils.isNotBlank(targetSymbolCode)) {
            for (WtSymbol wtSymbol : symbols) {
                if (wtSymbol == null) {
                    continue;
                }
                fillMissingCodes(wtSymbol);
                if (StringUtils.equalsIgnoreCase(targetSymbolCode, wtSymbol.getSymbolCode())) {
                    symbolCodeMatches.add(wtSymbol);
                }
            }
        }
        WtSymbol symbolCodeMatch = pickBestSymbol(symbolCodeMatches);
        if (symbolCodeMatch != null) {
            return new SymbolManager.SymbolMatch(symbolCodeMatch, "code");
        }

        // Reached when every tier fails, including when the symbol and both codes are blank and no
        // config applies.
        return null;
    }

    /**
     * Returns the trimmed standard code of the matching config, otherwise the input unchanged
     * (null becomes an empty string, and it is not trimmed).
     */
    public static String standardCodeOf(String symbolName) {
        String normalizedSymbol = StringUtils.defaultString(symbolName);
        SymbolConfig config = findSymbolConfig(normalizedSymbol);
        if (config == null || StringUtils.isBlank(config.getStandardCode())) {
            return normalizedSymbol;
        }
        return config.getStandardCode().trim();
    }

    /**
     * Gives an empty string both when no config matches and when the matching config has no code.
     */
    private static String codeOf(String symbolName) {
        SymbolConfig config = findSymbolConfig(symbolName);
        return config == null || config.getCode() == null ? "" : config.getCode();
    }

    /**
     * Returns the first config in list order whose regex finds a match anywhere in the trimmed
     * name, ignoring case. An unanchored pattern can match a substring, so list order decides
     * between overlapping configs.
     */
    private static SymbolConfig findSymbolConfig(String symbol) {
        if (StringUtils.isBlank(symbol)) {
            return null;
        }

        SymbolConfigList configs = SymbolConfigManager.getInstance().getConfigList();
        List<SymbolConfig> symbolConfigList = configs == null ? null : configs.getSymbolConfigList();
        if (symbolConfigList == null || symbolConfigList.isEmpty()) {
            return null;
        }

        String normalizedSymbol = symbol.trim();
        for (SymbolConfig config : symbolConfigList) {
            if (config != null && StringUtils.isNotBlank(config.getSymbolRegExp()) && regexFind(config.getSymbolRegExp(), normalizedSymbol)) {
                return config;
            }
        }
        return null;
    }

    /**
     * Moves the symbol to the front of the user's recent list. A list with five or more entries
     * drops the existing copy, or else its last entry, so its size stays the same; a shorter list
     * grows by at most one. For example, [A,B,C,D,E] plus F gives [F,A,B,C,D], and plus C gives
     * [C,A,B,D,E].
     */
    public static void addRecentSymbol(WtSymbol tcSymbol, String userId) {
        List<String> ids = AppSp.getRecentSearchSymbolIds(userId);
        if (ids.size() > 4) {
            String symbolName = tcSymbol.getSymbol();
            int indexOfNew = ids.indexOf(symbolName);
            if (indexOfNew != -1) {
                ids.remove(indexOfNew);
            } else {
                ids.remove(ids.size() - 1);
            }
            ids.add(0, symbolName);
        } else {
            String symbolName = tcSymbol.getSymbol();
            int indexOfNew = ids.indexOf(symbolName);
            if (indexOfNew != -1) {
                ids.remove(indexOfNew);
            }
            ids.add(0, symbolName);
        }
        AppSp.saveRecentSearchSymbolIds(ids, userId);
    }

    /**
     * Scores each candidate: 1000 if tradable, 100 for a positive finite ask or bid, 50 for a
     * positive previous close, and 10 if open, high or low is positive. Equal scores go to the
     * name that sorts first ignoring case. For example, a tradable symbol with a quote (1100)
     * beats an untradable one with every kind of market data (160).
     */
    private static WtSymbol pickBestSymbol(List<WtSymbol> symbols) {
        WtSymbol best = null;
        int bestScore = Integer.MIN_VALUE;
        for (WtSymbol wtSymbol : symbols) {
            if (wtSymbol == null) {
                continue;
            }

            int score = 0;
            if (wtSymbol.isCanTrade()) {
                score += 1000;
            }
            if (wtSymbol.getWtSymbolMarket().hasQuote()) {
                double ask = wtSymbol.getWtSymbolMarket().getCurrentQuote().getAsk();
                double bid = wtSymbol.getWtSymbolMarket().getCurrentQuote().getBid();
                if ((Double.isFinite(ask) && ask > 0.0D) || (Double.isFinite(bid) && bid > 0.0D)) {
                    score += 100;
                }
            }
            if (wtSymbol.getWtSymbolMarket().getYesterdayClosePrice() > 0.0D) {
                score += 50;
            }
            if (wtSymbol.getWtSymbolMarket().getCurrentOpen() > 0.0D
                    || wtSymbol.getWtSymbolMarket().getCurrentHigh() > 0.0D
                    || wtSymbol.getWtSymbolMarket().getCurrentLow() > 0.0D) {
                score += 10;
            }

            // The null check takes the first non-null candidate whatever its score; later ones
            // replace it only on a higher score or on a tie with an earlier-sorting name.
            if (best == null
                    || score > bestScore
                    || (score == bestScore && StringUtils.defaultString(wtSymbol.getSymbol()).compareToIgnoreCase(StringUtils.defaultString(best.getSymbol())) < 0)) {
                best = wtSymbol;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Stores the caller's list reference for the type, replacing any earlier one, so later edits
     * to that list show up in navigation.
     */
    public static void setForexSymbols(FOREX_TYPE type, List<WtSymbol> symbols){
        if(forexSymbols.containsKey(type)){
            forexSymbols.remove(type);
        }
        forexSymbols.put(type, symbols);
    }



    /**
     * Uses the first config in getSymbolConfigs order whose regex finds the name. That config sets
     * type, code, standard code, display name and search terms. With no match only the type is
     * set, to OTHER. With no configs at all the symbol keeps what its constructor gave it.
     */
    private static void fillSymbolInfo(WtSymbol symbol) {
        List<SymbolConfig> symbolConfigs = SymbolConfigManager.getInstance().getSymbolConfigs();
        if (symbolConfigs != null && !symbolConfigs.isEmpty()) {
            boolean find = false;
            for (SymbolConfig config : symbolConfigs) {
                if (StringUtils.isNotBlank(config.getSymbolRegExp()) && regexFind(config.getSymbolRegExp(), symbol.getSymbol())) {
                    symbol.setSymbolType(config.getType());
                    symbol.setSymbolCode(config.getCode());
                    symbol.setStandardCode(config.getStandardCode());
                    symbol.setName(SymbolManager.toDisplayName(symbol.getSymbol()));
                    List<String> searchTerms = SymbolNameManager.getInstance().getSearchTerms(config.getStandardCode());
                    symbol.setSearchTerms(searchTerms);
                    find = true;
                    break;
                }
            }
            if (!find) {
                symbol.setSymbolType(FOREX_TYPE.OTHER.getValue());
            }
        }
    }

    /**
     * Sorts the given list in place by name with Chinese-locale collation and returns the same
     * list.
     */
    public static List<WtSymbol> sortBySymbol(List<WtSymbol> list) {
        final Comparator chineseCollator = Collator.getInstance(Locale.CHINESE);
        Collections.sort(list, new Comparator<WtSymbol>() {
            public int compareBySymbol(WtSymbol x, WtSymbol y) {
                return chineseCollator.compare(x.getSymbol(), y.getSymbol());
            }

            @Override
            public int compare(WtSymbol x, WtSymbol y) {
                return compareBySymbol(x, y);
            }
        });
        return list;
    }

    /**
     * Sorts in place by ascending numeric symbol type, then by name with Chinese-locale collation
     * within a type.
     */
    public static List<WtSymbol> sortByTypeAndSymbol(List<WtSymbol> list) {
        final Comparator collator = Collator.getInstance(Locale.CHINESE);
        Collections.sort(list, new Comparator<WtSymbol>() {
            public int compareBySymbol(WtSymbol x, WtSymbol y) {
                if (x.getSymbolType() > y.getSymbolType()) {
                    return 1;
                } else {
                    return x.getSymbolType() < y.getSymbolType() ? -1 : collator.compare(x.getSymbol(), y.getSymbol());
                }
            }

            @Override
            public int compare(WtSymbol x, WtSymbol y) {
                return compareBySymbol(x, y);
            }
        });
        return list;
    }

    /**
     * Converts and fills symbols the same way as a rebuild but builds no indexes. It returns an
     * empty list when the input is empty, when no configs are loaded, or when any exception
     * occurs.
     */
    public static List<WtSymbol> convertSymbols(List<TCSymbol> tcSymbols) {
        try {
            List<WtSymbol> wtSymbols = new ArrayList<WtSymbol>();
            if (tcSymbols == null || tcSymbols.isEmpty()) {
                return new ArrayList<WtSymbol>();
            }

            List<SymbolConfig> configs = SymbolConfigManager.getInstance().getSymbolConfigs();
            if (configs == null || configs.isEmpty()) {
                return new ArrayList<WtSymbol>();
            }

            for (TCSymbol tcSymbol : tcSymbols) {
                WtSymbol symbol = new WtSymbol(tcSymbol);
                fillSymbolInfo(symbol);
                wtSymbols.add(symbol);
            }
            return wtSymbols;
        } catch (final Exception e) {
            e.printStackTrace();
            return new ArrayList<WtSymbol>();
        }
    }

    private static SymbolSnapshot createSnapshot() {
        return new SymbolSnapshot(
                new HashMap<>(),
                new SparseArray<>(),
                new HashMap<>(),
                new HashMap<>()
        );
    }

    /**
     * Fills only the code fields that are blank, using the config matched by name; codes already
     * present are kept.
     */
    private static void fillMissingCodes(WtSymbol symbol) {
        if (symbol == null || (StringUtils.isNotBlank(symbol.getStandardCode()) && StringUtils.isNotBlank(symbol.getSymbolCode()))) {
            return;
        }

        SymbolConfig config = findSymbolConfig(symbol.getSymbol());
        if (config == null) {
            return;
        }

        if (StringUtils.isBlank(symbol.getStandardCode())) {
            symbol.setStandardCode(config.getStandardCode());
        }
        if (StringUtils.isBlank(symbol.getSymbolCode())) {
            symbol.setSymbolCode(config.getCode());
        }
    }

    /**
     * Forex symbols with no suffix or an all-digit suffix are grouped by their first six
     * characters; other names are keyed whole. Any remaining characters are parsed
     * as a number rank, with no suffix counting as 100, and the higher rank is kept. For example,
     * EURUSD (100) beats EURUSD5 (5), and EURUSD200 beats EURUSD. The result follows HashMap
     * order, not input order.
     */
    public static List<WtSymbol> dedupeSymbols(List<WtSymbol> symbols) {
        class SymbolKey {
            public String key;
            public Integer rank;
            public WtSymbol symbol;

            public SymbolKey(WtSymbol symbol) {
                this.symbol = symbol;
                String name = symbol.getSymbol();
                if (symbol.getSymbolType() == FOREX_TYPE.Forex.getValue() && name.length() >= 6
                        && (StringUtils.isBlank(name.substring(6)) || StringUtils.isNumeric(name.substring(6)))) {
                    // Forex names shorter than six characters, or with a suffix that is not all
                    // digits, are keyed by their whole name instead.
                    key = symbol.getSymbol().substring(0, 6);
                    String rankStr = symbol.getSymbol().substring(6);
                    rank = 100;
                    if (StringUtils.isNotBlank(rankStr)) {
                        rank = Integer.parseInt(rankStr);
                    }
                    return;
                } else {
                    key = symbol.getSymbol();
                    rank = 100;
                }
            }
        }

        HashMap<String,SymbolKey> innerSymbols = new HashMap<String,SymbolKey>();
        for(WtSymbol symbol : symbols){
            if(symbol.getSymbolType() == FOREX_TYPE.NobleMetal.getValue() || symbol.getSymbolType() == FOREX_TYPE.Energy.getValue() || symbol.getSymbolType() == FOREX_TYPE.Grains.getValue()){
                //贵金属、能源、粮食类只保留 trade 为 2 的品种
                if(symbol.getTrade() != 2){
                    continue;
                }
            }

            SymbolKey sk = new SymbolKey(symbol);
            // A later symbol replaces the stored one only with a strictly higher rank, so ties
            // keep the first seen; EURUSD and EURUSD100 both rank 100 and the earlier one in the
            // input stays.
            if(innerSymbols.containsKey(sk.key)){
                SymbolKey existing = innerSymbols.get(sk.key);
                if(existing.rank < sk.rank){
                    innerSymbols.put(sk.key, sk);
                }
            }else{
                innerSymbols.put(sk.key, sk);
            }
        }

        List<WtSymbol> list = new ArrayList<>();
        for(SymbolKey sk : innerSymbols.values()){
            list.add(sk.symbol);
        }

        return list;
    }

    /**
     * Keeps symbols whose trade value is 2, in input order; findEurUsd and dedupeSymbols use the
     * same test.
     */
    public static List<WtSymbol> filterTradable(List<WtSymbol> symbols) {
        List<WtSymbol> result = new ArrayList<WtSymbol>();
        for (WtSymbol symbol : symbols) {
            if (symbol.getTrade() == 2)
                result.add(symbol);
        }
        return result;
    }


    /**
     * Returns a new list each call, in the snapshot HashMap's order, so callers may change it
     * freely.
     */
    public static List<WtSymbol> getAllSymbols() {
        List<WtSymbol> symbols = new ArrayList<>();
        symbols.addAll(snapshot.symbols.values());
        return symbols;
    }

    /**
     * Collects names containing either currency1+currency2 or currency2+currency1, sorts them by
     * natural String order and returns the last. For example, for "EUR" and "USD", candidates
     * EURUSD and EURUSD.m give EURUSD.m, because a longer string with the same prefix sorts after.
     * It returns null for blank or identical currencies.
     */
    public static WtSymbol findSuffixMatch(String currency1, String currency2) {
        if (StringUtils.isBlank(currency1) || StringUtils.isBlank(currency2)) return null;
        if (currency1.equals(currency2)) return null;
        //根据组成品种的字符串 遍历转入转出源品种
        Map<String, WtSymbol> symbols = snapshot.symbols;
        List<String> list = new ArrayList<String>();
        String pairReversed = currency2 + currency1;
        String pair = currency1 + currency2;
        for (String symbolName : symbols.keySet()) {
            if (symbolName.contains(pairReversed) || symbolName.contains(pair)) {
                list.add(symbolName);
            }
        }
        Collections.sort(list);
        if (list.size() > 0 && symbols.containsKey(list.get(list.size() - 1)))
            return symbols.get(list.get(list.size() - 1));
        return null;
    }

    /**
     * Returns the first tradable symbol (trade value 2) whose name starts with EURUSD,
     * case-sensitively. Iteration follows HashMap order, so with several such names which one
     * comes back is not fixed.
     */
    public static WtSymbol findEurUsd() {
        Map<String, WtSymbol> symbols = snapshot.symbols;
        for (String symbolName : symbols.keySet()) {
            WtSymbol mt4Symbol = symbols.get(symbolName);
            if (symbolName.matches("^EURUSD.*") && mt4Symbol != null && mt4Symbol.getTrade() == 2) {
                return mt4Symbol;
            }
        }
        return null;
    }

    /**
     * Reads only the first type, so at least one must be passed. The result wraps: in [A,B,C],
     * next of B is C, next of C is A, and an unknown name gives A.
     */
    public static WtSymbol nextSymbol(String currSymbol, FOREX_TYPE... types) {
        List<WtSymbol> symbols = forexSymbols.get(types[0]);
        if (null == symbols || symbols.isEmpty()) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < symbols.size(); i++) {
            if (symbols.get(i).getSymbol().equals(currSymbol)) {
                if (i != symbols.size() - 1) {
                    index = i + 1;
                }
                break;
            }
        }

        WtSymbol symbol;
        if (index > symbols.size()) {
            symbol = symbols.get(0);
        } else {
            symbol = symbols.get(index);
        }
        return symbol;
    }


    /**
     * Reads only the first type. The result wraps: in [A,B,C], previous of B is A, previous of A
     * is C, and an unknown name leaves the index at 0 and gives A.
     */
    public static WtSymbol previousSymbol(String currSymbol, FOREX_TYPE... types) {
        List<WtSymbol> symbols = forexSymbols.get(types[0]);
        if (null == symbols || symbols.isEmpty()) {
            return null;
        }
        int index = 0;
        for (int i = 0; i < symbols.size(); i++) {
            if (symbols.get(i).getSymbol().equals(currSymbol)) {
                //当为首个品种时，则取最后品种
                if (i == 0) {
                    index = symbols.size() - 1;
                } else {
                    index = i - 1;
                }
                break;
            }
        }
        if (index < 0) {
            index = symbols.size() - 1;
        }
        WtSymbol symbol;
        if (index > symbols.size()) {
            symbol = symbols.get(0);
        } else {
            symbol = symbols.get(index);
        }
        return symbol;
    }

    /**
     * Looks up each stored name in the current snapshot; names not loaded now come back as null
     * entries, so the result keeps the stored order and size.
     */
    public static List<WtSymbol> getSavedSymbols(String userId) {
        List<String> ids = AppSp.getRecentSearchSymbolIds(userId);
        List<WtSymbol> symbols = new ArrayList<WtSymbol>(ids.size());
        for (String id : ids) {
            symbols.add(SymbolManager.getSymbolByName(id));
        }
        return symbols;
    }

    /**
     * Returns the input unchanged when no config list is loaded or the name is blank. Otherwise it
     * cleans the name in three steps. Step one removes filter-regex matches, or by default a
     * trailing separator plus one to four letters or digits ("EURUSD.pro" becomes "EURUSD"). Step
     * two strips configured suffixes. Step three maps the cleaned name through the first matching
     * config, appending "(F)" for futures.
     */
    public static String toDisplayName(String symbol) {
        SymbolConfigList managerCfg = SymbolConfigManager.getInstance().getConfigList();
        if (null == managerCfg || StringUtils.isBlank(symbol)) return symbol;

        // 1. 剥离 (Filter Regex)
        String filterRegex = managerCfg.getFilterRegex();
        if (null != filterRegex && !filterRegex.isEmpty()) {
            // replaceAll removes every match of the configured pattern, not only a trailing one,
            // unless the pattern itself is anchored.
            symbol = symbol.replaceAll(filterRegex, "");
        } else {
            // 默认通用后缀清洗
            symbol = symbol.replaceAll("[.\\-_#][a-zA-Z0-9]{1,4}$", "");
        }

        // 2. 去尾过滤 (Strip Suffixes)
        List<String> stripSuffixes = managerCfg.getStripSuffixes();
        if (null != stripSuffixes && !stripSuffixes.isEmpty()) {
            // Suffixes are tried in list order against the already shortened name, so more than
            // one can be stripped.
            for (String suffix : stripSuffixes) {
                if (symbol.endsWith(suffix)) {
                    symbol = symbol.substring(0, symbol.length() - suffix.length());
                }
            }
        }

        // 3. 查映射表 (SymbolConfig)
        List<SymbolConfig> symbolConfigs = SymbolConfigManager.getInstance().getSymbolConfigs();
        if (null == symbolConfigs || symbolConfigs.isEmpty()) {
            return symbol;
        }
        
        // 获取当前登录账户
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        String brokerCode = "";
        if (null != account) {
            brokerCode = account.tc_accountBrokerCode();
        }
        
        for (SymbolConfig config : symbolConfigs) {
            if (StringUtils.isNotBlank(config.getSymbolRegExp()) && regexFind(config.getSymbolRegExp(), symbol)) {
                // The config's standard code and the cleaned name go to SymbolNameManager, which
                // supplies the base display name.
                String baseName = SymbolNameManager.getInstance().getDisplayName(config.getStandardCode(), symbol);
                if (StringUtils.isNotBlank(config.getFutureRegExp())) {
                    if (StringUtils.isNotBlank(brokerCode)) {
                        // The futures test runs on "broker-name", for example "ABC-GC" for broker
                        // code ABC; with no current account or a blank broker code it is skipped.
                        String target = brokerCode + "-" + symbol;
                        if (regexFind(config.getFutureRegExp(), target)) {
                            return baseName + "(F)";
                        }
                    }
                }
                return baseName;
            }
        }

        return symbol;
    }

    /**
     * Each lookup reads the current snapshot and returns null when the key is absent.
     */
    public static WtSymbol getSymbolById(Integer symbolId) {
        return snapshot.symbolsById.get(symbolId);
    }

    public static WtSymbol getSymbolByName(String name) {
        return snapshot.symbols.get(name);
    }

    /**
     * Returns the list held inside the snapshot, not a copy.
     */
    public static List<WtSymbol> getSymbolsByCode(String code) {
        return snapshot.symbolsByCode.get(code);
    }

    /**
     * Concatenates the lists in argument order; passing a type twice adds its symbols twice.
     */
    public static List<WtSymbol> getSymbolsByType(FOREX_TYPE... types) {
        Map<Integer, List<WtSymbol>> symbolsByType = snapshot.symbolsByType;
        List<WtSymbol> ret = new ArrayList<>();
        for (FOREX_TYPE type : types) {
            if (symbolsByType.containsKey(type.getValue())) {
                ret.addAll(symbolsByType.get(type.getValue()));
            }
        }
        return ret;
    }

    /**
     * True only when the latest rebuild indexed at least one symbol of this type.
     */
    public static boolean hasSymbolType(FOREX_TYPE type) {
        return snapshot.symbolsByType.containsKey(type.getValue());
    }


    /**
     * Runs under the lock, so concurrent calls from different executors still rebuild one at a
     * time. For MT5 accounts each new WtSymbol reuses the market object of the earlier symbol with
     * the same name, so quotes survive the rebuild. The four indexes are built, published
     * together, then the list is cached per server, account id and MT type. Exceptions are only
     * logged.
     */
    static void rebuildSnapshot() {
        try {
            synchronized (lock) {
                TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
                boolean isMT5 = null != account && account.tc_accountType() == TCAccount.AccountType.MT5;
                // Copied before the next line resets the snapshot, which would otherwise discard
                // the earlier market objects.
                Map<String, WtSymbol> previousSymbols = isMT5 ? new HashMap<>(snapshot.symbols) : null;

                // From here until the final publish, readers see an empty snapshot; if symbols or
                // configs are missing it stays empty.
                snapshot = createSnapshot();
                Map<String, WtSymbol> symbolsMap = new HashMap<>();
                SparseArray<WtSymbol> symbolsById = new SparseArray<>();
                Map<String, List<WtSymbol>> symbolsByCode = new HashMap<>();
                Map<Integer, List<WtSymbol>> symbolsByType = new HashMap<>();
                List<WtSymbol> symbols = new ArrayList<>();

                List<TCSymbol> tcSymbols = TCLoginHelper.getSymbols();
                if (tcSymbols == null || tcSymbols.isEmpty()) {
                    return;
                }

                List<SymbolConfig> configs = SymbolConfigManager.getInstance().getSymbolConfigs();
                if (configs == null || configs.isEmpty()) {
                    return;
                }

                for (TCSymbol tcSymbol : tcSymbols) {
                    // 创建 WtSymbol (传 TCSymbol 类型)
                    WtSymbol buryObj = new WtSymbol(tcSymbol);
                    if (isMT5 && previousSymbols != null) {
                        WtSymbol preWtSymbol = previousSymbols.get(buryObj.getSymbol());
                        if (preWtSymbol != null) {
                            buryObj.setWtSymbolMarket(preWtSymbol.getWtSymbolMarket());
                        }
                    }

                    // Must run before indexing, because the code and type keys below come from the
                    // matched config.
                    fillSymbolInfo(buryObj);
                    symbols.add(buryObj);
                    // A duplicate name or id replaces the earlier entry in these two maps, while
                    // both symbols stay in the code and type lists and in the cached list.
                    symbolsMap.put(buryObj.getSymbol(), buryObj);

                    symbolsById.put(buryObj.getSymbolId(), buryObj);

                    if (!symbolsByCode.containsKey(buryObj.getSymbolCode())) {
                        symbolsByCode.put(buryObj.getSymbolCode(), new ArrayList<>());
                    }
                    List<WtSymbol> listByCode = symbolsByCode.get(buryObj.getSymbolCode());
                    listByCode.add(buryObj);

                    if (!symbolsByType.containsKey(buryObj.getSymbolType())) {
                        symbolsByType.put(buryObj.getSymbolType(), new ArrayList<>());
                    }
                    List<WtSymbol> listByType = symbolsByType.get(buryObj.getSymbolType());
                    listByType.add(buryObj);
                }

                // One volatile write publishes all four maps at once, so readers never see a mix
                // of old and new indexes.
                snapshot = new SymbolSnapshot(symbolsMap, symbolsById, symbolsByCode, symbolsByType);

                // The cache key needs account details, so nothing is cached when no account is
                // logged in.
                if (null != account) {
                    SymbolCacheUtils.saveSymbols(
                            account.tc_accountServerName(),
                            String.valueOf(account.tc_accountId()),
                            account.tc_accountMtType(),
                            symbols
                    );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rebuilds on the shared single thread, then runs the completion on the main thread.
     */
    public static void runAsync(Runnable completion) {
        runOn(singleExecutor, completion);
    }

    /**
     * A null executor falls back to the single thread. The completion is posted even when the
     * rebuild failed, because rebuildSnapshot catches its own exceptions.
     */
    public static void runOn(Executor executor, Runnable completion) {
        if (null == executor) {
            executor = singleExecutor;
        }
        executor.execute(() -> {
            rebuildSnapshot();
            if (null != completion) {
                mainHandler.post(completion);
            }
        });
    }

	/**
	 * Compiles each distinct regex once, ignoring case, and reuses it. It uses find, so a match
	 * anywhere in the input counts.
	 */
	private static boolean regexFind(String regex, String input) {
		Pattern pattern;
		if (patternCache.containsKey(regex)) {
			pattern = patternCache.get(regex);
		} else {
			pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			patternCache.put(regex, pattern);
		}
		return pattern.matcher(input).find();
	}

	/**
	 * Shared by all threads and keyed by the regex text.
	 */
	private static final ConcurrentHashMap<String, Pattern> patternCache = new ConcurrentHashMap<>();

    /**
     * True when the symbol's own id, or the id of any of its profit or margin exchange symbols,
     * equals dst; false for a null symbol.
     */
    public static boolean isSymbolOrExchange(WtSymbol symbol, Integer dst) {
        if (null == symbol) {
            return false;
        }
        if (symbol.getSymbolId() == dst) {
            return true;
        }

        var profitExchange = symbol.getProfitExchangeSymbol();
        if (!profitExchange.isEmpty()) {
            for (WtSymbol profit : profitExchange) {
                if (profit.getSymbolId() == dst) {
                    return true;
                }
            }
        }

        var marginExchange = symbol.getMarginExchangeSymbol();

        if (!marginExchange.isEmpty()) {
            for ( WtSymbol margin : marginExchange) {
                if (margin.getSymbolId() == dst) {
                    return true;
                }
            }
        }

        return false;
    }
    /**
     * Finds the name on another account's symbol list that corresponds to targetName. Invalid
     * arguments answer "" at once without a request. Inside the async result, the first tradable
     * symbol with the same config code wins. Failing that, the first tradable symbol with the same
     * name ignoring case wins. For example, "EURUSD.m" can resolve to "EURUSDpro" when both map to
     * one code.
     */
    public static void resolveSymbolName(String targetName, String serverName, String accountName, int type, SymbolCallback callback) {
        if (StringUtils.isBlank(targetName) || StringUtils.isBlank(serverName)
            || StringUtils.isBlank(accountName) || type <= 0) {
            if (null != callback) callback.onResult("");
            return;
        }

        String searchName = targetName.trim();
        // Computed once before the request, from this device's configs, and captured by the
        // callback.
        final String targetCode = codeOf(searchName);
        SymbolCacheUtils.requestSymbols(serverName, accountName, type, result -> {
            String resolved = "";

            if (null != result && null != result.getSymbolList() && !result.getSymbolList().isEmpty()) {
                // With no config code for the target, the code tier is skipped and only the name
                // comparison below can match.
                if (StringUtils.isNotBlank(targetCode)) {
                    for (WtSymbol symbol : result.getSymbolList()) {
                        if (null == symbol || StringUtils.isBlank(symbol.getSymbol()) || !symbol.isCanTrade()) {
                            continue;
                        }
                        String symbolName = symbol.getSymbol().trim();
                        String symbolCode = symbol.getSymbolCode();
                        if (StringUtils.isBlank(symbolCode)) {
                            // Symbols that arrive without a code get one from the local config
                            // lookup, so lists from other accounts can still match by code.
                            symbolCode = codeOf(symbolName);
                        }
                        if (StringUtils.equalsIgnoreCase(targetCode, symbolCode)) {
                            resolved = symbolName;
                            break;
                        }
                    }
                }

                if (StringUtils.isBlank(resolved)) {
                    for (WtSymbol symbol : result.getSymbolList()) {
                        if (null == symbol || StringUtils.isBlank(symbol.getSymbol()) || !symbol.isCanTrade()) {
                            continue;
                        }
                        String symbolName = symbol.getSymbol().trim();
                        if (StringUtils.equalsIgnoreCase(searchName, symbolName)) {
                            resolved = symbolName;
                            break;
                        }
                    }
                }
            }

            if (null != callback) callback.onResult(resolved);
        });
    }
}
