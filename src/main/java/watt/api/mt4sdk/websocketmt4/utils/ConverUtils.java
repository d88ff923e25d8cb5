/*
 * Holds one shared static table that turns integer return codes into string message keys. The
 * table is filled once, when the class loads, by an instance initializer inside an anonymous
 * HashMap subclass. After that, calling get with any code the table does not list returns null.
 */
package watt.api.mt4sdk.websocketmt4.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具类
 */
public class ConverUtils {

    /**
     * 返回码返回国际化
     */
    public final static Map<Integer, String> returnCodeMessages = new HashMap<Integer, String>() {
        {
            // put on an existing key replaces its value, so the three puts with number (0) leave a
            // single entry, 0 to ret_ok.
            int number = 0;
            put(number, "ret_ok");
            put(number, "ret_ok");
            // sdk没激活
            put(999, "err_sdk_not_active");
            put(number, "ret_ok");
            put(1, "ret_ok_none");
            put(2, "ret_error");
            put(3, "ret_invalid_data");

            put(4, "ret_tech_problem");
            put(5, "ret_old_version");
            put(6, "ret_no_connect");
            put(7, "ret_not_enough_rights");
            put(8, "ret_too_frequent");
            put(9, "ret_malfunction");
            put(10, "ret_generate_key");
            put(11, "ret_security_session");

            // Codes come in separate blocks (0 to 11, 64 to 66, 128 to 150, plus 999), so a code
            // in a gap such as 12 or 100 has no entry.
            put(64, "ret_account_disabled");
            put(65, "ret_bad_account_info");
            put(66, "ret_public_key_missing");

            put(128, "ret_trade_timeout");
            put(129, "ret_trade_bad_prices");
            put(130, "ret_trade_bad_stops");
            put(131, "ret_trade_bad_volume");
            put(132, "ret_trade_market_closed");
            put(133, "ret_trade_disable");
            put(134, "ret_trade_no_money");

            put(135, "ret_trade_price_changed");
            put(136, "ret_trade_offquotes");
            put(137, "ret_trade_broker_busy");
            put(138, "ret_trade_requote");
            put(139, "ret_trade_order_locked");
            put(140, "ret_trade_long_only");
            put(141, "ret_trade_too_many_req");
            put(142, "ret_trade_accepted");
            put(143, "ret_trade_process");
            put(144, "ret_trade_user_cancel");
            put(145, "ret_trade_modify_denied");
            put(146, "ret_trade_context_busy");
            put(147, "ret_trade_expiration_denied");
            put(148, "ret_trade_too_many_orders");
            put(149, "ret_trade_hedge_prohibited");
            put(150, "ret_trade_prohibited_by_fifo");
        }
    };

}
