/*
 * Turns the current trading account, its open positions with margin and the account info from
 * TCLoginHelper into home-page figures. updateProfits recalculates profit on positions whose
 * symbol matches an incoming quote. computeProfitSummary adds up profit, commission, storage and
 * taxes over those positions and formats asset and profit text, which buildAccountInfo puts into a
 * HomeAccountCard. resolveAccountMode chooses LINKED, LOGIN or UNLOGIN from the account id and
 * server pair, then from the stored user key and secret. The object keeps no state of its own, so
 * each call reads the managers again.
 */
package watt.app.android.activities.home

import app.session.TradeAccountManager
import app.autotrade.ListEvent
import watt.app.android.MT4Client.SymbolManager
import watt.app.android.MT4Client.TCLoginHelper
import watt.app.android.bean.WtQuote
import watt.app.android.bean.WtTradeRecord
import watt.app.android.profile.UserProfileManager
import watt.app.android.utils.NumberFormatUtils

/**
 * 首页账户信息辅助方法
 */
object HomeAccountHelper {

    /**
     * 处理报价变动事件，更新相关持仓的盈亏计算
     *
     * @param event 报价列表持有者
     */
    fun updateProfits(event: ListEvent) {
        // If either list is null, the call returns without recalculating anything.
        val positions = (TCLoginHelper.getOpenTradesWithMargin() as List<WtTradeRecord>?) ?: return
        val quotes = (event.items as List<WtQuote>?) ?: return

        for (quote in quotes) {
            for (position in positions) {
                // A position that matches several quotes in one event is recalculated once for
                // each match.
                if (SymbolManager.isSymbolOrExchange(position.wtSymbol, quote.symbolId)) {
                    position.calculateProfit()
                }
            }
        }
    }

    /**
     * 构建首页账户信息
     */
    fun buildAccountInfo(): HomeAccountCard {
        val account = TradeAccountManager.getInstance().currentAccount
        val number = account.tc_accountId()
        // A null server name becomes an empty string, so the comparison below never sees null.
        val server = account.tc_accountServerName() ?: ""
        // Both texts come from computeProfitSummary, so both are empty strings when it failed.
        val (balanceText, profitText) = computeProfitSummary()
        // empty is true only for account 88888 on "POCKET-HQ V1.0", the same pair
        // resolveAccountMode treats as usingTcDemo.
        return HomeAccountCard(
            empty = number == 88888L && server == "POCKET-HQ V1.0",
            mtIndex = account.tc_accountIndex().toString(),
            mtId = number.toString(),
            assetText = balanceText,
            profitText = profitText
        )
    }

    /**
     * 计算资产与盈亏汇总
     */
    fun computeProfitSummary(): Pair<String, String> {
        // Any exception while reading positions, account info or currency returns two empty
        // strings instead of partial text.
        try {
            val positions = TCLoginHelper.getOpenTradesWithMargin() as List<WtTradeRecord>?
            var profiting = 0.0
            var commission = 0.0
            var storage = 0.0
            var taxes = 0.0
            if (null != positions) {
                for (record in positions) {
                    profiting += record.profiting
                    commission += record.commission
                    storage += record.storage
                    taxes += record.taxes
                }
            }

            val info = TCLoginHelper.getAccountInfo()
            // Example: balance 1000, credit 50 and blocked 20, with positions summing profit 30,
            // commission -2, storage -1 and taxes 0, give an asset total of 1057. Without account
            // info, only the position sums count.
            val balanceTotal =
                (if (null == info) 0.0 else info.balance + info.credit - info.blocked) +
                    commission + storage + taxes + profiting
            // With the numbers above, the profit total is 27.
            val profitTotal = profiting + storage + commission + taxes

            var currency: String? = TCLoginHelper.getCurrency()
            // A missing currency becomes an empty prefix, so the text never starts with "null".
            if (null == currency) {
                currency = ""
            }

            return Pair(
                currency + NumberFormatUtils.formatTotal(balanceTotal),
                currency + NumberFormatUtils.formatTotal(profitTotal)
            )
        } catch (e: Exception) {
            return Pair("", "")
        }
    }

    /**
     * 解析账户模式：先判断已关联的交易账户，其次判断登录状态
     */
    fun resolveAccountMode(): HomeAccountMode {
        val account = TradeAccountManager.getInstance().currentAccount
        val id = account.tc_accountId().toString()
        val server: String = account.tc_accountServerName() ?: ""

        val usingTcDemo = id == "88888" && server == "POCKET-HQ V1.0"
        val usingFfmpDemo = id == "107008381" && server == "XMGlobal-Demo 8"
        // The two fixed id and server pairs are excluded from LINKED. Like an account with an
        // empty server, they fall through to the login check.
        val usingTraditional =
            id.isNotEmpty() && server.isNotEmpty() && !usingTcDemo && !usingFfmpDemo

        if (usingTraditional) {
            return HomeAccountMode.LINKED
        }

        val loginKey = UserProfileManager.getInstance().userKey ?: ""
        val loginSecret = UserProfileManager.getInstance().userSecret ?: ""
        // Both key and secret must be non-empty, and a null value counts as empty.
        val usingLogin = loginKey.isNotEmpty() && loginSecret.isNotEmpty()

        return if (usingLogin) {
            HomeAccountMode.LOGIN
        } else {
            HomeAccountMode.UNLOGIN
        }
    }
}
