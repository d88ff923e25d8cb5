package watt.app.android.indicator

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import watt.app.android.bean.AppDic
import watt.app.android.indicator.config.GlobalSessionsConfig
import watt.app.android.indicator.param.IndicatorSettingsStore
import watt.app.android.indicator.param.IndicatorSpecs
import watt.app.android.utils.PrivilegeUtils
import watt.framework.common.util.GsonUtil
import watt.framework.ui.utils.SPUtils

/**
 * 持久化用户在指标栏里选定的指标，分 visible（popup 勾选结果）与 active（当前启用）两份存储。
 *
 * <p>默认集合（无存储回退）：
 * <ul>
 *   <li>主图：{@code [MA, BOLL, SESSIONS, ST]}
 *   <li>副图：{@code [MACD, KD, RSI, CCI, VOL]}
 * </ul>
 * 默认集合与目录的交集不足 3 个时，回退到完整目录。
 *
 * <p>读写时都按 {@link IndicatorRegistry} 的分类目录过滤一次，目录之外的 code 被忽略。
 */
object IndicatorSelectionStore {

    private val primaryCodes  = listOf("MA", "BOLL", "SESSIONS", "ST")
    private val secondaryCodes = listOf("MACD", "KD", "RSI", "CCI", "VOL")

    // 用 TypeToken 带出 List<String> 类型信息，供 JSON 反序列化
    private val listType: Type =
        object : TypeToken<List<String>>() {}.type

    /**
     * clearLegacyKeys runs before migration. Both use SP_APP, not the selection prefs. The
     * migration reads through listType and the default lists, so those properties must stay
     * declared above this init block or they are still null when it runs.
     */
    init {
        clearLegacyKeys()
        migrateLegacyPrefs()
    }

    /** 返回用户保存的 active 列表，经目录、visible 与权限过滤。 */
    @JvmStatic
    fun getEnabledCodes(window: AppDic.INDICATOR_WINDOW): List<String> {
        // 1) 读用户保存过的 active
        val raw = readStoredCodes(getActiveKey(window)) ?: return emptyList()
        // 2) 过滤掉目录外、不在 visible 中以及当前无权限的 code
        val catalog = getVisibleCodes(window).toHashSet()
        // The set named catalog holds the visible codes, which fall back to defaults when nothing
        // is stored. A code survives only if it is in the catalog, in visible and accessible.
        // Order is preserved.
        val filtered = filterToCatalog(raw, window).filter { it in catalog }.filter { isAccessible(it) }
        // SECONDARY 最多 3 个，超出截断
        return if (window == AppDic.INDICATOR_WINDOW.SECONDARY) filtered.take(3) else filtered
    }

    /**
     * 当前用户是否有权使用该指标：只比较用户权限等级与 tier.requiredPrivilegeLevel；
     * {@code FREE}（level = -1）始终可用，未登记的 code 不可用。
     */
    @JvmStatic
    fun isAccessible(code: String): Boolean {
        val meta = IndicatorRegistry.getInstance().getEntry(code)
            ?: return false  // 未登记 = 不允许使用
        val required = meta.tier.requiredPrivilegeLevel
        if (required <= -1) return true  // Free 档始终可用
        // 付费档：仅看 userLevel 是否够
        return PrivilegeUtils.getVipLevel() >= required
    }

    /** 该分类的目录 code 列表。直接代理到 {@link IndicatorRegistry}。 */
    @JvmStatic
    fun getCatalogCodes(window: AppDic.INDICATOR_WINDOW): List<String> =
        IndicatorRegistry.getInstance().getIndicators(window)

    /** Remove stale SP keys written by older builds. */
    private fun clearLegacyKeys() {
        SPUtils.getInstance("SP_APP").let { sp ->
            sp.remove("SP_KEY_PRIMARY_INDICATOR")
            sp.remove("SP_KEY_SECONDARY_INDICATOR")
        }
    }

    /** 默认值：分类专属默认 list。 */
    private fun getDefaultCodes(window: AppDic.INDICATOR_WINDOW): List<String> {
        return if (window == AppDic.INDICATOR_WINDOW.PRIMARY) primaryCodes else secondaryCodes
    }

    /**
     * Example: if only MA and BOLL of the primary defaults are in the catalog, the intersection
     * has size 2, which is under 3, so the whole catalog is returned.
     */
    private fun getFallbackCodes(window: AppDic.INDICATOR_WINDOW): List<String> {
        val catalog = getCatalogCodes(window)
        val catalogSet = catalog.toHashSet()
        val fallback = getDefaultCodes(window).filter { it in catalogSet }
        return if (fallback.size < 3) catalog else fallback
    }

    private fun getActiveKey(window: AppDic.INDICATOR_WINDOW): String =
        if (window == AppDic.INDICATOR_WINDOW.PRIMARY) "active_primary" else "active_secondary"

    private fun getVisibleKey(window: AppDic.INDICATOR_WINDOW): String =
        if (window == AppDic.INDICATOR_WINDOW.PRIMARY) "visible_primary" else "visible_secondary"

