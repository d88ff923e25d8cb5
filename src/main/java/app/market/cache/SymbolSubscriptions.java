package app.market.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import watt.app.android.MT4Client.TCLoginHelper;
import watt.app.android.bean.WtSymbol;

/**
 * 外部接口调用subcription订阅的时候，记下订阅的symbol，用于之后的切换quoteId的订阅
 * 没有记下的订阅时，回到默认订阅
 */
public class SymbolSubscriptions {

    /**
     * Maps a caller key to its quote ids. addSubscriptions keys by serverName, and removal only
     * works with the same string. The map is null until the first add.
     */
    private static Map<String, Set<Integer>> subscriptionMap;

    private static void subscribeDefaultSymbol() {
        try {
            // Fallback subscription used when no ids are recorded. Failures are printed and not
            // thrown.
            TCLoginHelper.subscribeQuotes(new int[]{10000});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeSubscription(String symbol) {

        if (subscriptionMap == null) return;
        subscriptionMap.remove(symbol);
        refreshSubscriptions();
    }

    private static void refreshSubscriptions() {

        if (subscriptionMap == null) return;

        // Every refresh subscribes the union of all recorded ids at once. The set removes ids
        // shared between keys.
        Set<Integer> symbolSet = new HashSet<>();
        for (Map.Entry<String, Set<Integer>> e : subscriptionMap.entrySet()) {
            symbolSet.addAll(e.getValue());
        }

        if (symbolSet.isEmpty()) {
            subscribeDefaultSymbol();
        } else {
            int[] quoteIds = new int[symbolSet.size()];
            int i = 0;
            for (int id : symbolSet)
                quoteIds[i++] = id;
            try {
                TCLoginHelper.subscribeQuotes(quoteIds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addSubscriptions(String serverName, List<WtSymbol> symbols) {
        if (subscriptionMap == null) subscriptionMap = new HashMap<>();

        // Includes the ids of the profit and margin exchange symbols, so their quotes are
        // subscribed with each symbol. Both lists must be non-null.
        Set<Integer> symbolIdSet = new TreeSet<>();
        for (WtSymbol s : symbols) {
            if (s == null) continue;
            symbolIdSet.add(s.getSymbolId());
            List<WtSymbol> prfExchange = s.getProfitExchangeSymbol();
            if (!prfExchange.isEmpty()) {
                for (WtSymbol se : prfExchange)
                    symbolIdSet.add(se.getSymbolId());
            }

            List<WtSymbol> margExchange = s.getMarginExchangeSymbol();
            if (!margExchange.isEmpty()) {
                for (WtSymbol se : margExchange)
                    symbolIdSet.add(se.getSymbolId());
            }

        }
        // Replaces any earlier set stored under the same key.
        subscriptionMap.put(serverName, symbolIdSet);
        refreshSubscriptions();
    }

    /** True when some key has the symbol's quotes subscribed. */
    public static boolean isSubscribed(WtSymbol symbol) {
        if (subscriptionMap == null || symbol == null) return false;
        for (Set<Integer> ids : subscriptionMap.values()) {
            if (ids.contains(symbol.getSymbolId())) return true;
        }
        return false;
    }

    public static void addSubscription(String symbol, WtSymbol quoteID) {

        List<WtSymbol> list = new ArrayList<>();
        // A null quoteID is skipped, leaving an empty set for the key. If every set is empty, the
        // default subscription is used.
        list.add(quoteID);
        addSubscriptions(symbol, list);
    }
}
