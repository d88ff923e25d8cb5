/*
 * Defines the app's shared dictionary of enums and turns their codes and constants into display
 * text. Many enums carry an int code, and a static valueOf(int) maps a stored or received code
 * back to a constant. Each enum picks its own fallback for unknown codes: either a default
 * constant or null. Instance getters choose Android string resource ids by code, and the static
 * helpers resolve those ids through a Context. The MT4 and MT5 status helpers keep their last text
 * in static fields, so each call's result also depends on the statuses passed in earlier calls.
 */
package watt.app.android.bean;

import android.content.Context;

import com.pelrivio.R;

import org.apache.commons.lang3.StringUtils;

import watt.app.android.tradeSdk.mt4.def.MT4Dict;
import watt.app.android.tradeSdk.mt5.def.MT5Dict;
import watt.app.android.webapi.ApiDic.QUOTE_OP;
import watt.app.android.webapi.ApiDic.QUOTE_TYPE;

public class AppDic {

    /**
     * Collects three FOREX_TYPE constants (Energy, Grains, NobleMetal) in one shared array. The
     * array's order follows this declaration, not the enum's codes 3, 5 and 2.
     */
    public static final FOREX_TYPE[] commodityTypes = new FOREX_TYPE[]{FOREX_TYPE.Energy, FOREX_TYPE.Grains, FOREX_TYPE.NobleMetal};

    /**
     * Network kind with an int code. UNKNOW keeps -1 for getValue, but valueOf reaches it only
     * through its default branch.
     */
    public enum NET_TYPE {
        UNKNOW(-1),
        MOBILE(1),
        WIFI(2);

        private int value;

        NET_TYPE(int value) {
            this.value = value;
        }

