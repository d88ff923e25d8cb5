package watt.app.android.tradeSdk.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Two lookup tables from numeric return codes to symbolic names: one for codes the SDK produces
 * and one for codes the MT server sends. Both use the low numbers with different names, so choose
 * the table by where the code came from. For example, 3 is "ret_invalid_data" here but
 * "mt_ret_err_params" in mtRetCodeNames.
 */
public class CodeUtils {
    // SDK 返回码 -> 名称
    public static final Map retCodeNames = new HashMap<Integer, String>() {{
        // The raw Map type makes get() return Object, so callers must cast to String. Keys are
        // boxed Integer, so a Long or Short key never matches. An unlisted code gives null, so
        // callers need their own fallback name.
        put(0, "ret_ok");
        // 999 stands apart from the numbered blocks below. The gaps 12..63, 67..127 and 151..998
        // have no entries.
        put(999, "err_sdk_not_active");

        // Key 0 is put again with the same name. HashMap keeps one entry per key, so the table
        // still holds 0 only once.
        put(0, "ret_ok");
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

        // Account block, 64..66.
        put(64, "ret_account_disabled");
        put(65, "ret_bad_account_info");
        put(66, "ret_public_key_missing");

        // Trade block, 128..150, with no gaps.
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
    }};

    // MT 服务器返回码 -> 名称
    public static final Map mtRetCodeNames = new HashMap<Integer, String>() {{
        // Uses the same double-brace HashMap as retCodeNames. The final modifier fixes only the
        // reference, so entries can still be added or replaced at runtime. Writes from several
        // threads need outside locking.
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

        // Ошибки уровня авторизации
        put(1000, "mt_ret_auth_client_invalid");               // Недействительный клиент
        put(1001, "mt_ret_auth_account_invalid");             // Недействительный счет
        put(1002, "mt_ret_auth_account_disabled");           // Учетная запись отключена
        put(1003, "mt_ret_auth_advanced");                           // Дополнительная авторизация
        put(1004, "mt_ret_auth_certificate");                     // Отсутствует сертификат
        put(1005, "mt_ret_auth_certificate_bad");             // Невалидный сертификат
        put(1006, "mt_ret_auth_notconfirmed");
        put(1007, "mt_ret_auth_server_internal");             // Ошибка авторизации на сервере
        put(1008, "mt_ret_auth_server_bad");                       // Ненадежный сервер
        put(1009, "mt_ret_auth_update_only");                     // Соединение разрешено для загрузки обновлений
        put(1010, "mt_ret_auth_client_old");                       // Клиент устарел
        put(1011, "mt_ret_auth_manager_noconfig");           // Запрещено использовать настройки менеджера
        put(1012, "mt_ret_auth_manager_ipblock");
        put(1013, "mt_ret_auth_group_invalid");                 // Недействительная группа
        put(1014, "mt_ret_auth_ca_disabled");                     // Центр сертификации отключен
        put(1015, "mt_ret_auth_invalid_id");                       // Уникальный идентификатор менеджера задан неправильно
        put(1016, "mt_ret_auth_invalid_ip");                       // Менеджеру запрещено работать с адреса которого он пытается подключиться
        put(1017, "mt_ret_auth_invalid_type");                   // Менеджеру запрещена работа с данного типа устройств
        put(1018, "mt_ret_auth_server_busy");
        put(1019, "mt_ret_auth_server_cert");
        put(1020, "mt_ret_auth_account_unknown");
        put(1021, "mt_ret_auth_server_old");
        put(1022, "mt_ret_auth_server_limit");	                 // Сервер исчерпал лимит
        put(1023, "mt_ret_auth_mobile_disabled");	         // Запрещены подключения с мобильного приложения
        put(1024, "mt_ret_auth_manager_type");	                 // Данному менеджеру запрещено подключаться с такого типа устройств
        put(1025, "mt_ret_auth_demo_disabled");	             // Запрещены подключения на демо-диапазоне
        put(1026, "mt_ret_auth_reset_password");	             // Отказ аутентификации по паролю сброса

        // Ошибки конфигурации
        put(2000, "mt_ret_cfg_last_admin");                         // Попытка удаления единственного администратора
        put(2001, "mt_ret_cfg_last_admin_group");
        // There is no entry for 2002, so get(2002) returns null even though 2001 and 2003 are
        // mapped.
        put(2003, "mt_ret_cfg_not_empty");                           // Есть данные у записи
        put(2004, "mt_ret_cfg_invalid_range");
        put(2005, "mt_ret_cfg_not_manager_login");	         // Логин не принадлежит менеджеру
        put(2006, "mt_ret_cfg_builtin");                               // Запись является системной, удаление невозможно
        put(2007, "mt_ret_cfg_duplicate");                           // Дублирование записи
        put(2008, "mt_ret_cfg_limit_reached");                   // Превышение лимитов
        put(2009, "mt_ret_cfg_no_access_to_main");	         // Нет доступа к главному серверу
        put(2010, "mt_ret_cfg_dealer_id_exist");	             // Dealer ID уже существует
        put(2011, "mt_ret_cfg_bind_addr_exist");
        put(2012, "mt_ret_cfg_working_trade");
        put(2013, "mt_ret_cfg_gateway_name_exist");	     // Указанное имя шлюза совпадает с именем другого запущенного шлюза
        put(2014, "mt_ret_cfg_switch_to_backup");
        put(2015, "mt_ret_cfg_no_backup_module");	         // Нет функционала для переключения на резервный центр
        put(2016, "mt_ret_cfg_no_trade_module");	             // Нет торгового функционала
        put(2017, "mt_ret_cfg_no_history_module");	         // Нет функционала для синхронизации истории
        put(2018, "mt_ret_cfg_another_switch");
        put(2019, "mt_ret_cfg_no_license_file");	             // Нет файла с лицензией
        put(2020, "mt_ret_cfg_gateway_login_exist");	     // Для данного Login уже есть запись

        // The user block starts at 3001. 3000 is unmapped.
        put(3001, "mt_ret_usr_last_admin");                         // Попытка удаления единственного администратора
        put(3002, "mt_ret_usr_login_exhausted");               // Попытка создания слишком большого количества торговых счетов для одного пользователя
        put(3003, "mt_ret_usr_login_prohibited");
        put(3004, "mt_ret_usr_login_exist");
        put(3005, "mt_ret_usr_suicide");                               // Себя удалить нельзя!
        put(3006, "mt_ret_usr_invalid_password");             // Пароль не соответствует требованиям
        put(3007, "mt_ret_usr_limit_reached");                   // Достигнут лимит по количеству объектов (записей, настроек)
        put(3008, "mt_ret_usr_has_trades");
        put(3009, "mt_ret_usr_different_servers");
        put(3010, "mt_ret_usr_different_currency");
        put(3011, "mt_ret_usr_import_balance");
        put(3012, "mt_ret_usr_import_group");
        put(3013, "mt_ret_usr_account_exist");	                 // Создание аккаунта с ID, который есть в бд

        // Ошибки внутри сделок/ордеров
        put(4001, "mt_ret_trade_limit_reached");               // Достигнут лимит по количеству объектов (записей, настроек)
        // Order/deal block, 4001..4008.
        put(4002, "mt_ret_trade_order_exist");                   // Order already exists
        put(4003, "mt_ret_trade_order_exhausted");
        put(4004, "mt_ret_trade_deal_exhausted");
        put(4005, "mt_ret_trade_max_money");
        put(4006, "mt_ret_trade_deal_exist");	                 // Попытка добавить сделку с существующим ID
        put(4007, "mt_ret_trade_order_prohibited");
        put(4008, "mt_ret_trade_deal_prohibited");	         // Дублирование сделок запрещено

        // Ошибки при получении отчета
        put(5001, "mt_ret_report_snapshot");
        // Report block, 5001..5008.
        put(5002, "mt_ret_report_notsupported");
        put(5003, "mt_ret_report_nodata");
        put(5004, "mt_ret_report_template_bad");	             // Шаблон не загрузился, либо тело шаблона плохое
        put(5005, "mt_ret_report_template_end");
        put(5006, "mt_ret_report_invalid_row");
        put(5007, "mt_ret_report_limit_repeat");
        put(5008, "mt_ret_report_limit_report");

        // Ошибки внутри запросов истории свечей
        put(6001, "mt_ret_hst_symbol_notfound");               // Запрос истории по несуществующему инструменту

        // Trade Request Result
        put(10001, "mt_ret_request_inway");                          // Запрос выставлен в обработку
        // Trade request results run without gaps from 10001 to 10044.
        put(10002, "mt_ret_request_accepted");                        // Запрос принят
        put(10003, "mt_ret_request_process");                         // Запрос в обработке на сервере
        put(10004, "mt_ret_request_requote");
        put(10005, "mt_ret_request_prices");                            // Цены в запросе не соответствуют ценам на сервере
        put(10006, "mt_ret_request_reject");                    // Запрос отклонен
        put(10007, "mt_ret_request_cancel");                           // Запрос отменен трейдером
        put(10008, "mt_ret_request_placed");                         // Ордер размещен на сервере
        put(10009, "mt_ret_request_done");                           // Заявка выполнена
        put(10010, "mt_ret_request_done_partial");            // Заявка выполнена лишь частично
        put(10011, "mt_ret_request_error");                    // Ошибка в обработке запроса
        put(10012, "mt_ret_request_timeout");                  // В ответ на запрос не пришел ответ
        put(10013, "mt_ret_request_invalid");                 // Неправильный запрос
        put(10014, "mt_ret_request_invalid_volume");           // Неверный объем заявке
        put(10015, "mt_ret_request_invalid_price");                 // Неверная цена заявки
        put(10016, "mt_ret_request_invalid_stops");            // Неправильные стоп-приказы
        put(10017, "mt_ret_request_trade_disabled");
        put(10018, "mt_ret_request_market_closed");
        put(10019, "mt_ret_request_no_money");
        put(10020, "mt_ret_request_price_changed");
        put(10021, "mt_ret_request_price_off");
        put(10022, "mt_ret_request_invalid_exp");
        put(10023, "mt_ret_request_order_changed");
        put(10024, "mt_ret_request_too_many");
        put(10025, "mt_ret_request_no_changes");
        put(10026, "mt_ret_request_at_disabled_server");
        put(10027, "mt_ret_request_at_disabled_client");
        put(10028, "mt_ret_request_locked");
        put(10029, "mt_ret_request_frozen");
        put(10030, "mt_ret_request_invalid_fill");
        put(10031, "mt_ret_request_connection");
        put(10032, "mt_ret_request_only_real");
        put(10033, "mt_ret_request_limit_orders");
        put(10034, "mt_ret_request_limit_volume");
        put(10035, "mt_ret_request_invalid_order");
        put(10036, "mt_ret_request_position_closed");
        put(10037, "mt_ret_request_execution_skipped");
        put(10038, "mt_ret_request_invalid_close_volume");
        put(10039, "mt_ret_request_close_order_exist");
        put(10040, "mt_ret_request_limit_positions");
        put(10041, "mt_ret_request_reject_cancel");
        put(10042, "mt_ret_request_long_only");
        put(10043, "mt_ret_request_short_only");
        put(10044, "mt_ret_request_close_only");
        // A second request block starts at 11000, so 10045..10999 return null.
        put(11000, "mt_ret_request_return");
        put(11001, "mt_ret_request_done_cancel");
        put(11002, "mt_ret_request_requote_return");

        // Внутренние ошибки системы MT
        put(12000, "mt_ret_err_notimplement");                     // Не поддерживается данная функция MT сервером
        // Internal MT block, 12000..12004.
        put(12001, "mt_ret_err_notmain");
        put(12002, "mt_ret_err_notsupported");                     // Операция не поддерживается
        put(12003, "mt_ret_err_deadlock");                             // Дедлок 2х потоков
        put(12004, "mt_ret_err_locked");
    }};

}
