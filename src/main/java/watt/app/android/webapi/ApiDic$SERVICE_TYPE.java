package watt.app.android.webapi;

import com.pelrivio.R;

/**
 * api text dictionary
 */
public enum ApiDic$SERVICE_TYPE {

    VIP(0),
    STRATEGY(1),
    LEVEL_2_K_LINE(2),
    NOTICE_TRADE(3),
    TAIL_SL(4),
    CLOUND_NV(5),
    ALERT_INDICATOR(6),
    MULTIPLE_CLOSE(7),
    AI_GRID(8),
    /**
     * The 101 to 103 range is separate from 0 to 8. getEnumByValue returns null for 9 to 100 and
     * for any other unlisted number.
     */
    VIP_BASIC(101),
    VIP_PRO(102),
    VIP_EXPERT(103);

    private int value;

    private ApiDic$SERVICE_TYPE(int value) {
        this.value = value;
    }

    public static ApiDic$SERVICE_TYPE getEnumByValue(int value) {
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
     * Switches on value, so a new constant without its own case falls through to
     * service_vip_package.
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

            // VIP, LEVEL_2_K_LINE and TAIL_SL share the package name with every unlisted value.
            case 0:
            case 2:
            case 4:
            default:
                return R.string.service_vip_package;
        }
    }
}