        /**
         * Overloads the compiler-generated valueOf(String) with a lookup by code, so calls passing
         * an int pick this one. Unknown codes never give null: 0, -1 and 7 all yield UNKNOW.
         */
        public static NET_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return MOBILE;
                case 2:
                    return WIFI;
                default:
                    return UNKNOW;
            }
        }

        public int getValue() {
            return this.value;
        }

    }

    /**
     * Finer network kind. Codes 2 to 6 follow the digit in each name, and 1 marks Wi-Fi. The
     * leading underscore is needed because a Java identifier cannot start with a digit.
     */
    public enum NET_SUB_TYPE {
        UNKNOW(-1),
        _WIFI(1),
        _2G(2),
        _3G(3),
        _4G(4),
        _5G(5),
        _6G(6);

        private int value;

        NET_SUB_TYPE(int value) {
            this.value = value;
        }

        /**
         * Maps 1 to 6 to their constants and any other code, -1 included, to UNKNOW, so the result
         * is never null.
         */
        public static NET_SUB_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return _WIFI;
                case 2:
                    return _2G;
                case 3:
                    return _3G;
                case 4:
                    return _4G;
                case 5:
                    return _5G;
                case 6:
                    return _6G;
                default:
                    return UNKNOW;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Login name kind, coded 0 for phone and 1 for email.
     */
    public enum USER_NAME_TYPE {
        PHONE(0),
        EMAIL(1);

        private int value;

        USER_NAME_TYPE(int value) {
            this.value = value;
        }

        /**
         * Any code other than 1 falls back to PHONE, so a bad code such as -1 or 5 reads as a
         * phone login rather than null.
         */
        public static USER_NAME_TYPE valueOf(int value) {
            switch (value) {
                case 0:
                    return PHONE;
                case 1:
                    return EMAIL;
                default:
                    return PHONE;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum INPUT_MODE {
        SIMPLE,
        ADVANCE,
        PENDING
    }

    /**
     * Chart candle period. value counts minutes: PERIOD_1H is 60, PERIOD_4H is 4 × 60 = 240 and
     * PERIOD_1D is 24 × 60 = 1440. descRes is the resource id of its label.
     */
    public enum K_LINE_PERIOD {

        PERIOD_1M(1, R.string.period_1_m),
        PERIOD_5M(5, R.string.period_5_m),
        PERIOD_15M(15, R.string.period_15_m),
        PERIOD_30M(30, R.string.period_30_m),
        PERIOD_1H(60, R.string.period_1_h),
        PERIOD_4H(240, R.string.period_4_h),
        PERIOD_1D(1440, R.string.period_1_d);

        private int value;
        private int descRes;

        K_LINE_PERIOD(int value, int descRes) {
            this.value = value;
            this.descRes = descRes;
        }

        /**
         * Only the seven exact minute counts match. Any other value, such as 120 or 0, falls back
         * to PERIOD_1M instead of null.
         */
        public static K_LINE_PERIOD valueOf(int value) {
            switch (value) {
                case 1:
                    return PERIOD_1M;
                case 5:
                    return PERIOD_5M;
                case 15:
                    return PERIOD_15M;
                case 30:
                    return PERIOD_30M;
                case 60:
                    return PERIOD_1H;
                case 240:
                    return PERIOD_4H;
                case 1440:
                    return PERIOD_1D;
                default:
                    return PERIOD_1M;
            }
        }

        public int getDescRes() {
            return this.descRes;
        }

        /**
         * Returns the code boxed as Integer, unlike the int getters of the other enums here.
         * Compare results with equals, because == on Integer compares references and only values
         * from -128 to 127 are guaranteed to be cached.
         */
        public Integer getValue() {
            return this.value;
        }
    }

    public enum SLTP_MODE {
        BY_POINTS,
        BY_PRICE
    }

    public enum ORDER_MODE {
        BUY,
        SELL
    }

    public enum INDICATOR_WINDOW {
        PRIMARY,
        SECONDARY
    }

    /**
     * Carries no code, so name() and ordinal() are its only identity. Renaming or reordering
     * constants changes both.
     */
    public enum ANALYSIS_ACTION {
        NONE,
        OVERSOLD,
        SELL,
        NEUTRAL,
        BUY,
        OVERBOUGHT,
        STRONGBUY,
        STRONGSELL
    }

    public enum UPDATE_REASON {
        LOAD,
        LOADMORE,
        BYQUOTE,
        CONFIGUPDATE,
        INDICATOR1SET,
        INDICATOR2SET
    }

    /**
     * Market category with an int code. Custom (-1), All (0), Positions (8) and OTHER (-9999)
     * share the same code space as the real categories and are looked up the same way.
     */
    public enum FOREX_TYPE {

        /**
         * forex<br/>
         * Forex(1)<br/>
         * 贵金属<br/>
         * NobleMetal(2)<br/>
         * 能源<br/>
         * Energy(3)<br/>
         * 指数<br/>
         * Index(4)<br/>
         * 谷物<br/>
         * Grains(5)<br/>
         * 股票<br/>
         * Stock(6)<br/>
         * 虚拟货币<br/>
         * DigitalCurrency(7)<br/>
         */
        OTHER(-9999),
        Custom(-1),
        All(0),
        Forex(1),
        NobleMetal(2),
        Energy(3),
        Index(4),
        Grains(5),
        Stock(6),
        DigitalCurrency(7),
        Positions(8);

        private int value;

        FOREX_TYPE(int value) {
            this.value = value;
        }

        /**
         * Unlike NET_TYPE, an unknown code such as 9 or -2 returns null. Callers must check the
         * result before calling getFriendNameResId or getValue on it.
         */
        public static FOREX_TYPE valueOf(int value) {
            switch (value) {
                case -1:
                    return Custom;
                case 0:
                    return All;
                case 1:
                    return Forex;
                case 2:
                    return NobleMetal;
                case 3:
                    return Energy;
                case 4:
                    return Index;
                case 5:
                    return Grains;
                case 6:
                    return Stock;
                case 7:
                    return DigitalCurrency;
                case 8:
                    return Positions;
                case -9999:
                    return OTHER;
                default:
                    return null;
            }
        }

        /**
         * Switches on the code rather than on the constant. Every current constant, OTHER
         * included, has a case, so only a constant added without one would get the placeholder.
         * Example: Custom has code -1 and so gets the portfolio label.
         */
        public int getFriendNameResId() {
            switch (this.getValue()) {
                case -1:
                    return R.string.markets_portfolio;
                case 0:
                    return R.string.all;
                case 1:
                    return R.string.markets_forex;
                case 2:
                    return R.string.markets_metal;
                case 3:
                    return R.string.markets_energy;
                case 4:
                    return R.string.markets_indices;
                case 5:
                    return R.string.markets_grains;
                case 6:
                    return R.string.markets_stocks;
                case 7:
                    return R.string.markets_digital_currency;
                case 8:
                    return R.string.markets_position;
                case -9999:
                    return R.string.markets_other;
                default:
                    return R.string.string_global_placeholder;
            }
        }

        public int getValue() {
            return this.value;
        }

    }

    /**
     * Matches with == on the constant, so a null closeType falls through to the empty string
     * without touching context. context is read only when a case matches, and then it must be
     * non-null. HAND_CANCE maps to the customer-cancel label.
     */
    public static String getCloseTypeText(Context context, CLOSE_TYPE closeType) {

        if (CLOSE_TYPE.HAND_CLOSE == closeType) {
            return context.getString(R.string.trade_customer_close);
        } else if (CLOSE_TYPE.SL_CLOSE == closeType) {
            return context.getString(R.string.trade_sl);
        } else if (CLOSE_TYPE.TP_CLOSE == closeType) {
            return context.getString(R.string.trade_tp);
        } else if (CLOSE_TYPE.FORCE_CLOSE == closeType) {
            return context.getString(R.string.trade_force);
        } else if (CLOSE_TYPE.HAND_CANCE == closeType) {
            return context.getString(R.string.trade_customer_cancel);
        } else if (CLOSE_TYPE.EXPIRED == closeType) {
            return context.getString(R.string.trade_expire);
        } else {
            return "";
        }
    }

    /**
     * Has no codes. getCloseTypeText above gives each of the six constants its own label.
     */
    public enum CLOSE_TYPE {
        HAND_CLOSE,
        SL_CLOSE,
        TP_CLOSE,
        FORCE_CLOSE,
        HAND_CANCE,
        EXPIRED
    }

    public enum CHART_MODE {
        DAILY,
        KLINE
    }

    /**
     * Switching on a null quoteType throws NullPointerException, so quoteType must be set even
     * when context is null. Any constant without a case keeps the placeholder id.
     */
    public static String getQuoteTypeText(Context context, QUOTE_TYPE quoteType) {
        int value = R.string.string_global_placeholder;
        switch (quoteType) {
            case ASK:
                value = R.string.markets_g_ask;
                break;
            case BID:
                value = R.string.markets_g_bid;
                break;
        }
        // The null check comes after the switch, so a null context returns empty text only when
        // quoteType is non-null.
        if (context == null) {
            return "";
        }
        return context.getString(value);
    }


    /**
     * expireTime.value is passed twice: first as the quantity that picks the plural form, then as
     * the format argument. In English, a value of 1 selects the singular form and 7 the plural
     * one, each with its number filled in. Both expireTime and context must be non-null.
     */
    public static String getExpireTimeText(Context context, watt.app.android.webapi.ApiDic.EXPIRE_TIME_TYPE expireTime) {
        return context.getResources().getQuantityString(R.plurals.markets_expire_days, expireTime.value, expireTime.value);
    }

    /**
     * A null quoteOp throws, because switching on a null enum dereferences it. Constants other
     * than GT and LT yield an empty string rather than a symbol.
     */
    public static String getQuoteOpSymbol(QUOTE_OP quoteOp) {

        switch (quoteOp) {
            case GT:
                return ">";
            case LT:
                return "<";
            default:
                return "";
        }

    }

    /**
     * Last MT4 status text, shared by every caller and kept between calls. It starts empty so that
     * the first call seeds it.
     */
    private static String mt4StatusText = "";

    /**
     * A status without a case leaves the cached text unchanged, so the result reflects the last
     * recognised status. Example: CONNECT gives the connecting text, GET_SYMBOLS then gives the
     * updating-product text, and a later unlisted status still returns updating-product.
     */
    public static String getMt4StatusText(Context context, MT4Dict.CLIENT_STATUS status) {
        // Seeds the connecting text while the cache is blank. After the first call the cache stays
        // blank only if a resolved resource was itself blank.
        if (StringUtils.isBlank(mt4StatusText)) {
            mt4StatusText = context.getString(R.string.markets_sdk_connecting);
        }

        switch (status) {
            case INIT_SESSION:
                // The empty statement does not break, so INIT_SESSION falls through and shares
                // LOGIN's validating-login text.
                ;
            case LOGIN:
                mt4StatusText = context.getString(R.string.markets_sdk_validating_login);
                break;
            case DISCONNECT:
                // DISCONNECT falls through the same way and shows CONNECT's connecting text.
                ;
            case CONNECT:
                mt4StatusText = context.getString(R.string.markets_sdk_connecting);
                break;
            case GET_SYMBOLS:
                mt4StatusText = context.getString(R.string.markets_sdk_updating_product);
                break;
            case GET_ACCOUNTCONFIG:
                mt4StatusText = context.getString(R.string.markets_sdk_quoting);
                break;
            default:
                break;
        }
        return mt4StatusText;
    }

    /**
     * Separate cache for MT5, so MT4 and MT5 statuses do not overwrite each other's text.
     */
    private static String mt5StatusText = "";

    /**
     * Uses the same caching and fall-through scheme as getMt4StatusText but with MT5's statuses.
     * PUMPING takes the updating-product text, and there is no account-config case.
     */
    public static String getMt5StatusText(Context context, MT5Dict.CLIENT_STATUS status) {
        if (StringUtils.isBlank(mt5StatusText)) {
            mt5StatusText = context.getString(R.string.markets_sdk_connecting);
        }

        // Both context and status must be non-null: context is dereferenced in the calls above,
        // and switching on a null status throws.
        switch (status) {
            case INIT_SESSION:
                ;
            case LOGIN:
                mt5StatusText = context.getString(R.string.markets_sdk_validating_login);
                break;
            case DISCONNECT:
                ;
            case CONNECT:
                mt5StatusText = context.getString(R.string.markets_sdk_connecting);
                break;
            case PUMPING:
                mt5StatusText = context.getString(R.string.markets_sdk_updating_product);
                break;
            default:
                break;
        }
        return mt5StatusText;
    }

    /**
     * Quote alert kind coded 1 to 11. Codes 1 to 9 are indicators. Codes 10 and 11 return the same
     * subscribed-quote string id from all three resource getters below.
     */
    public enum QUOTE_ALERT_TYPE {

        /**
         * RSI指标<br/>
         * INDICATOR_RSI(1)<br/>
         * KD指标<br/>
         * INDICATOR_KD(2)<br/>
         * WR指标<br/>
         * INDICATOR_WR(3)<br/>
         * BOLL指标<br/>
         * INDICATOR_BOLL(4)<br/>
         * ADX指标<br/>
         * INDICATOR_ADX(5)<br/>
         * MACD指标<br/>
         * INDICATOR_MACD(6)<br/>
         * SAR指标<br/>
         * INDICATOR_SAR(7)<br/>
         * MA均线<br/>
         * INDICATOR_MA(8)<br/>
         * EMA线<br/>
         * INDICATOR_EMA(9)<br/>
         * 点位波动(最近5分钟绝对波动值) ex: 10<br/>
         * MIN_5_POINT(10)<br/>
         */
        INDICATOR_RSI(1),
        INDICATOR_KD(2),
        INDICATOR_WR(3),
        INDICATOR_BOLL(4),
        INDICATOR_ADX(5),
        INDICATOR_MACD(6),
        INDICATOR_SAR(7),
        INDICATOR_MA(8),
        INDICATOR_EMA(9),
        MIN_5_POINT(10),
        BUY_SELL_PRICE(11);

        private int value;

        QUOTE_ALERT_TYPE(int value) {
            this.value = value;
        }

        /**
         * Returns null for any code outside 1 to 11, such as 0 or 201. 201 is CLOUD_ALERT_TYPE's
         * code for MIN_5_POINT, so codes from the two enums cannot be swapped.
         */
        public static QUOTE_ALERT_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return INDICATOR_RSI;
                case 2:
                    return INDICATOR_KD;
                case 3:
                    return INDICATOR_WR;
                case 4:
                    return INDICATOR_BOLL;
                case 5:
                    return INDICATOR_ADX;
                case 6:
                    return INDICATOR_MACD;
                case 7:
                    return INDICATOR_SAR;
                case 8:
                    return INDICATOR_MA;
                case 9:
                    return INDICATOR_EMA;
                case 10:
                    return MIN_5_POINT;
                case 11:
                    return BUY_SELL_PRICE;
                default:
                    return null;
            }
        }

        /**
         * Despite the int type, returns a string resource id, not a number. Codes 10 and 11 reuse
         * the subscribed-quote labels in place of indicator defaults.
         */
        public int getDefaultParams() {
            switch (this.value) {
                case 1:
                    return R.string.indicator_rsi_default_params;
                case 2:
                    return R.string.indicator_kd_default_params;
                case 3:
                    return R.string.indicator_wr_default_params;
                case 4:
                    return R.string.indicator_boll_default_params;
                case 5:
                    return R.string.indicator_adx_default_params;
                case 6:
                    return R.string.indicator_macd_default_params;
                case 7:
                    return R.string.indicator_sar_default_params;
                case 8:
                    return R.string.indicator_ma_default_params;
                case 9:
                    return R.string.indicator_ema_default_params;
                case 10:
                    return R.string.subscribed_quote_min_5_fluctuation_point;
                case 11:
                    return R.string.subscribed_quote_price_buy_or_sell;

                default:
                    return R.string.string_global_placeholder;
            }
        }

        /**
         * Short indicator label for codes 1 to 9. Codes 10 and 11 give the same ids as
         * getDefaultParams.
         */
        public int getEnName() {

            switch (this.value) {
                case 1:
                    return R.string.indicator_rsi_en;
                case 2:
                    return R.string.indicator_kd_en;
                case 3:
                    return R.string.indicator_wr_en;
                case 4:
                    return R.string.indicator_boll_en;
                case 5:
                    return R.string.indicator_adx_en;
                case 6:
                    return R.string.indicator_macd_en;
                case 7:
                    return R.string.indicator_sar_en;
                case 8:
                    return R.string.indicator_ma_en;
                case 9:
                    return R.string.indicator_ema_en;
                case 10:
                    return R.string.subscribed_quote_min_5_fluctuation_point;
                case 11:
                    return R.string.subscribed_quote_price_buy_or_sell;
                default:
                    return R.string.string_global_placeholder;
            }
        }

        public int getValue() {
            return this.value;
        }


        /**
         * Tip text for the alert kind. Every code from 1 to 11 has a case, so no current constant
         * reaches the placeholder.
         */
        public int getDescRes() {
            switch (this.value) {
                case 1:
                    return R.string.add_alert_rsi_tip1;
                case 2:
                    return R.string.add_alert_kd_tip1;
                case 3:
                    return R.string.add_alert_wr_tip1;
                case 4:
                    return R.string.add_alert_boll_tip1;
                case 5:
                    return R.string.add_alert_adx_tip1;
                case 6:
                    return R.string.add_alert_macd_tip1;
                case 7:
                    return R.string.add_alert_sar_tip1;
                case 8:
                    return R.string.add_alert_ma_tip1;
                case 9:
                    return R.string.add_alert_ema_tip1;
                case 10:
                    return R.string.subscribed_quote_min_5_fluctuation_point;
                case 11:
                    return R.string.subscribed_quote_price_buy_or_sell;
                default:
                    return R.string.string_global_placeholder;
            }
        }


    }

    /**
     * How often an alert notifies, coded 1 to 3. desc is the resource id of its label.
     */
    public enum NOTICE_FREQUENCY {
        ONLY_ONCE(1, R.string.add_alert_only_once),
        ONCE_A_DAY(2, R.string.add_alert_once_a_day),
        EACH(3, R.string.add_alert_each);


        private int value;
        private int desc;

        NOTICE_FREQUENCY(int value, int desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Any other code, for example 0, falls back to ONLY_ONCE, so the result is never null.
         */
        public static NOTICE_FREQUENCY valueOf(int value) {
            switch (value) {
                case 1:
                    return ONLY_ONCE;
                case 2:
                    return ONCE_A_DAY;
                case 3:
                    return EACH;
                default:
                    return ONLY_ONCE;
            }
        }

        public int getDesc() {
            return desc;
        }

        public int getValue() {
            return this.value;
        }
    }


    public enum NOTICE_TYPE {

        NONE,
        STRATEGY,
        QUOTE,
    }

    public enum THEME {
        THEME_DARK, THEME_LIGHT
    }

    public enum RAISE_COLOR_MODE{RaiseRed, RaiseGreen}

    /**
     * TRIGGER (4) is declared before CLOSE (3), so ordinal order differs from code order. Compare
     * or store statuses by getValue, not by ordinal().
     */
    public enum NETWORTH_GUARDIAN_STATUS {
        OPEN(1),
        OPENING(2),
        TRIGGER(4),
        CLOSE(3);

        private int value;

        NETWORTH_GUARDIAN_STATUS(int value) {
            this.value = value;
        }

        /**
         * Maps codes 1 to 4 directly and everything else to CLOSE, with 0 and -1 listed
         * explicitly, so an unset or unknown status reads as closed and never null.
         */
        public static NETWORTH_GUARDIAN_STATUS valueOf(int value) {
            switch (value) {
                case 1:
                    return OPEN;
                case 2:
                    return OPENING;
                case 3:
                    return CLOSE;
                case 4:
                    return TRIGGER;
                case 0:
                    return CLOSE;
                case -1:
                    return CLOSE;
                default:
                    return CLOSE;
            }
        }

        public int getValue() {
            return this.value;
        }

    }

    public enum C_NV_OPT_TYPE {
        /**
         * 止损
         */
        SL(1),
        /**
         * 止盈
         */
        TP(2);

        private int value;

        C_NV_OPT_TYPE(int value) {
            this.value = value;
        }

        /**
         * Only 1 and 2 match. Any other code, such as 0, returns null, so callers must check the
         * result.
         */
        public static C_NV_OPT_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return SL;
                case 2:
                    return TP;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }



    }

    /**
     * Alert trigger conditions whose string value equals the constant's own name, so toString,
     * getValue and name() all give the same text.
     */
    public enum ALERT_INDICATOR_CONDITION {
        MA_CROSS_UPPER("MA_CROSS_UPPER"),
        MA_CROSS_LOWER("MA_CROSS_LOWER"),

        EMA_CROSS_UPPER("EMA_CROSS_UPPER"),
        EMA_CROSS_LOWER("EMA_CROSS_LOWER"),

        RSI_OVER_UPPER("RSI_OVER_UPPER"),
        RSI_OVER_LOWER("RSI_OVER_LOWER"),

        KD_OVER_UPPER("KD_OVER_UPPER"),
        KD_OVER_LOWER("KD_OVER_LOWER"),
        KD_DEATH_CROSS("KD_DEATH_CROSS"),
        KD_GOLDEN_CROSS("KD_GOLDEN_CROSS"),

        WR_OVER_UPPER("WR_OVER_UPPER"),
        WR_OVER_LOWER("WR_OVER_LOWER"),

        BOLL_OVER_UPPER("BOLL_OVER_UPPER"),
        BOLL_OVER_LOWER("BOLL_OVER_LOWER"),
        BOLL_OVER_MEDIUM_UP("BOLL_OVER_MEDIUM_UP"),
        BOLL_OVER_MEDIUM_LOW("BOLL_OVER_MEDIUM_LOW"),

        ADX_OVER_LOWER("ADX_OVER_LOWER"),
        ADX_OVER_MEDIUM("ADX_OVER_MEDIUM"),
        ADX_OVER_UPPER("ADX_OVER_UPPER"),

        MACD_DEATH_CROSS("MACD_DEATH_CROSS"),
        MACD_GOLDEN_CROSS("MACD_GOLDEN_CROSS"),

        SAR_OVER_LOWER("SAR_OVER_LOWER"),
        SAR_OVER_UPPER("SAR_OVER_UPPER");


        private final String value;

        ALERT_INDICATOR_CONDITION(String value) {
            this.value = value;
        }

        /**
         * Returns the stored value, which here matches name(), so string concatenation and logging
         * show that text.
         */
        @Override
        public String toString() {
            return this.value;
        }

        public String getValue() {
            return value;
        }


        /**
         * Switches on the string value, which uses its hashCode and equals, to pick the tip text.
         * Each of the 23 constants has a case, so the placeholder is reached only if a value stops
         * matching its case label.
         */
        public int getDescRes() {
            switch (this.value) {
                case "MA_CROSS_UPPER":
                    return R.string.show_new_add_alert_ma_tip_cross_upper;
                case "MA_CROSS_LOWER":
                    return R.string.show_new_add_alert_ma_tip_cross_lower;

                case "EMA_CROSS_UPPER":
                    return R.string.show_new_add_alert_ema_tip_cross_upper;
                case "EMA_CROSS_LOWER":
                    return R.string.show_new_add_alert_ema_tip_cross_lower;

                case "RSI_OVER_UPPER":
                    return R.string.show_new_add_alert_rsi_tip_over_upper;
                case "RSI_OVER_LOWER":
                    return R.string.show_new_add_alert_rsi_tip_over_lower;

                case "KD_OVER_UPPER":
                    return R.string.show_new_add_alert_kd_tip_over_upper;
                case "KD_OVER_LOWER":
                    return R.string.show_new_add_alert_kd_tip_over_lower;
                case "KD_DEATH_CROSS":
                    return R.string.show_new_add_alert_kd_tip_death_cross;
                case "KD_GOLDEN_CROSS":
                    return R.string.show_new_add_alert_kd_tip_golden_cross;

                case "WR_OVER_UPPER":
                    return R.string.show_new_add_alert_wr_tip_over_upper;
                case "WR_OVER_LOWER":
                    return R.string.show_new_add_alert_wr_tip_over_lower;

                case "BOLL_OVER_UPPER":
                    return R.string.show_new_add_alert_boll_tip_over_upper;
                case "BOLL_OVER_LOWER":
                    return R.string.show_new_add_alert_boll_tip_over_lower;
                case "BOLL_OVER_MEDIUM_UP":
                    return R.string.show_new_add_alert_boll_tip_over_medium_up;
                case "BOLL_OVER_MEDIUM_LOW":
                    return R.string.show_new_add_alert_boll_tip_over_medium_low;

                case "ADX_OVER_LOWER":
                    return R.string.show_new_add_alert_adx_tip_over_lower;
                case "ADX_OVER_UPPER":
                    return R.string.show_new_add_alert_adx_tip_over_upper;
                case "ADX_OVER_MEDIUM":
                    return R.string.show_new_add_alert_adx_tip_over_medium;

                case "MACD_DEATH_CROSS":
                    return R.string.show_new_add_alert_macd_tip_death_cross;
                case "MACD_GOLDEN_CROSS":
                    return R.string.show_new_add_alert_macd_tip_golden_cross;

                case "SAR_OVER_LOWER":
                    return R.string.show_new_add_alert_sar_tip_over_lower;
                case "SAR_OVER_UPPER":
                    return R.string.show_new_add_alert_sar_tip_over_upper;

                default:
                    return R.string.string_global_placeholder;
            }
        }

    }


    /**
     * Cloud alert kind. Codes 1 to 9 are EMA, MA and BOLL, each in 5, 10 and 20 variants. Codes 10
     * to 15 are single indicators. The price-based kinds take 201 and 202 rather than
     * QUOTE_ALERT_TYPE's 10 and 11.
     */
    public enum CLOUD_ALERT_TYPE {
        /**
         * EMA5<br/>
         * EMA5(1)<br/>
         * EMA10<br/>
         * EMA10(2)<br/>
         * EMA20<br/>
         * EMA20(3)<br/>
         * ------<br/>
         * MA5<br/>
         * MA5(4)<br/>
         * MA10<br/>
         * MA10(5)<br/>
         * MA20<br/>
         * MA20(6)<br/>
         * ------<br/>
         * BOLL5<br/>
         * BOLL5(7)<br/>
         * BOLL10<br/>
         * BOLL10(8)<br/>
         * BOLL20<br/>
         * BOLL20(9)<br/>
         * ------<br/>
         * RSI<br/>
         * RSI(10)<br/>
         * MACD<br/>
         * MACD(11)<br/>
         * KD<br/>
         * KD(12)<br/>
         * WR<br/>
         * WR(13)<br/>
         * ADX<br/>
         * ADX(14)<br/>
         * SAR<br/>
         * SAR(15)<br/>
         */

        EMA5(1),
        EMA10(2),
        EMA20(3),

        MA5(4),
        MA10(5),
        MA20(6),

        BOLL5(7),
        BOLL10(8),
        BOLL20(9),

        RSI(10),
        MACD(11),
        KD(12),
        WR(13),
        ADX(14),
        SAR(15),
        MIN_5_POINT(201),
        BUY_SELL_PRICE(202);

        private int value;

        CLOUD_ALERT_TYPE(int value) {
            this.value = value;
        }

        /**
         * Returns null for codes outside 1 to 15, 201 and 202. Example: 10 yields RSI here but
         * MIN_5_POINT in QUOTE_ALERT_TYPE.valueOf, so a code must be decoded with the enum it came
         * from.
         */
        public static CLOUD_ALERT_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return EMA5;
                case 2:
                    return EMA10;
                case 3:
                    return EMA20;
                case 4:
                    return MA5;
                case 5:
                    return MA10;
                case 6:
                    return MA20;
                case 7:
                    return BOLL5;
                case 8:
                    return BOLL10;
                case 9:
                    return BOLL20;
                case 10:
                    return RSI;
                case 11:
                    return MACD;
                case 12:
                    return KD;
                case 13:
                    return WR;
                case 14:
                    return ADX;
                case 15:
                    return SAR;
                case 201:
                    return MIN_5_POINT;
                case 202:
                    return BUY_SELL_PRICE;

                default:
                    return null;
            }
        }

        /**
         * Each EMA, MA and BOLL variant has its own default resource; for example code 8 (BOLL10)
         * maps to the BOLL_10 default. Cases are not in code order, but each code appears once.
         * Code 202 uses the price-notice string, not QUOTE_ALERT_TYPE's buy-or-sell one.
         */
        public int getDefaultParams() {
            switch (this.value) {
                case 10:
                    return R.string.new_alert_indicator_default_RSI;
                case 12:
                    return R.string.new_alert_indicator_default_KD;
                case 13:
                    return R.string.new_alert_indicator_default_WR;
                case 7:
                    return R.string.new_alert_indicator_default_BOLL_5;
                case 8:
                    return R.string.new_alert_indicator_default_BOLL_10;
                case 9:
                    return R.string.new_alert_indicator_default_BOLL_20;
                case 14:
                    return R.string.new_alert_indicator_default_ADX;
                case 11:
                    return R.string.new_alert_indicator_default_MACD;
                case 15:
                    return R.string.new_alert_indicator_default_SAR;
                case 4:
                    return R.string.new_alert_indicator_default_MA_5;
                case 5:
                    return R.string.new_alert_indicator_default_MA_10;
                case 6:
                    return R.string.new_alert_indicator_default_MA_20;
                case 1:
                    return R.string.new_alert_indicator_default_EMA_5;
                case 2:
                    return R.string.new_alert_indicator_default_EMA_10;
                case 3:
                    return R.string.new_alert_indicator_default_EMA_20;
                case 201:
                    return R.string.subscribed_quote_min_5_fluctuation_point;
                case 202:
                    return R.string.subscribed_quote_price_notice;
                default:
                    return R.string.string_global_placeholder;
            }
        }

        /**
         * Variants of one indicator share its label through grouped cases: EMA5, EMA10 and EMA20
         * (codes 1 to 3) all give the EMA name. The variant shows only in getDefaultParams.
         */
        public int getEnName() {

            switch (this.value) {
                case 1:
                case 2:
                case 3:
                    return R.string.indicator_ema_en;
                case 4:
                case 5:
                case 6:
                    return R.string.indicator_ma_en;
                case 7:
                case 8:
                case 9:
                    return R.string.indicator_boll_en;
                case 10:
                    return R.string.indicator_rsi_en;
                case 11:
                    return R.string.indicator_macd_en;
                case 12:
                    return R.string.indicator_kd_en;
                case 13:
                    return R.string.indicator_wr_en;
                case 14:
                    return R.string.indicator_adx_en;
                case 15:
                    return R.string.indicator_sar_en;
                case 201:
                    return R.string.subscribed_quote_min_5_fluctuation_point;
                case 202:
                    return R.string.subscribed_quote_price_notice;

                default:
                    return R.string.string_global_placeholder;
            }
        }

        public int getValue() {
            return this.value;
        }
    }


    /**
     * Carries no code or resource mapping, so name() and ordinal() are its only identity.
     */
    public enum ParamType {
        /**
         * 账户类型
         */
        TRADE_ACCOUNT,
        /**
         * 经纪商
         */
        BROKER_CODE,
        /**
         * 服务器线路
         */
        SERVER_NAME
    }
}
