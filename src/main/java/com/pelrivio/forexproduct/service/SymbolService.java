/*
 * Synchronizes the local symbol table with the server. start queues the FOO action, and
 * onHandleIntent, on the IntentService worker thread, runs checkSymbolVersion, which fetches the
 * server's symbol version and compares it with the one stored in preferences. When they differ,
 * saveSymbolInfo downloads the full symbol list, empties SymbolRepository, inserts each entry with
 * a derived type and rate, and only then stores the new version. Both requests use
 * Schedulers.immediate, so subscription and callbacks are not handed to another scheduler.
 */
package com.pelrivio.forexproduct.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrivio.MainApplication;
import com.pelrivio.bean.SymbolVersion;
import com.pelrivio.bean.SymbolsInfoBean;
import com.pelrivio.bean.forex.Symbol;
import com.pelrivio.callback.BannerCallback;
import com.pelrivio.forexproduct.symbols.SymbolRepository;
import com.pelrivio.forexproduct.util.ForexUtil;
import com.pelrivio.network.ApiClient;
import com.pelrivio.network.api.SymbolApi;
import com.pelrivio.util.ForexRefreshState;
import com.pelrivio.util.LogUtil;

import rx.schedulers.Schedulers;

public class SymbolService extends IntentService {

    /**
     * Assigned only when a symbol list arrives with a success code.
     */
    SymbolRepository dbService;
    private String TAG = "SymbolService";

    public SymbolService() {
        super("SymbolService");
    }

