/*
 * Holds one AI trading strategy as read from JSON by Gson and converts it to a plain map for
 * Flutter. The @SerializedName annotations let a field be filled from either its camelCase or its
 * snake_case key. serializeToFlutterMap always writes the camelCase keys back out and nests the
 * TradingSignalEntity as its own map. Fields without an annotation are matched by their own name
 * under Gson's default naming.
 */
package watt.app.android.webapi.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIStrategyEntity implements Serializable {

    /**
     * With value plus alternate, Gson accepts either name when reading and writes only the value
     * name; if a JSON object carries both names, the one appearing last wins.
     */
    @SerializedName(value = "createdTime",alternate ="created_time" )
    private Long createdTime;
    /**
     * The Long, Integer and Double fields are boxed, so they stay null when their key is absent
     * from the JSON, and callers must null-check them before unboxing.
     */
    private Long id;
    @SerializedName(value = "marketStatus",alternate ="market_status" )
    private String marketStatus;
    @SerializedName(value = "marketSummary",alternate ="market_summary" )
    private String marketSummary;
    private String provider;
    @SerializedName(value = "resistanceLevelsList",alternate ="resistance_levels_list" )
    private List<Double> resistanceLevelsList;
    @SerializedName(value = "strategyName",alternate ="strategy_name" )
    private String strategyName;
    @SerializedName(value = "strategyReason",alternate ="strategy_reason" )
    private String strategyReason;
    @SerializedName(value = "strategyType",alternate ="strategy_type" )
    private Integer strategyType;
    @SerializedName(value = "supportLevelsList",alternate ="support_levels_list" )
    private List<Double> supportLevelsList;
    private String symbol;
    @SerializedName(value = "symbolCode",alternate ="symbol_code" )
    private String symbolCode;
    /**
     * The fields from standardCode through validityHours have no getter or setter, so apart from
     * Gson they are read only through serializeToFlutterMap.
     */
    @SerializedName(value = "standardCode",alternate ="standard_code" )
    private String standardCode;    //  规范品种代码
    private String status;
    @SerializedName(value = "triggeredAt",alternate ="triggered_at" )
    private Long triggeredAt;          // 触发时间
    @SerializedName(value = "closedAt",alternate ="closed_at" )
    private Long closedAt;             // 平仓时间
    @SerializedName(value = "closedPrice",alternate ="closed_price" )
    private Double closedPrice;         // 平仓价格
    private Integer confidence;        // 信心水平
    @SerializedName(value = "expireTime",alternate ="expire_time" )
    private Long expireTime;           // 过期时间
    @SerializedName(value = "validityHours",alternate ="validity_hours" )
    private Integer validityHours;     // 策略有效时长
    @SerializedName(value = "tradingSignal",alternate ={ "trading_signal", "tradingSignalList","trading_signal_list"})
    private TradingSignalEntity tradingSignal;

    public Long getCreatedTime() {
        return createdTime;
    }

    public Long getId() {
        return id;
    }

    public String getMarketStatus() {
        return marketStatus;
    }

    public String getMarketSummary() {
        return marketSummary;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no matching key.
     */
    public List<Double> getResistanceLevelsList() {
        return resistanceLevelsList;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getStrategyReason() {
        return strategyReason;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public List<Double> getSupportLevelsList() {
        return supportLevelsList;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public TradingSignalEntity getTradingSignal() {
        return tradingSignal;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMarketStatus(String marketStatus) {
        this.marketStatus = marketStatus;
    }

    public void setMarketSummary(String marketSummary) {
        this.marketSummary = marketSummary;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setResistanceLevelsList(List<Double> resistanceLevelsList) {
        this.resistanceLevelsList = resistanceLevelsList;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public void setStrategyReason(String strategyReason) {
        this.strategyReason = strategyReason;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public void setSupportLevelsList(List<Double> supportLevelsList) {
        this.supportLevelsList = supportLevelsList;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public void setTradingSignal(TradingSignalEntity tradingSignal) {
        this.tradingSignal = tradingSignal;
    }

    /**
     * Builds a new HashMap on each call with one entry per field. Null fields are kept as null
     * values, because HashMap allows them, and the two level lists are put in as the same List
     * objects, not copies. For an entity with only id 7 set, the map has 20 keys, 19 of them null,
     * and no tradingSignal key.
     */
    public Map<String, Object> serializeToFlutterMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("createdTime", createdTime);
        map.put("id", id);
        map.put("marketStatus", marketStatus);
        map.put("marketSummary", marketSummary);
        map.put("provider", provider);
        map.put("resistanceLevelsList", resistanceLevelsList);
        map.put("strategyName", strategyName);
        map.put("strategyReason", strategyReason);
        map.put("strategyType", strategyType);
        map.put("supportLevelsList", supportLevelsList);
        map.put("symbol", symbol);
        map.put("symbolCode", symbolCode);
        map.put("standardCode", standardCode);
        map.put("status", status);
        map.put("triggeredAt", triggeredAt);
        map.put("closedAt", closedAt);
        map.put("closedPrice", closedPrice);
        map.put("confidence", confidence);
        map.put("expireTime", expireTime);
        map.put("validityHours", validityHours);
        
        // A null signal leaves the tradingSignal key out entirely instead of storing null, so the
        // Flutter side sees a missing key.
        if (tradingSignal != null) {
            map.put("tradingSignal", tradingSignal.serializeToFlutterMap());
        }

        return map;
    }
}