    /**
     * 从旧版偏好一次性迁移。
     *
     * <p><b>悉尼</b>：旧版 {@code SP_KEY_CHART_SYDNEY_SESSION} 为 true 且 SESSIONS 尚无保存的参数时，
     * 写入 {@code includeSydney = true} 并刷新全局时段配置。
     *
     * <p><b>全局时段线</b>：旧版 {@code SP_KEY_CHART_GLOBAL_SESSIONS} 为 true 时，把 SESSIONS 写入
     * {@link #KEY_VISIBLE_PRIMARY} / {@link #KEY_ACTIVE_PRIMARY}。
     */
    private fun migrateLegacyPrefs() {
        // Each legacy key is removed once handled, so every branch runs at most once per install,
        // whether its value was true or false.
        SPUtils.getInstance("SP_APP").run {
            if (contains("SP_KEY_CHART_SYDNEY_SESSION")) {
                if (getBoolean("SP_KEY_CHART_SYDNEY_SESSION", false) &&
                    !IndicatorSettingsStore.hasStoredValues("SESSIONS")
                ) {
                    IndicatorSettingsStore.saveValues(
                        "SESSIONS",
                        mapOf("includeSydney" to true)
                    )
                    // Rebuild the in-memory config from the values just saved so the Sydney flag
                    // takes effect without a restart.
                    IndicatorConfigs.getInstance().globalSessions =
                        IndicatorSettingsStore.buildConfig(IndicatorSpecs.sessions) as GlobalSessionsConfig
                }
                remove("SP_KEY_CHART_SYDNEY_SESSION")
            }
            if (contains("SP_KEY_CHART_GLOBAL_SESSIONS")) {
                if (getBoolean("SP_KEY_CHART_GLOBAL_SESSIONS", false)) {
                    val w = AppDic.INDICATOR_WINDOW.PRIMARY
                    // Appending SESSIONS and then filtering dedupes it and drops it if the catalog
                    // lacks it. When visible is unstored, the fallback list gets persisted here.
                    saveCodes(KEY_VISIBLE_PRIMARY, filterToCatalog(getVisibleCodes(w) + "SESSIONS", w))
                    saveCodes(KEY_ACTIVE_PRIMARY, filterToCatalog(getStoredCodes(w) + "SESSIONS", w))
                }
                remove("SP_KEY_CHART_GLOBAL_SESSIONS")
            }
        }
    }

    /**
     * Renaming this prefs file leaves all saved selections behind.
     */
    private fun getPrefs() = SPUtils.getInstance("SP_CHART_INDICATOR_SELECTION_V1")

    private fun readStoredCodes(key: String): List<String>? {
        val raw = getPrefs().getString(key, "")
        // A blank value means nothing stored, so the caller falls back. A stored "[]" parses to an
        // empty list instead, which is a different result.
        if (raw.isNullOrBlank()) return null
        // 解析失败时返回 null
        return try {
            // Any parse failure also yields null, so corrupt JSON behaves like nothing stored.
            @Suppress("UNCHECKED_CAST")
            val parsed: List<String>? = GsonUtil.fromJsonType(raw, listType) as? List<String>
            parsed?.let { IndicatorBarDraft.Companion.normalizeCodes(it) }
        } catch (t: Throwable) { null }
    }

    /** 清空 visible / active 存储。 */
    @JvmStatic
    fun reset() {
        getPrefs().apply {
            remove(KEY_VISIBLE_PRIMARY)
            remove(KEY_VISIBLE_SECONDARY)
            remove(KEY_ACTIVE_PRIMARY)
            remove(KEY_ACTIVE_SECONDARY)
        }
    }

    private fun filterToCatalog(codes: List<String>, window: AppDic.INDICATOR_WINDOW): List<String> {
        val catalog = getCatalogCodes(window).toHashSet()
        // LinkedHashSet keeps first occurrences in order and drops repeats and unknown codes: [MA,
        // BOLL, MA, X] gives [MA, BOLL].
        return codes.filterTo(LinkedHashSet(codes.size)) { it in catalog }.toList()
    }

