/*
 * Keeps a name-keyed catalogue of chart indicators: each name maps to its Indicator object, to an
 * IndicatorMeta with its window, tier and position, and to an optional IndicatorInfo loaded from
 * app assets. The constructor registers fourteen indicators for the primary window and eighteen
 * for the secondary window in a fixed order, then loads the info map through AppAssetService.
 * register is the one path that fills the lists and both maps, so they stay in step. Lookups
 * return null for names never registered. Info can be replaced later with reloadAssets, while
 * registrations persist for the life of the instance.
 */
package watt.app.android.indicator;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import watt.app.android.MyApplication;
import watt.app.android.bean.AppDic;
import watt.app.android.indicator.indicator.VolumeIndicator;
import watt.app.android.indicator.indicator.AdxIndicator;
import watt.app.android.indicator.indicator.AlligatorIndicator;
import watt.app.android.indicator.indicator.AtrIndicator;
import watt.app.android.indicator.indicator.FractalIndicator;
import watt.app.android.indicator.indicator.AutoFibIndicator;
import watt.app.android.indicator.indicator.WilliamsRIndicator;
import watt.app.android.indicator.indicator.BearsPowerIndicator;
import watt.app.android.indicator.indicator.ZigZagIndicator;
import watt.app.android.indicator.indicator.BiasIndicator;
import watt.app.android.indicator.indicator.BollingerIndicator;
import watt.app.android.indicator.indicator.BullsPowerIndicator;
import watt.app.android.indicator.indicator.CciIndicator;
import watt.app.android.indicator.indicator.DeMarkIndicator;
import watt.app.android.indicator.indicator.DmaIndicator;
import watt.app.android.indicator.indicator.EmaIndicator;
import watt.app.android.indicator.indicator.EnvelopeIndicator;
import watt.app.android.indicator.indicator.IchimokuIndicator;
import watt.app.android.indicator.indicator.StochasticIndicator;
import watt.app.android.indicator.indicator.MacdIndicator;
import watt.app.android.indicator.indicator.MovingAverageIndicator;
import watt.app.android.indicator.indicator.MomentumIndicator;
import watt.app.android.indicator.indicator.ObvIndicator;
import watt.app.android.indicator.indicator.RocIndicator;
import watt.app.android.indicator.indicator.RsiIndicator;
import watt.app.android.indicator.indicator.SarIndicator;
import watt.app.android.indicator.indicator.StdIndicator;
import watt.app.android.indicator.indicator.SuperTrendIndicator;
import watt.app.android.indicator.indicator.AutoTrendIndicator;
import watt.app.android.indicator.indicator.UoIndicator;
import app.indicator.Indicator;
import app.indicator.NineCountIndicator;
import app.indicator.GlobalSessionsIndicator;
import watt.app.android.preference.AppAssetService;

public class IndicatorRegistry {

    /**
     * Built when the class is first initialized, which runs every registration and an asset load
     * using MyApplication's instance as the context.
     */
    private static IndicatorRegistry instance = new IndicatorRegistry();

    /**
     * Keep registration order per window, unlike the TreeMaps below, which iterate names in sorted
     * key order.
     */
    private final List<String> primaryList = new ArrayList<>();
    private final List<String> secondaryList = new ArrayList<>();
    private final Map<String, Indicator> indicators = new TreeMap<>();
    private final Map<String, IndicatorMeta> entries = new TreeMap<>();
    /**
     * Not final because asset loads swap in a whole new map; it stays empty until a load returns
     * non-null.
     */
    private Map<String, IndicatorInfo> infoMap = new TreeMap<>();

    public IndicatorRegistry() {
        // Registration order sets each name's index within its window; for example MA gets 0, EMA
        // 1 and BOLL 2, while MACD starts again at 0 in the secondary list.
        register("MA", new MovingAverageIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("EMA", new EmaIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("BOLL", new BollingerIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        // Only ST, FIB and TREND are registered with the PRO tier; every other entry is FREE.
        register("ST", new SuperTrendIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.PRO);
        register("FIB", new AutoFibIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.PRO);
        register("TREND", new AutoTrendIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.PRO);
        register("SAR", new SarIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("WF", new FractalIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("WA", new AlligatorIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("ENV", new EnvelopeIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("ICH", new IchimokuIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("COUNT9", new NineCountIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("ZZ", new ZigZagIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);
        register("SESSIONS", new GlobalSessionsIndicator(), AppDic.INDICATOR_WINDOW.PRIMARY, IndicatorTier.FREE);

        register("MACD", new MacdIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("KD", new StochasticIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("RSI", new RsiIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("CCI", new CciIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("VOL", new VolumeIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("STD", new StdIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("WR", new WilliamsRIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("ADX", new AdxIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("BIAS", new BiasIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("OBV", new ObvIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("DMA", new DmaIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("MTM", new MomentumIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("ATR", new AtrIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("BULL", new BullsPowerIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("BEAR", new BearsPowerIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("ROC", new RocIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("UO", new UoIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);
        register("DEM", new DeMarkIndicator(), AppDic.INDICATOR_WINDOW.SECONDARY, IndicatorTier.FREE);



        // A null result leaves the empty default map in place rather than clearing it.
        Map<String, IndicatorInfo> loadedInfo = AppAssetService.loadIndicators(MyApplication.getInstance());
        if (loadedInfo != null) {
            infoMap = loadedInfo;
        }
    }

    /**
     * Any value other than PRIMARY, null included, selects the secondary list.
     */
    private List<String> listFor(AppDic.INDICATOR_WINDOW w) {
        return w == AppDic.INDICATOR_WINDOW.PRIMARY ? primaryList : secondaryList;
    }

    public static IndicatorRegistry getInstance() {
        return instance;
    }

    public List<String> getIndicators(AppDic.INDICATOR_WINDOW w) {
        // Read-only view of the live list, so later register calls show up in it, and attempts to
        // modify it throw UnsupportedOperationException.
        return Collections.unmodifiableList(listFor(w));
    }

    public Indicator getIndicator(String name) {
        return (Indicator) indicators.get(name);
    }

    public IndicatorInfo getInfo(String name) {
        return infoMap.get(name);
    }

    public IndicatorMeta getEntry(String name) {
        return entries.get(name);
    }

    /**
     * Returns null for an unknown name instead of throwing, so callers have to handle that case.
     */
    public IndicatorTier getTier(String name) {
        IndicatorMeta e = entries.get(name);
        return e == null ? null : e.getTier();
    }

    /**
     * Same replace-only-on-non-null rule as the constructor, so a null result keeps the previously
     * loaded info.
     */
    public void reloadAssets(Context context) {
        Map<String, IndicatorInfo> loadedInfo = AppAssetService.loadIndicators(context);
        if (loadedInfo != null) {
            infoMap = loadedInfo;
        }
    }

    // The position in the window's list is recorded before the name is appended.
    public void register(String name, Indicator indicator, AppDic.INDICATOR_WINDOW w, IndicatorTier tier) {
        // The indicator is given its registry key before it is stored.
        indicator.setName(name);
        indicators.put(name, indicator);
        List<String> list = listFor(w);
        // list.size() is read before the add, so the index equals the name's position once
        // appended; with MA and EMA already present, BOLL records 2.
        entries.put(name, new IndicatorMeta(name, w, tier, list.size()));
        // Registering the same name twice replaces both map entries but appends the name again, so
        // the list then holds it twice and the meta index points at the later copy.
        list.add(name);
    }
}
