/*
 * Turns short codes into user-facing text from Android string resources. getPeriodLabel matches a
 * period key against fixed cases and returns a localized quarter or month label, a year in
 * parentheses, or an empty string. getRetMessage lowercases a result code and looks it up in the
 * static retMessageIds table, which maps server and trading result codes to string resource ids.
 * It falls back to the generic ret_error resource when the code is blank or not in the table. The
 * table is filled once when the class loads, and the shown code only reads it afterwards.
 */
package watt.app.android.utils;

import android.content.Context;

import com.pelrivio.R;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.MyApplication;

/**
 * Holds no instance state; every member is static, so callers use the class name directly.
 */
public class AppUtils {

    /**
     * Lookup table from lower-case result-code strings to string resource ids. It is built as an
     * anonymous HashMap subclass whose instance initializer runs the put calls once at class load.
     * The field is declared with the raw Map type, so get returns Object and getRetMessage must
     * cast the value back to Integer. Every key is lower case because getRetMessage lowercases its
     * input before the lookup, so a key added with upper-case letters could never be matched.
     * Several keys may share one resource id, and a repeated key would replace the earlier entry
     * because put overwrites.
     */
    private static final Map retMessageIds = new HashMap<String, Integer>(){
        {

            // Client-side codes: each of these keys maps to the string resource with the same
            // name.
            put("err_unknow", R.string.err_unknow);
            put("err_net_con", R.string.err_net_con);
            put("err_sdk_not_active", R.string.err_sdk_not_active);
            put("ret_ok", R.string.ret_ok);
            put("ret_ok_none", R.string.ret_ok_none);

            //server error codes
            put("ret_error", R.string.ret_error);
            // Most keys in this group map to the resource named like the key. For example,
            // getRetMessage("RET_INVALID_DATA") lowercases the code to ret_invalid_data and
            // returns that resource's text.
            put("ret_invalid_data", R.string.ret_invalid_data);
            put("ret_tech_problem", R.string.ret_tech_problem);
            put("ret_old_version", R.string.ret_old_version);
            put("ret_no_connect", R.string.ret_no_connect);
            put("ret_not_enough_rights", R.string.ret_not_enough_rights);
            put("ret_too_frequent", R.string.ret_too_frequent);
            put("ret_malfunction", R.string.ret_malfunction);
            put("ret_generate_key", R.string.ret_generate_key);
            put("ret_security_session", R.string.ret_security_session);
            // These two account keys are the exceptions in this block. They point at broker_login_
            // prefixed resources rather than same-named ones, so editing a resource called
            // ret_account_disabled or ret_bad_account_info would not change their text.
            put("ret_account_disabled", R.string.broker_login_ret_account_disabled);
            put("ret_bad_account_info", R.string.broker_login_ret_bad_account_info);
            put("ret_public_key_missing", R.string.ret_public_key_missing);
            // The trade result keys from ret_trade_timeout to ret_trade_prohibited_by_fifo each
            // map one-to-one to a same-named resource. A trade code outside this list still yields
            // text, but it is the generic ret_error message.
            put("ret_trade_timeout", R.string.ret_trade_timeout);
            put("ret_trade_bad_prices", R.string.ret_trade_bad_prices);
            put("ret_trade_bad_stops", R.string.ret_trade_bad_stops);
            put("ret_trade_bad_volume", R.string.ret_trade_bad_volume);
            put("ret_trade_market_closed", R.string.ret_trade_market_closed);
            put("ret_trade_disable", R.string.ret_trade_disable);
            put("ret_trade_no_money", R.string.ret_trade_no_money);
            put("ret_trade_price_changed", R.string.ret_trade_price_changed);
            put("ret_trade_offquotes", R.string.ret_trade_offquotes);
            put("ret_trade_broker_busy", R.string.ret_trade_broker_busy);
            put("ret_trade_requote", R.string.ret_trade_requote);
            put("ret_trade_order_locked", R.string.ret_trade_order_locked);
            put("ret_trade_long_only", R.string.ret_trade_long_only);
            put("ret_trade_too_many_req", R.string.ret_trade_too_many_req);
            put("ret_trade_accepted", R.string.ret_trade_accepted);
            put("ret_trade_process", R.string.ret_trade_process);
            put("ret_trade_user_cancel", R.string.ret_trade_user_cancel);
            put("ret_trade_modify_denied", R.string.ret_trade_modify_denied);
            put("ret_trade_context_busy", R.string.ret_trade_context_busy);
            put("ret_trade_expiration_denied", R.string.ret_trade_expiration_denied);
            put("ret_trade_too_many_orders", R.string.ret_trade_too_many_orders);
            put("ret_trade_hedge_prohibited", R.string.ret_trade_hedge_prohibited);
            put("ret_trade_prohibited_by_fifo", R.string.ret_trade_prohibited_by_fifo);

            //Metatrader error codes
            put("mt_ret_ok", R.string.err_unknow);
            // mt_ret_ok_none shares the ret_ok_none resource with the server key above, so both
            // codes display identical text.
            put("mt_ret_ok_none", R.string.ret_ok_none);
            // From here on, each mt_ret_ key maps to an mt_ret_ resource of the same name. A new
            // code needs both a string resource and an entry here; otherwise getRetMessage shows
            // ret_error for it.
            put("mt_ret_error", R.string.mt_ret_error);
            put("mt_ret_err_params", R.string.mt_ret_err_params);
            put("mt_ret_err_data", R.string.mt_ret_err_data);
            put("mt_ret_err_disk", R.string.mt_ret_err_disk);
            put("mt_ret_err_mem", R.string.mt_ret_err_mem);
            put("mt_ret_err_network", R.string.mt_ret_err_network);
            put("mt_ret_err_permissions", R.string.mt_ret_err_permissions);
            put("mt_ret_err_timeout", R.string.mt_ret_err_timeout);
            put("mt_ret_err_connection", R.string.mt_ret_err_connection);
            put("mt_ret_err_noservice", R.string.mt_ret_err_noservice);
            put("mt_ret_err_frequent", R.string.mt_ret_err_frequent);
            put("mt_ret_err_notfound", R.string.mt_ret_err_notfound);
            put("mt_ret_err_partial", R.string.mt_ret_err_partial);
            put("mt_ret_err_shutdown", R.string.mt_ret_err_shutdown);
            put("mt_ret_err_cancel", R.string.mt_ret_err_cancel);
            put("mt_ret_err_duplicate", R.string.mt_ret_err_duplicate);
            // Authentication codes grouped by the mt_ret_auth_ prefix. The grouping only aids
            // reading: the map has no notion of categories, and lookup is by exact key.
            put("mt_ret_auth_client_invalid", R.string.mt_ret_auth_client_invalid);
            put("mt_ret_auth_account_invalid", R.string.mt_ret_auth_account_invalid);
            put("mt_ret_auth_account_disabled", R.string.mt_ret_auth_account_disabled);
            put("mt_ret_auth_advanced", R.string.mt_ret_auth_advanced);
            put("mt_ret_auth_certificate", R.string.mt_ret_auth_certificate);
            put("mt_ret_auth_certificate_bad", R.string.mt_ret_auth_certificate_bad);
            put("mt_ret_auth_notconfirmed", R.string.mt_ret_auth_notconfirmed);
            put("mt_ret_auth_server_internal", R.string.mt_ret_auth_server_internal);
            put("mt_ret_auth_server_bad", R.string.mt_ret_auth_server_bad);
            put("mt_ret_auth_update_only", R.string.mt_ret_auth_update_only);
            put("mt_ret_auth_client_old", R.string.mt_ret_auth_client_old);
            put("mt_ret_auth_manager_noconfig", R.string.mt_ret_auth_manager_noconfig);
            put("mt_ret_auth_manager_ipblock", R.string.mt_ret_auth_manager_ipblock);
            put("mt_ret_auth_group_invalid", R.string.mt_ret_auth_group_invalid);
            put("mt_ret_auth_ca_disabled", R.string.mt_ret_auth_ca_disabled);
            put("mt_ret_auth_invalid_id", R.string.mt_ret_auth_invalid_id);
            put("mt_ret_auth_invalid_ip", R.string.mt_ret_auth_invalid_ip);
            put("mt_ret_auth_invalid_type", R.string.mt_ret_auth_invalid_type);
            put("mt_ret_auth_server_busy", R.string.mt_ret_auth_server_busy);
            put("mt_ret_auth_server_cert", R.string.mt_ret_auth_server_cert);
            put("mt_ret_auth_account_unknown", R.string.mt_ret_auth_account_unknown);
            put("mt_ret_auth_server_old", R.string.mt_ret_auth_server_old);
            put("mt_ret_auth_server_limit", R.string.mt_ret_auth_server_limit);
            put("mt_ret_auth_mobile_disabled", R.string.mt_ret_auth_mobile_disabled);
            put("mt_ret_auth_manager_type", R.string.mt_ret_auth_manager_type);
            put("mt_ret_auth_demo_disabled", R.string.mt_ret_auth_demo_disabled);
            put("mt_ret_auth_reset_password", R.string.mt_ret_auth_reset_password);

            put("mt_ret_cfg_last_admin", R.string.mt_ret_cfg_last_admin);
            put("mt_ret_cfg_last_admin_group", R.string.mt_ret_cfg_last_admin_group);
            put("mt_ret_cfg_not_empty", R.string.mt_ret_cfg_not_empty);
            put("mt_ret_cfg_invalid_range", R.string.mt_ret_cfg_invalid_range);
            put("mt_ret_cfg_not_manager_login", R.string.mt_ret_cfg_not_manager_login);
            put("mt_ret_cfg_builtin", R.string.mt_ret_cfg_builtin);
            put("mt_ret_cfg_duplicate", R.string.mt_ret_cfg_duplicate);
            put("mt_ret_cfg_limit_reached", R.string.mt_ret_cfg_limit_reached);
            put("mt_ret_cfg_no_access_to_main", R.string.mt_ret_cfg_no_access_to_main);
            put("mt_ret_cfg_dealer_id_exist", R.string.mt_ret_cfg_dealer_id_exist);
            put("mt_ret_cfg_bind_addr_exist", R.string.mt_ret_cfg_bind_addr_exist);
            put("mt_ret_cfg_working_trade", R.string.mt_ret_cfg_working_trade);
            put("mt_ret_cfg_gateway_name_exist", R.string.mt_ret_cfg_gateway_name_exist);
            put("mt_ret_cfg_switch_to_backup", R.string.mt_ret_cfg_switch_to_backup);
            put("mt_ret_cfg_no_backup_module", R.string.mt_ret_cfg_no_backup_module);
            put("mt_ret_cfg_no_trade_module", R.string.mt_ret_cfg_no_trade_module);
            put("mt_ret_cfg_no_history_module", R.string.mt_ret_cfg_no_history_module);
            put("mt_ret_cfg_another_switch", R.string.mt_ret_cfg_another_switch);
            put("mt_ret_cfg_no_license_file", R.string.mt_ret_cfg_no_license_file);
            put("mt_ret_cfg_gateway_login_exist", R.string.mt_ret_cfg_gateway_login_exist);

            put("mt_ret_usr_last_admin", R.string.mt_ret_usr_last_admin);
            put("mt_ret_usr_login_exhausted", R.string.mt_ret_usr_login_exhausted);
            put("mt_ret_usr_login_prohibited", R.string.mt_ret_usr_login_prohibited);
            put("mt_ret_usr_login_exist", R.string.mt_ret_usr_login_exist);
            put("mt_ret_usr_suicide", R.string.mt_ret_usr_suicide);
            put("mt_ret_usr_invalid_password", R.string.mt_ret_usr_invalid_password);
            put("mt_ret_usr_limit_reached", R.string.mt_ret_usr_limit_reached);
            put("mt_ret_usr_has_trades", R.string.mt_ret_usr_has_trades);
            put("mt_ret_usr_different_servers", R.string.mt_ret_usr_different_servers);
            put("mt_ret_usr_different_currency", R.string.mt_ret_usr_different_currency);
            put("mt_ret_usr_import_balance", R.string.mt_ret_usr_import_balance);
            put("mt_ret_usr_import_group", R.string.mt_ret_usr_import_group);
            put("mt_ret_usr_account_exist", R.string.mt_ret_usr_account_exist);

            put("mt_ret_trade_limit_reached", R.string.mt_ret_trade_limit_reached);
            put("mt_ret_trade_order_exist", R.string.mt_ret_trade_order_exist);
            put("mt_ret_trade_order_exhausted", R.string.mt_ret_trade_order_exhausted);
            put("mt_ret_trade_deal_exhausted", R.string.mt_ret_trade_deal_exhausted);
            put("mt_ret_trade_max_money", R.string.mt_ret_trade_max_money);
            put("mt_ret_trade_deal_exist", R.string.mt_ret_trade_deal_exist);
            put("mt_ret_trade_order_prohibited", R.string.mt_ret_trade_order_prohibited);
            put("mt_ret_trade_deal_prohibited", R.string.mt_ret_trade_deal_prohibited);

            put("mt_ret_report_snapshot", R.string.mt_ret_report_snapshot);
            put("mt_ret_report_notsupported", R.string.mt_ret_report_notsupported);
            put("mt_ret_report_nodata", R.string.mt_ret_report_nodata);
            put("mt_ret_report_template_bad", R.string.mt_ret_report_template_bad);
            put("mt_ret_report_template_end", R.string.mt_ret_report_template_end);
            put("mt_ret_report_invalid_row", R.string.mt_ret_report_invalid_row);
            put("mt_ret_report_limit_repeat", R.string.mt_ret_report_limit_repeat);
            put("mt_ret_report_limit_report", R.string.mt_ret_report_limit_report);

            put("mt_ret_hst_symbol_notfound", R.string.mt_ret_hst_symbol_notfound);

            // Request result codes. Lookup is an exact match after lowercasing, so
            // mt_ret_request_done_partial and mt_ret_request_done are separate entries, and a code
            // with a trailing space or extra suffix finds neither and falls back to ret_error.
            put("mt_ret_request_inway", R.string.mt_ret_request_inway);
            put("mt_ret_request_accepted", R.string.mt_ret_request_accepted);
            put("mt_ret_request_process", R.string.mt_ret_request_process);
            put("mt_ret_request_requote", R.string.mt_ret_request_requote);
            put("mt_ret_request_prices", R.string.mt_ret_request_prices);
            put("mt_ret_request_reject", R.string.mt_ret_request_reject);
            put("mt_ret_request_cancel", R.string.mt_ret_request_cancel);
            put("mt_ret_request_placed", R.string.mt_ret_request_placed);
            put("mt_ret_request_done", R.string.mt_ret_request_done);
            put("mt_ret_request_done_partial", R.string.mt_ret_request_done_partial);
            put("mt_ret_request_error", R.string.mt_ret_request_error);
            put("mt_ret_request_timeout", R.string.mt_ret_request_timeout);
            put("mt_ret_request_invalid", R.string.mt_ret_request_invalid);
            put("mt_ret_request_invalid_volume", R.string.mt_ret_request_invalid_volume);
            put("mt_ret_request_invalid_price", R.string.mt_ret_request_invalid_price);
            put("mt_ret_request_invalid_stops", R.string.mt_ret_request_invalid_stops);
            put("mt_ret_request_trade_disabled", R.string.mt_ret_request_trade_disabled);
            put("mt_ret_request_market_closed", R.string.mt_ret_request_market_closed);
            put("mt_ret_request_no_money", R.string.mt_ret_request_no_money);
            put("mt_ret_request_price_changed", R.string.mt_ret_request_price_changed);
            put("mt_ret_request_price_off", R.string.mt_ret_request_price_off);
            put("mt_ret_request_invalid_exp", R.string.mt_ret_request_invalid_exp);
            put("mt_ret_request_order_changed", R.string.mt_ret_request_order_changed);
            put("mt_ret_request_too_many", R.string.mt_ret_request_too_many);
            put("mt_ret_request_no_changes", R.string.mt_ret_request_no_changes);
            put("mt_ret_request_at_disabled_server", R.string.mt_ret_request_at_disabled_server);
            put("mt_ret_request_at_disabled_client", R.string.mt_ret_request_at_disabled_client);
            put("mt_ret_request_locked", R.string.mt_ret_request_locked);
            put("mt_ret_request_frozen", R.string.mt_ret_request_frozen);
            put("mt_ret_request_invalid_fill", R.string.mt_ret_request_invalid_fill);
            put("mt_ret_request_connection", R.string.mt_ret_request_connection);
            put("mt_ret_request_only_real", R.string.mt_ret_request_only_real);
            put("mt_ret_request_limit_orders", R.string.mt_ret_request_limit_orders);
            put("mt_ret_request_limit_volume", R.string.mt_ret_request_limit_volume);
            put("mt_ret_request_invalid_order", R.string.mt_ret_request_invalid_order);
            put("mt_ret_request_position_closed", R.string.mt_ret_request_position_closed);
            put("mt_ret_request_execution_skipped", R.string.mt_ret_request_execution_skipped);
            put("mt_ret_request_invalid_close_volume", R.string.mt_ret_request_invalid_close_volume);
            put("mt_ret_request_close_order_exist", R.string.mt_ret_request_close_order_exist);
            put("mt_ret_request_limit_positions", R.string.mt_ret_request_limit_positions);
            put("mt_ret_request_reject_cancel", R.string.mt_ret_request_reject_cancel);
            put("mt_ret_request_long_only", R.string.mt_ret_request_long_only);
            put("mt_ret_request_short_only", R.string.mt_ret_request_short_only);
            put("mt_ret_request_close_only", R.string.mt_ret_request_close_only);
            put("mt_ret_request_return", R.string.mt_ret_request_return);
            put("mt_ret_request_done_cancel", R.string.mt_ret_request_done_cancel);
            put("mt_ret_request_requote_return", R.string.mt_ret_request_requote_return);

            // These entries sit apart from the earlier mt_ret_err_ block but live in the same flat
            // map, so their position in the initializer has no effect on lookup.
            put("mt_ret_err_notimplement", R.string.mt_ret_err_notimplement);
            put("mt_ret_err_notmain", R.string.mt_ret_err_notmain);
            put("mt_ret_err_notsupported", R.string.mt_ret_err_notsupported);
            put("mt_ret_err_deadlock", R.string.mt_ret_err_deadlock);
            put("mt_ret_err_locked", R.string.mt_ret_err_locked);
        }
    };

