package watt.app.android.indicator

import watt.app.android.webapi.ApiDic

/**
 * 指标所需的最低会员等级：
 *   FREE  → 任何用户可用
 *   BASIC / PRO → 用户权限等级 >= requiredPrivilegeLevel 才可用
 */
enum class IndicatorTier(val requiredPrivilegeLevel: Int) {
    /**
     * -1 is the free marker; isAccessible and isPaid both compare against it.
     */
    FREE(-1),
    BASIC(101),
    PRO(102);

    /** 是否要求付费（非 Free）。 */
    val isPaid: Boolean get() = requiredPrivilegeLevel > -1

    /** UI badge 文案；非付费返回 null。 */
    val badgeLabel: String? get() = if (isPaid) "PRO" else null

    /** 对应的 [ApiDic.SERVICE_TYPE] 值：BASIC → VIP_BASIC，其余 → VIP_PRO。 */
    val serviceType: Int
        get() = when (this) {
            // FREE also falls into else and maps to VIP_PRO.
            BASIC -> ApiDic.SERVICE_TYPE.VIP_BASIC.value
            else -> ApiDic.SERVICE_TYPE.VIP_PRO.value
        }

    companion object {
        @JvmStatic
        fun serviceTypeOf(code: String): Int = getServiceTypeFor(code)

        /**
         * 未登记的 code 按 [PRO] 处理。
         */
        fun getServiceTypeFor(code: String): Int {
            // A null tier means the code is unregistered; such codes resolve as PRO.
            val tier = IndicatorRegistry.getInstance().getTier(code) ?: PRO
            return tier.serviceType
        }
    }
}
