package watt.app.android.tradeSdk.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Two independent tables that map numeric return codes to names.
 */
public class ConverUtils {
    /**
     * Filled by an instance initializer in an anonymous HashMap subclass. final fixes only the
     * reference, so the map itself stays modifiable. get() returns null for any code not put
     * below.
     */
    public static final Map<Integer, String> TRADE_RET_NAMES = new HashMap<Integer, String> () {
        {
            // A HashMap keeps one entry per key, so the repeated puts for 0 leave a single
            // "ret_ok". A later put with another name for an existing key would replace the
            // earlier one without notice.
            put(0, "ret_ok");
            put(0, "ret_ok");
            // Put order has no effect. Lookups go by key, and HashMap iteration order does not
            // follow insertion.
            put(999, "err_sdk_not_active");
            put(0, "ret_ok");
            // Codes 0 to 11 run without gaps; 12 to 63 have no entry and look up as null.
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
            // The next block is 64 to 66; 67 to 127 are unmapped.
            put(64, "ret_account_disabled");
            put(65, "ret_bad_account_info");
            put(66, "ret_public_key_missing");
            // Codes 128 to 150 run without gaps. Nothing above 150 is mapped apart from 999.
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
    /**
     * Numbered independently of TRADE_RET_NAMES, so one code can carry two meanings. For example,
     * 3 is "ret_invalid_data" there but "mt_ret_err_params" here, so a code must be looked up in
     * the table that matches its source. Every name here starts with "mt_", so names from the two
     * tables never collide even where the codes do.
     */
    public static final Map<Integer, String> MT_RET_NAMES = new HashMap<Integer, String> () {
        {
            // General results occupy 0 to 17; the next group starts at 1000.
            put(0, "mt_ret_ok");
            put(1, "mt_ret_ok_none");

            put(2, "mt_ret_error");
            put(3, "mt_ret_err_params");
            put(4, "mt_ret_err_data");
            put(5, "mt_ret_err_disk");
            put(6, "mt_ret_err_mem");
            put(7, "mt_ret_err_network");
            put(8, "mt_ret_err_permissions");
            put(9, "mt_ret_err_timeout");
            put(10, "mt_ret_err_connection");
            put(11, "mt_ret_err_noservice");
            put(12, "mt_ret_err_frequent");
            put(13, "mt_ret_err_notfound");
            put(14, "mt_ret_err_partial");
            put(15, "mt_ret_err_shutdown");
            put(16, "mt_ret_err_cancel");
            put(17, "mt_ret_err_duplicate");

            // Authorization codes run 1000 to 1026 with no gaps.
            put(1000, "mt_ret_auth_client_invalid");  /// < Invalid client version
            put(1001, "mt_ret_auth_account_invalid");  /// < Incorrect login/password
            put(1002, "mt_ret_auth_account_disabled");  /// < Account is disabled
            put(1003, "mt_ret_auth_advanced");  /// < Advanced authorization required
            put(1004, "mt_ret_auth_certificate");  /// < Certificate required
            put(1005, "mt_ret_auth_certificate_bad");  /// < Bad certificate
            put(1006, "mt_ret_auth_notconfirmed");  /// < Client terminal not confirmed
            put(1007, "mt_ret_auth_server_internal");  /// < Internal server error
            put(1008, "mt_ret_auth_server_bad");  /// < Server not allowed for account
            put(1009, "mt_ret_auth_update_only");  /// < Client terminal to be updated
            put(1010, "mt_ret_auth_client_old");  /// < Client version is too old to work with current server
            put(1011, "mt_ret_auth_manager_noconfig");  /// < Configuration for manager not specified
            put(1012, "mt_ret_auth_manager_ipblock");  /// < Manager authorization from current IP is blocked
            put(1013, "mt_ret_auth_group_invalid");  /// < Group of account can't be found
            put(1014, "mt_ret_auth_ca_disabled");  /// < Certificate authority disabled
            put(1015, "mt_ret_auth_invalid_id");  /// < Invalid client identifier
            put(1016, "mt_ret_auth_invalid_ip");  /// < Connection from this IP is not allowed
            put(1017, "mt_ret_auth_invalid_type");  /// < Bad client type
            put(1018, "mt_ret_auth_server_busy");  /// < Server is busy
            put(1019, "mt_ret_auth_server_cert");  /// < Bad server certificate
            put(1020, "mt_ret_auth_account_unknown");  /// < Account not found
            put(1021, "mt_ret_auth_server_old");  /// < Server version is too old
            put(1022, "mt_ret_auth_server_limit");  /// < Server connection limit reached
            put(1023, "mt_ret_auth_mobile_disabled");  /// < Mobile connections are disabled
            put(1024, "mt_ret_auth_manager_type");  /// < Invalid manager type
            put(1025, "mt_ret_auth_demo_disabled");  /// < Demo accounts are disabled
            put(1026, "mt_ret_auth_reset_password");  /// < Password reset required


            // Configuration codes start at 2000 but skip 2002, which looks up as null.
            put(2000, "mt_ret_cfg_last_admin");  /// < Can not delete/disable last administrator
            put(2001, "mt_ret_cfg_last_admin_group");  /// < Can't delete last administrators group
            put(2003, "mt_ret_cfg_not_empty");  /// < Config element isn't empty
            put(2004, "mt_ret_cfg_invalid_range");  /// < Invalid range
            put(2005, "mt_ret_cfg_not_manager_login");  /// < Login is not a manager login
            put(2006, "mt_ret_cfg_builtin");  /// < Attempt to modify builtin element
            put(2007, "mt_ret_cfg_duplicate");  /// < Config element already exists
            put(2008, "mt_ret_cfg_limit_reached");  /// < Config elements limit reached
            put(2009, "mt_ret_cfg_no_access_to_main");  /// < No access to main server
            put(2010, "mt_ret_cfg_dealer_id_exist");  /// < Gateway with such dealer ID already exists
            put(2011, "mt_ret_cfg_bind_addr_exist");  /// < Bind address already used by other gateway
            put(2012, "mt_ret_cfg_working_trade");  /// < Server is working, you can't save config
            put(2013, "mt_ret_cfg_gateway_name_exist");  /// < Gateway with such name already exists
            put(2014, "mt_ret_cfg_switch_to_backup");  /// < Switch to backup server
            put(2015, "mt_ret_cfg_no_backup_module");  /// < Backup server is not configured
            put(2016, "mt_ret_cfg_no_trade_module");  /// < Trade module is not configured
            put(2017, "mt_ret_cfg_no_history_module");  /// < History module is not configured
            put(2018, "mt_ret_cfg_another_switch");  /// < Another switch is in progress
            put(2019, "mt_ret_cfg_no_license_file");  /// < No license file
            put(2020, "mt_ret_cfg_gateway_login_exist");  /// < Gateway with such login already exists

            // User codes run 3001 to 3013; 3000 has no entry.
            put(3001, "mt_ret_usr_last_admin");  /// < Can not delete/disable last administrator
            put(3002, "mt_ret_usr_login_exhausted");  /// < Not possible to allocate login
            put(3003, "mt_ret_usr_login_prohibited");  /// < Login is prohibited
            put(3004, "mt_ret_usr_login_exist");  /// < Login already exists
            put(3005, "mt_ret_usr_suicide");  /// < Can't delete own account
            put(3006, "mt_ret_usr_invalid_password");  /// < Invalid password
            put(3007, "mt_ret_usr_limit_reached");  /// < Accounts limit reached
            put(3008, "mt_ret_usr_has_trades");  /// < User account has open orders or positions
            put(3009, "mt_ret_usr_different_servers");  /// < Accounts are on different servers
            put(3010, "mt_ret_usr_different_currency");  /// < Accounts have different currencies
            put(3011, "mt_ret_usr_import_balance");  /// < Balance import error
            put(3012, "mt_ret_usr_import_group");  /// < Group import error
            put(3013, "mt_ret_usr_account_exist");  ///< Account already exists

            // Codes 4001 to 4008 follow, then 5001 to 5008, then the single code 6001.
            put(4001, "mt_ret_trade_limit_reached");  /// < Orders/deals limit reached
            put(4002, "mt_ret_trade_order_exist");  /// < Such order already exist
            put(4003, "mt_ret_trade_order_exhausted");  /// < Not possible to allocate order ticket
            put(4004, "mt_ret_trade_deal_exhausted");  /// < Not possible to allocate deal ticket
            put(4005, "mt_ret_trade_max_money");  /// < Maximal money limit reached
            put(4006, "mt_ret_trade_deal_exist");  /// < Such deal already exist
            put(4007, "mt_ret_trade_order_prohibited");  /// < Order is prohibited
            put(4008, "mt_ret_trade_deal_prohibited");  /// < Deal is prohibited

            put(5001,"mt_ret_report_snapshot");  ///< Report snapshot error
            put(5002,"mt_ret_report_notsupported");  ///< Report not supported
            put(5003,"mt_ret_report_nodata");  ///< Nothing to report
            put(5004,"mt_ret_report_template_bad");  ///< Bad template
            put(5005,"mt_ret_report_template_end");  ///< Template end error
            put(5006,"mt_ret_report_invalid_row");  ///< Invalid report row
            put(5007,"mt_ret_report_limit_repeat");  ///< Report repeat limit
            put(5008,"mt_ret_report_limit_report");  ///< Too many reports now

            put(6001, "mt_ret_hst_symbol_notfound");                  ///< History symbol not found
            //--- Request specific errors
            put(10001, "mt_ret_request_inway");  /// < Request is on the way
            // Together with 10001 above, codes 10001 to 10044 run without gaps.
            put(10002, "mt_ret_request_accepted");  /// < Request accepted
            put(10003, "mt_ret_request_process");  /// < Request is under processing
            put(10004, "mt_ret_request_requote");  /// < Requote
            put(10005, "mt_ret_request_prices");  /// < Prices
            put(10006, "mt_ret_request_reject");  /// < Request rejected
            put(10007, "mt_ret_request_cancel");  /// < Request cancelled
            put(10008, "mt_ret_request_placed");  /// < Order placed
            put(10009, "mt_ret_request_done");  /// < Request done
            put(10010, "mt_ret_request_done_partial");                /// < Request done partially
            put(10011, "mt_ret_request_error");  /// < Request error
            put(10012, "mt_ret_request_timeout");  /// < Request timeout
            put(10013, "mt_ret_request_invalid");  /// < Invalid request
            put(10014, "mt_ret_request_invalid_volume");  /// < Invalid volume
            put(10015, "mt_ret_request_invalid_price");  /// < Invalid price
            put(10016, "mt_ret_request_invalid_stops");  /// < Incorrect stops
            put(10017, "mt_ret_request_trade_disabled");  /// < Trading disabled
            put(10018, "mt_ret_request_market_closed");  /// < Market closed
            put(10019, "mt_ret_request_no_money");  /// < No money
            put(10020, "mt_ret_request_price_changed");  /// < Prices changed
            put(10021, "mt_ret_request_price_off");  /// < Off quotes
            put(10022, "mt_ret_request_invalid_exp");  /// < Incorrect expiration time
            put(10023, "mt_ret_request_order_changed");  /// < Order changed
            put(10024, "mt_ret_request_too_many");  /// < Too many requests
            put(10025, "mt_ret_request_no_changes");  /// < No changes in request
            put(10026, "mt_ret_request_at_disabled_server");  /// < Autotrading disabled by server
            put(10027, "mt_ret_request_at_disabled_client");  /// < Autotrading disabled by client terminal
            put(10028, "mt_ret_request_locked");  /// < Request locked
            put(10029, "mt_ret_request_frozen");  /// < Order/position frozen
            put(10030, "mt_ret_request_invalid_fill");  /// < Invalid fill type
            put(10031, "mt_ret_request_connection");  /// < No connection
            put(10032, "mt_ret_request_only_real");  /// < Real accounts only
            put(10033, "mt_ret_request_limit_orders");  /// < Limit on number of orders reached
            put(10034, "mt_ret_request_limit_volume");  /// < Limit on volume reached
            put(10035, "mt_ret_request_invalid_order");  /// < Invalid order
            put(10036, "mt_ret_request_position_closed");  /// < Position already closed
            put(10037, "mt_ret_request_execution_skipped");  /// < Execution skipped
            put(10038, "mt_ret_request_invalid_close_volume");  /// < Incorrect volume to close
            put(10039, "mt_ret_request_close_order_exist");  /// < Close order already exists
            put(10040, "mt_ret_request_limit_positions");  /// < Limit on number of positions reached
            put(10041, "mt_ret_request_reject_cancel");  /// < Cancel rejected
            put(10042, "mt_ret_request_long_only");  /// < Long positions only
            put(10043, "mt_ret_request_short_only");  /// < Short positions only
            put(10044, "mt_ret_request_close_only");  /// < Close positions only

            // 11000 to 11002 and 12000 to 12004 are separate blocks, and codes between blocks look
            // up as null.
            put(11000, "mt_ret_request_return");  /// < Request returned
            put(11001, "mt_ret_request_done_cancel");  /// < Request done and cancelled
            put(11002, "mt_ret_request_requote_return");  /// < Requote returned

            put(12000, "mt_ret_err_notimplement");                  ///< Not implemented
            put(12001, "mt_ret_err_notmain");                  ///< Server is not main
            put(12002, "mt_ret_err_notsupported");                  ///< Operation is not supported
            put(12003, "mt_ret_err_deadlock");                  ///< Deadlock detected
            put(12004, "mt_ret_err_locked");                  ///< Object locked
        }

    };


}