    /**
     * Maps a period key to display text. Null and any unlisted key return the empty string. The
     * context is read only for the quarter and month keys, so it is not touched for year keys or
     * unknown keys. Matching is exact and case-sensitive because a switch on a String uses equals:
     * "_short_q2" returns the q2 resource text, while "_SHORT_Q2" returns an empty string.
     */
    public static final String getPeriodLabel(String period, Context context){
        String periodName = "";
        // This check must come before the switch, because a switch on a null String throws
        // NullPointerException; null becomes the empty result here instead.
        if(period == null){
            return periodName;
        }
        switch (period) {
            case "_short_q1":
                periodName = context.getString(R.string.q1);
                break;
            case "_short_q2":
                periodName = context.getString(R.string.q2);
                break;
            case "_short_q3":
                periodName = context.getString(R.string.q3);
                break;
            case "_short_q4":
                periodName = context.getString(R.string.q4);
                break;
            // Month keys map in calendar order to resources y1 through y12: _short_jan gives y1
            // and _short_dec gives y12.
            case "_short_jan":
                periodName = context.getString(R.string.y1);
                break;
            case "_short_feb":
                periodName = context.getString(R.string.y2);
                break;
            case "_short_mar":
                periodName = context.getString(R.string.y3);
                break;
            case "_short_apr":
                periodName = context.getString(R.string.y4);
                break;
            case "_short_may":
                periodName = context.getString(R.string.y5);
                break;
            case "_short_jun":
                periodName = context.getString(R.string.y6);
                break;
            case "_short_jul":
                periodName = context.getString(R.string.y7);
                break;
            case "_short_aug":
                periodName = context.getString(R.string.y8);
                break;
            case "_short_sep":
                periodName = context.getString(R.string.y9);
                break;
            case "_short_oct":
                periodName = context.getString(R.string.y10);
                break;
            case "_short_nov":
                periodName = context.getString(R.string.y11);
                break;
            case "_short_dec":
                periodName = context.getString(R.string.y12);
                break;
            // Year keys skip resources entirely and return the same digits wrapped in parentheses,
            // so this text is not localized. Any year not listed falls through to the empty
            // string.
            case "2018":
                periodName = "(2018)";
                break;
            case "2019":
                periodName = "(2019)";
                break;
            case "2020":
                periodName = "(2020)";
                break;
            case "2021":
                periodName = "(2021)";
                break;
        }
        // There is no default branch, so an unmatched key returns the initial empty string rather
        // than failing.
        return periodName;
    }

