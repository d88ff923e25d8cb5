package app.currency

import watt.app.android.tradeSdk.common.pftc.TCAccount

/**
 * 账户选项模型，可选地持有对应的 TCAccount
 */
data class AutoTradeAccountOption(
    val index: String,
    val accountId: Long,
    val serverName: String,
    val mtType: Int,
    val isLive: Boolean,
    val isDemo: Boolean,
    val isActive: Boolean,
    val brokerName: String,
    val groupName: String,
    val raw: TCAccount? = null
)
