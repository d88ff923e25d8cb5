package app.market.cache;

import app.session.TradeAccountManager;

import java.util.ArrayList;
import java.util.List;

import app.autotrade.OptionalListChangedEvent;

import org.greenrobot.eventbus.EventBus;

import watt.app.android.MT4Client.SymbolManager;
import watt.app.android.bean.AppDic;
import watt.app.android.bean.WtSymbol;
import watt.app.android.preference.ProductSp;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.profile.v4.ServerInfoMt5Cache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.webapi.broker.bean.Broker;

/**
 * 管理当前账号的symbol list
 */
public class SymbolList {

    /**
     * 获取服务器的symbols
     */
    public static List<String> getSymbolsFor(String accountServerName, long accountId) {

        // Lookup order: the list saved for this server and account, then the list saved under the
        // broker's code, then the default forex list. Whatever is found by a fallback is saved for
        // the account, so later calls stop at the first step.
        List<String> list = ProductSp.getProductList(accountServerName, accountId);

        if (list.isEmpty()) {

            Broker brk;
            // The choice between the MT4 and MT5 cache follows the current account's type, even
            // when another account's server name is passed in.
            if (TradeAccountManager.getInstance().getCurrentAccount().tc_accountType() == TCAccount.AccountType.MT4) {

                brk = ServerInfoCache.getInstance().getBrokerByServer(accountServerName);
            } else {
                brk = ServerInfoMt5Cache.getInstance().getBrokerByServer(accountServerName);

            }


            if (brk != null) {
                list = ProductSp.getProductListByKey(brk.getCode());
                if (!list.isEmpty()) {
                    //保存
                    ProductSp.saveProductList(accountServerName, accountId, list);
                }
            }
            // If no tradable symbols match, the default list can also be empty. It is then saved
            // empty and the fallback runs again on the next call.
            if (list.isEmpty()) {
                //还是是空的，生成默认列表
                list = getDefaultForexSymbols();
                ProductSp.saveProductList(accountServerName, accountId, list);
            }
        }

        return list;
    }

    /**
     * 获取当前账号的symbols
     */
    public static List<String> getCurrentAccountSymbols() {

        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        return getSymbolsFor(account.tc_accountServerName(), account.tc_accountId());
    }

    /**
     * 获取WtSymbol对象
     */
    public static List<WtSymbol> getSymbolObjects() {

        // Names that SymbolManager cannot resolve are dropped, so the result can be shorter than
        // the saved list.
        List<String> symbols = getCurrentAccountSymbols();
        List<WtSymbol> symbolObjects = new ArrayList<>();
        WtSymbol symbolObject;
        for (String s : symbols) {
            symbolObject = SymbolManager.getSymbolByName(s);
            if (symbolObject != null)
                symbolObjects.add(symbolObject);
        }
        return symbolObjects;
    }

    /**
     * 获取默认symbol
     */
    public static List<String> getDefaultForexSymbols() {

        String[] forexSymbols = {"EURUSD", "GBPUSD", "USDJPY", "USDCHF"};
        List<String> list = new ArrayList<>();

        List<WtSymbol> forex = SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Forex);
        forex = SymbolManager.filterTradable(forex);
        forex = SymbolManager.sortBySymbol(forex);
        for (WtSymbol w : forex) {
            // Uses a substring match, so a suffixed name such as "EURUSD.x" is included. The bound
            // 4 must match the length of forexSymbols.
            for (int i = 0; i < 4; i++) {
                if (w.getSymbol().contains(forexSymbols[i])) {
                    list.add(w.getSymbol());
                }
            }
        }

        forex = SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.NobleMetal);
        forex = SymbolManager.filterTradable(forex);
        forex = SymbolManager.sortBySymbol(forex);
        // Takes the first two after sorting, or fewer when fewer are tradable. The same applies to
        // energy below.
        for (int i = 0; i < 2 && i < forex.size(); i++) {
            list.add(forex.get(i).getSymbol());
        }

        forex = SymbolManager.getSymbolsByType(AppDic.FOREX_TYPE.Energy);
        forex = SymbolManager.filterTradable(forex);
        forex = SymbolManager.sortBySymbol(forex);
        for (int i = 0; i < 2 && i < forex.size(); i++) {
            list.add(forex.get(i).getSymbol());
        }

        return list;
    }

    public static void reset() {

    }

    public static boolean containsSymbol(String symbol) {

        List<String> current = getCurrentAccountSymbols();
        return current.contains(symbol);
    }

    /**
     * 保存symbols
     */
    public static void saveSymbols(List<String> symbols) {

        // The list is saved before the event is built and posted, so anything reacting to the
        // event reads the updated saved list.
        TCAccount account = TradeAccountManager.getInstance().getCurrentAccount();
        ProductSp.saveProductList(account.tc_accountServerName(), account.tc_accountId(), symbols);
        OptionalListChangedEvent event = new OptionalListChangedEvent();
        event.setEntries(symbols);
        EventBus.getDefault().post(event);
        onSymbolsChanged(symbols);
    }

    /**
     * 改变通知
     */
    public static void onSymbolsChanged(List<String> list) {

    }

    /**
     * 保存
     */
    public static void saveSymbolObjects(List<WtSymbol> symbols) {

        List<String> list = new ArrayList<>();
        for (WtSymbol s : symbols)
            list.add(s.getSymbol());

        saveSymbols(list);
    }
}