    /**
     * Resolves a result code to localized message text. A null, empty or whitespace-only code (per
     * StringUtils.isBlank) resolves to R.string.ret_error. So does any code absent from
     * retMessageIds. An unknown code therefore produces generic text rather than an exception from
     * the lookup.
     */
    public static String getRetMessage(String retCode){
        if(!StringUtils.isBlank(retCode)){
            retMessageIds.size();
        }
        int messageResId;
        // The isBlank test must come first: || short-circuits, so toLowerCase is never called on a
        // null code. Lowercasing makes the lookup case-insensitive against the lower-case keys, so
        // "MT_RET_ERR_TIMEOUT" finds mt_ret_err_timeout.
        if(StringUtils.isBlank(retCode)||!retMessageIds.containsKey(retCode.toLowerCase())){
            messageResId = R.string.ret_error;
        } else {
            // The cast is needed because the raw Map returns Object. containsKey above guarantees
            // that get finds the entry, and every stored value is a non-null boxed R.string id, so
            // unboxing cannot fail.
            messageResId = (Integer) retMessageIds.get(retCode.toLowerCase());
        }
        // The text comes from whatever activity MyApplication reports as current, not from a
        // caller-supplied context, so the message uses that activity's resources and configuration
        // at call time.
        Context activity =  MyApplication.getInstance().getCurrentActivity();
        return activity.getString(messageResId);
    }

}