    /**
     * Uses the FOO action, the branch that runs the version check.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SymbolService.class);
        intent.setAction("com.pelrivio.forexproduct.service.action.FOO");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.pelrivio.forexproduct.service.action.FOO".equals(action)) {
                checkSymbolVersion();
            } else if ("com.pelrivio.forexproduct.service.action.BAZ".equals(action)) {
                intent.getStringExtra("com.pelrivio.forexproduct.service.extra.PARAM1");
            }
        }
    }


    public void checkSymbolVersion() {
        LogUtil.log(TAG, "checkSymbolVersion: ");
        ApiClient.getInstance().create(SymbolApi.class)
                .getSymbolVersion(ForexRefreshState.getParams())
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new BannerCallback<SymbolVersion>() {
                    @Override
                    public void onSuccess(SymbolVersion response) {
                        // Downloads only when the server returns a non-empty version that differs
                        // from the stored one; a matching version leaves the table alone.
                        if (!TextUtils.isEmpty(response.result) &&
                                !MainApplication.getInstance().getMyPrefs().symbolVersion().get().equals(response.result)){
                            saveSymbolInfo(response.result);

                        }else {
                            LogUtil.log(TAG, "onSuccess: ");
                        }
                    }

                    // A failed version check changes nothing, so the next start simply checks
                    // again.
                    @Override
                    public void onFailure(String msg) {
                   }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void saveSymbolInfo(final String version) {
        LogUtil.log(TAG, "savaSymbolInfo: ");
        ApiClient.getInstance().create(SymbolApi.class)
                .getSymbolsInfo(ForexRefreshState.getParams())
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new BannerCallback<SymbolsInfoBean>() {
                    @Override
                    public void onSuccess(SymbolsInfoBean response) {
                        // Any code other than "success" leaves both the table and the stored
                        // version unchanged.
                        if("success".equals(response.getCode())){
                            dbService = SymbolRepository.getInstance(SymbolService.this);
                            // The table is emptied before inserting, so it is fully replaced
                            // rather than merged, and rows the server no longer lists disappear.
                            dbService.deleteAll();
                            for (int i = 0; i<response.getResult().size() ; i++){
                                SymbolsInfoBean.Result si = response.getResult().get(i);
                                LogUtil.log(TAG ,"插入数据库"+ si.getSymbol_cn()+"----"+si.getSymbol_en()+"---"+i);
                                Symbol symbol = new Symbol();
                                // Entries with no English symbol are skipped and not inserted.
                                if (si.getSymbol_en()!=null){
                                    symbol.setContract_size(si.getContract_size());
                                    symbol.setDigits(si.getDigits());
                                    symbol.setGtc_pendings(si.getGtc_pendings());
                                    symbol.setMargin_hedged(si.getMargin_hedged());
                                    symbol.setMargin_mode(si.getMargin_mode());
                                    symbol.setProfit_mode(si.getProfit_mode());
                                    symbol.setStops_level(si.getStops_level());
                                    symbol.setSwap_long(si.getSwap_long());
                                    symbol.setSwap_short(si.getSwap_short());
                                    symbol.setSwap_type(si.getSwap_type());
                                    symbol.setMargin_hedged(si.getMargin_hedged());
                                    symbol.setSymbol_en(si.getSymbol_en());
                                    symbol.setMargin_initial(si.getMargin_initial());
                                    symbol.setMargin_divider(si.getMargin_divider());
                                    symbol.setCurrency(si.getCurrency());
                                    symbol.setMargin_currency(si.getMargin_currency());
                                    // 按盈利模式和品种名称确定类型
                                    if (si.getProfit_mode()==0){
                                        // With profit mode 0, the three energy names checked here
                                        // get type 3 and every other name gets type 1, both with a
                                        // rate parsed from the English symbol.
                                        if(si.getSymbol_cn().equals("布伦特原油")){
                                            symbol.setType(3);
                                            symbol.setSymbol_cn(si.getSymbol_cn());
                                            symbol.setRate(ForexUtil.getNumberFromSymbol(si.getSymbol_en()));
                                        }else if((si.getSymbol_cn().equals("天然气")||(si.getSymbol_cn().equals("西德州原油")))){
                                            symbol.setType(3);
                                            symbol.setSymbol_cn(si.getSymbol_cn());
                                            symbol.setRate(ForexUtil.getNumberFromSymbol(si.getSymbol_en()));

                                        } else {
                                            symbol.setType(1);
                                            symbol.setSymbol_cn(si.getSymbol_cn());
                                            symbol.setRate(ForexUtil.getNumberFromSymbol(si.getSymbol_en()));
                                        }

                                    }else {
                                        // A non-zero profit mode gives type 4 and rate 0, unless
                                        // the gold/silver check below overrides it.
                                        symbol.setType(4);
                                        symbol.setSymbol_cn(si.getSymbol_cn());
                                        symbol.setRate(0);
                                    }

                                    // Runs after the profit-mode branch and overrides it. A gold
                                    // entry with profit mode 1 first gets type 4 and rate 0, then
                                    // ends as type 2 with its rate parsed from the English symbol.
                                    if(si.getSymbol_cn().equals("黄金")||si.getSymbol_cn().equals("白银")){
                                        symbol.setType(2);
                                        symbol.setSymbol_cn(si.getSymbol_cn());
                                        symbol.setRate(ForexUtil.getNumberFromSymbol(si.getSymbol_en()));
                                    }
                                    long rowId = dbService.insert(symbol);
                                    LogUtil.d(TAG, "dbService插入数据库" + rowId+"》》"+symbol.getSymbol_cn()+si.getProfit_mode());
                                    try {
                                        // Pauses the worker 10 ms per inserted row, so a
                                        // 200-symbol list adds about two seconds.
                                        Thread.sleep(10);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // Written only after the loop. An exception during the inserts skips
                            // this line, so the old version stays stored and the next check
                            // downloads again.
                            MainApplication.getInstance().getMyPrefs().symbolVersion().put(version);
                            LogUtil.log(TAG, "sendFailure: ");
                        }else {
                            LogUtil.log(TAG, "sendFailure: ");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed download is only logged; the stored version is not updated, so
                        // the next check retries.
                        LogUtil.d(TAG, "onFailer: "+msg);

                    }

                    @Override
                    public void onFinish() {
                        LogUtil.log(TAG, "onCompleted: ");
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
