package app.currency

/**
 * 交易品種元數據
 *
 * - symbol：交易品種名
 * - symbolCode：標準代碼
 * - standardCode：標準代碼
 * - name：品種顯示名稱
 * - isTradable：是否可交易
 * - calculationCurrency：利潤/計算幣種
 * - marginCurrency：保證金幣種
 * - digits：價格精度/小數位
 * - point：最小價格單位
 * - tickSize：最小報價變動
 * - tickValue：最小變動價值
 * - contractSize：合約大小
 * - profitMode：獲利模式（枚舉值）
 * - searchTerms：搜索匹配項
 */
data class AutoTradeSymbolMeta(
    val symbol: String = "",
    /** 標準代碼 */
    val symbolCode: String = "",
    /** 標準代碼 */
    val standardCode: String = "",
    val name: String = "",
    val searchTerms: String = "",
    /** 是否可交易 */
    val isTradable: Boolean = true,
    /** 價格小數位 */
    val digits: Int = 2,
    /** 點位 */
    val point: Double = 0.0,
    /** 最小報價變動 */
    val tickSize: Double = 0.0,
    /** 最小變動價值 */
    val tickValue: Double = 0.0,
    /** 合約大小 */
    val contractSize: Double = 0.0,
    /** 獲利模式（枚舉值） */
    val profitMode: Int = 0,
    /** 利潤幣種（calculationCurrency） */
    val calculationCurrency: String = "",
    /** 保證金幣種（marginCurrency） */
    val marginCurrency: String = "",
    /** 最小手數 */
    val lotMin: Double = 0.01,
    /** 最大手數 */
    val lotMax: Double = 100.0,
    /** 手數步長 */
    val lotStep: Double = 0.01,
    // ===== 行情數據 =====
    /** 實時賣價 */
    val ask: Double = 0.0,
    /** 實時買價 */
    val bid: Double = 0.0,
    /** 前收盤價 */
    val prevClose: Double = 0.0,
    /** 開盤價 */
    val open: Double = 0.0,
    /** 最高價 */
    val high: Double = 0.0,
    /** 最低價 */
    val low: Double = 0.0,
)