    /**
     * 应用 popup 多选结果。
     *
     * <p>输入：用户在 popup 勾选的指标 code 列表</p>
     * <p>输出：{@link IndicatorVisibleChange}（closedActive 为原先 active、本次被取消勾选的 code）</p>
     *
     * <p>过滤后不足 3 个时不写 SP，直接返回当前 visible。</p>
     *
     * <p>否则写入新 visible，并把存储的 active 收缩为仍在新 visible 中的项。</p>
     */
    @JvmStatic
    fun applySelection(window: AppDic.INDICATOR_WINDOW, codes: List<String>):
        watt.app.android.indicator.IndicatorVisibleChange {
        val newVisible = filterToCatalog(codes, window)
        // 不足 3 个：拒绝 SP 写入，返回当前 visible
        if (newVisible.size < 3) {
            return watt.app.android.indicator.IndicatorVisibleChange(
                visible = getVisibleCodes(window),
                closedActive = emptyList(),
            )
        }
        // Compute closedActive before visible is rewritten, because getEnabledCodes filters
        // against the stored visible list.
        val oldActive = getEnabledCodes(window)
        val keptActive = oldActive.filter { newVisible.contains(it) }
        // popup 取消即解绑
        val closedActive = oldActive.filter { !newVisible.contains(it) }
        saveCodes(getVisibleKey(window), newVisible)
        // active 只保留仍在新 visible 中的项
        val storedActive = readStoredCodes(getActiveKey(window)) ?: emptyList()
        val nextActive = storedActive.filter { it in newVisible }
        if (nextActive != storedActive) {
            saveCodes(getActiveKey(window), nextActive)
        }
        return watt.app.android.indicator.IndicatorVisibleChange(
            visible = newVisible,
            closedActive = closedActive,
        )
    }

    /** 用户保存的 active 列表，仅按目录过滤；无存储时为空列表。 */
    @JvmStatic
    fun getStoredCodes(window: AppDic.INDICATOR_WINDOW): List<String> {
        val raw = readStoredCodes(getActiveKey(window)) ?: return emptyList()
        return filterToCatalog(raw, window)
    }

    /**
     * 切换某个指标的激活状态。
     *
     * <pre>
     *   未登记或不属于该分类        → UNKNOWN
     *   已在 active                 → 移出 active                          → DISABLED
     *   无权限                      → BLOCKED_BY_TIER
     *   SECONDARY 已有 3 个          → BLOCKED_BY_LIMIT
     *   其余                        → 加入 active（不在 visible 时一并补入）→ ENABLED
     * </pre>
     */
    @JvmStatic
    fun toggleIndicator(window: AppDic.INDICATOR_WINDOW, code: String): IndicatorToggleResult {
        val catalogEntry = IndicatorRegistry.getInstance().getEntry(code) ?: return IndicatorToggleResult.UNKNOWN
        if (catalogEntry.window != window) return IndicatorToggleResult.UNKNOWN
        val active = getEnabledCodes(window)
        val storedActive = readStoredCodes(getActiveKey(window)) ?: emptyList()
        if (code in active) {
            // Remove from the raw stored list, so other locked codes stay saved.
            val nextActive = storedActive - code
            saveCodes(getActiveKey(window), filterToCatalog(nextActive, window))
            return IndicatorToggleResult.DISABLED
        }
        if (!isAccessible(code)) return IndicatorToggleResult.BLOCKED_BY_TIER
        // SECONDARY 最多 3 个
        if (window == AppDic.INDICATOR_WINDOW.SECONDARY && active.size >= 3) {
            return IndicatorToggleResult.BLOCKED_BY_LIMIT
        }
        // 不在 visible 时补入 visible
        val visibleList = getVisibleCodes(window)
        // Visible is saved first, so the new code passes the visible filter the next time active
        // is read.
        if (code !in visibleList) saveCodes(getVisibleKey(window), filterToCatalog(visibleList + code, window))
        // 重建 active：当前 active + 新 code + 存储中当前无权限的 code（权限恢复后仍生效），去重
        val lockedStored = storedActive.filter { !isAccessible(it) }
        // Example: active [MACD], code RSI, locked stored [KD] gives [MACD, RSI, KD].
        val nextActive = (active + code + lockedStored).distinct()
        saveCodes(getActiveKey(window), filterToCatalog(nextActive, window))
        return IndicatorToggleResult.ENABLED
    }

    /**
     * 当前该分类的 visible 列表（走 popup 多选覆写过的，否则回退到默认）。
     */
    @JvmStatic
    fun getVisibleCodes(window: AppDic.INDICATOR_WINDOW): List<String> {
        val raw = readStoredCodes(getVisibleKey(window))
            ?: return getFallbackCodes(window)
        val filtered = filterToCatalog(raw, window)
        // A stored list with no catalog codes left also falls back, so visible is never empty.
        return if (filtered.isEmpty()) getFallbackCodes(window) else filtered
    }

    /** 原样持久化 codes，不做校验——内部使用 */
    private fun saveCodes(key: String, codes: List<String>) {
        // Callers must filter codes themselves; anything passed in is written as-is.
        getPrefs().put(key, GsonUtil.toJson(codes))
    }

    // ===== visible / active 两个独立存储 key =====
    //   visible：popup 勾选结果
    //   active ：当前启用的指标

    private const val KEY_VISIBLE_PRIMARY     = "visible_primary"
    /**
     * These values must match the strings in getVisibleKey and getActiveKey, or reads and writes
     * diverge.
     */
    private const val KEY_VISIBLE_SECONDARY   = "visible_secondary"
    private const val KEY_ACTIVE_PRIMARY      = "active_primary"
    private const val KEY_ACTIVE_SECONDARY    = "active_secondary"
}
