/*
 * Maps the web API's raw values to named constants, one enum per kind of value. Every enum keeps
 * its wire value in a public final field, and getValue returns the same field. Every numeric enum
 * has a getEnumByValue switch that turns a received number back into its constant and returns null
 * for any number it does not list. SERVICE_SHOULD_PAY holds strings and has no reverse lookup.
 * SERVICE_TYPE can also give the string resource used to name a service on screen.
 */
package watt.app.android.webapi;

import com.pelrivio.R;

/**
 * api text dictionary: the value types the web API sends, one nested enum per kind (the
 * ApiDic$X files hold the same enums as top-level classes).
 */
public class ApiDic {
    public enum EXPIRE_TIME_TYPE {

        D1(1),
        D3(3),
        D15(15);

        public final int value;

        EXPIRE_TIME_TYPE(int value) {
            this.value = value;
        }

        /**
         * An unlisted value gives null rather than an exception, so callers must check the result;
         * for example, getEnumByValue(7) returns null.
         */
        public static EXPIRE_TIME_TYPE getEnumByValue(int value) {
            switch (value) {
                case 1:
                    return D1;
                case 3:
                    return D3;
                case 15:
                    return D15;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public enum FEED_BACK_TYPE {

        SUGGEST((short) 1),
        BUG((short) 2);

        public final short value;

        FEED_BACK_TYPE(short value) {
            this.value = value;
        }

        /**
         * The switch is on a short, so a caller holding an int must cast it first; 1 gives
         * SUGGEST, 2 gives BUG and anything else gives null.
         */
        public static FEED_BACK_TYPE getEnumByValue(short value) {
            switch (value) {
                case 1:
                    return SUGGEST;
                case 2:
                    return BUG;
                default:
                    return null;
            }
        }

        public short getValue() {
            return value;
        }
    }

    public enum MSG_TYPE {

        SYSTEM(1),
        BROKER(2),
        STRATEGY(4),
        NOTICE_VIP(5),
        ALERT(6),
        TRADE(7),
        FOLLOW(8);

        public final int value;

        MSG_TYPE(int value) {
            this.value = value;
        }

        /**
         * There is no constant for 3, so a message type of 3, like 0 or 9, comes back as null.
         */
        public static MSG_TYPE getEnumByValue(int value) {
            switch (value) {
                case 1:
                    return SYSTEM;
                case 2:
                    return BROKER;
                case 4:
                    return STRATEGY;
                case 5:
                    return NOTICE_VIP;
                case 6:
                    return ALERT;
                case 7:
                    return TRADE;
                case 8:
                    return FOLLOW;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    public enum QUOTE_OP {

        GT(1),
        LT(-1);

        public final int value;

        QUOTE_OP(int value) {
            this.value = value;
        }

        /**
         * Only 1 and -1 are accepted; 0 returns null.
         */
        public static QUOTE_OP getEnumByValue(int value) {
            switch (value) {
                case 1:
                    return GT;
                case -1:
                    return LT;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Unlike most enums here, numbering starts at 0, so 0 is a valid value that maps to ASK.
     */
    public enum QUOTE_TYPE {

        ASK(0),
        BID(1),
        YESTERDAY(2);

        public final int value;

        QUOTE_TYPE(int value) {
            this.value = value;
        }

        public static QUOTE_TYPE getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return ASK;
                case 1:
                    return BID;
                case 2:
                    return YESTERDAY;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The strings are compared as sent and their case differs ("strategy" against "EquityGuard"),
     * so any code that matches them must match case exactly.
     */
    public enum SERVICE_SHOULD_PAY {

        STRATEGY("strategy"),
        ALERT("alert"),
        EQUITY_GUARD("EquityGuard"),
        TRAILING_STOP("TrailingStop"),
        TRADE_NOTIFY("TradeNotify"),
        ANALYSIS("Analysis"),
        AI_TALK("AI"),
        LIVE_TRADING("Trade"),
        INDICATOR("Indicator"),
        POP_UP_IMAGE("popupImage");

        public final String value;

        SERVICE_SHOULD_PAY(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The values run 0 to 8 and then jump to 101 to 103, so a lookup of any number from 9 to 100
     * returns null.
     */
    public enum SERVICE_TYPE {

        VIP(0),
        STRATEGY(1),
        LEVEL_2_K_LINE(2),
        NOTICE_TRADE(3),
        TAIL_SL(4),
        CLOUND_NV(5),
        ALERT_INDICATOR(6),
        MULTIPLE_CLOSE(7),
        AI_GRID(8),
        VIP_BASIC(101),
        VIP_PRO(102),
        VIP_EXPERT(103);

        public final int value;

        SERVICE_TYPE(int value) {
            this.value = value;
        }

        public static SERVICE_TYPE getEnumByValue(int value) {
            switch (value) {
                case 0:
                    return VIP;
                case 1:
                    return STRATEGY;
                case 2:
                    return LEVEL_2_K_LINE;
                case 3:
                    return NOTICE_TRADE;
                case 4:
                    return TAIL_SL;
                case 5:
                    return CLOUND_NV;
                case 6:
                    return ALERT_INDICATOR;
                case 7:
                    return MULTIPLE_CLOSE;
                case 8:
                    return AI_GRID;
                case 101:
                    return VIP_BASIC;
                case 102:
                    return VIP_PRO;
                case 103:
                    return VIP_EXPERT;
                default:
                    return null;
            }
        }

        public int getValue() {
            return value;
        }

        /**
         * The switch is on the numeric value. 0, 2 and 4 (VIP, LEVEL_2_K_LINE and TAIL_SL) share
         * the default package name; for example, TAIL_SL shows service_vip_package.
         */
        public int getNameResId() {
            switch (value) {
                case 1:
                    return R.string.service_trading_strategy;

                case 3:
                    return R.string.service_transaction_notice;

                case 5:
                    return R.string.service_equity_guard;

                case 6:
                    return R.string.service_indicator_alert;

                case 7:
                    return R.string.service_bulk_close;

                case 8:
                    return R.string.service_ai_grids;

                case 101:
                    return R.string.service_vip_basic;

                case 102:
                    return R.string.service_vip_pro;

                case 103:
                    return R.string.service_vip_expert;

                case 0:
                case 2:
                case 4:
                default:
                    return R.string.service_vip_package;
            }
        }
    }
}
