package app.currency

import watt.app.android.tradeSdk.common.pftc.TCAccount

/**
 * 账户选项模型，可选地持有对应的 TCAccount
 */
data class AutoTradeAccountOption(
    val index: String,
    val mtId: Long,
    val serverName: String,
    val mtType: Int,
    val isVipAccount: Boolean,
    val isDemoAccount: Boolean,
    val isLoginAble: Boolean,
    val logo: String,
    val groupName: String,
    val accountRef: TCAccount? = null
)
