/*
 * Read-only Serializable bean for one trade-related message. It holds order data such as symbol,
 * prices, open and close times, volume, profit, commissions, taxes and storage, plus the message
 * title, content and creation time. Only getters exist, so nothing in this class assigns the
 * fields. Values can only arrive through mechanisms that write fields directly, such as Java
 * deserialization or reflection-based mapping.
 */
package watt.app.android.webapi.message.bean;

import java.io.Serializable;

public class TaradeMsg implements Serializable{

    /**
     * Every field is a boxed type, so any getter can return null when the value was never filled.
     * Assigning that result to a primitive, as in double p = msg.getProfit(), then throws
     * NullPointerException.
     */
    private Integer atid;
    private Double closePrice;
    private Long closeTime;
    private Integer cmd;
    private String comment;
    private Double commission;
    private Double commissionAgent;
    private String content;
    private Long createTime;
    /**
     * digits is stored next to the prices, but this class applies no rounding or formatting;
     * openPrice and closePrice come back exactly as stored.
     */
    private Integer digits;
    private Long expiration;
    private Integer login;
    private Integer mt4id;
    private Integer mtid;
    private Double openPrice;
    private Long openTime;
    private Integer orderNo;
    private Double profit;
    private Integer reason;
    private String serverName;
    private Double sl;
    private Double storage;
    private String symbol;
    private Double taxes;
    private Long timestamp;
    private String title;
    private Double tp;
    private Integer volume;

    public Integer getAtid() {
        return atid;
    }

    public Double getClosePrice() {
        return closePrice;
    }

    public Long getCloseTime() {
        return closeTime;
    }

    public Integer getCmd() {
        return cmd;
    }

    public String getComment() {
        return comment;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getCommissionAgent() {
        return commissionAgent;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getDigits() {
        return digits;
    }

    public Long getExpiration() {
        return expiration;
    }

    public Integer getLogin() {
        return login;
    }

    public Integer getMt4id() {
        return mt4id;
    }

    public Integer getMtid() {
        return mtid;
    }

    public Double getOpenPrice() {
        return openPrice;
    }

    public Long getOpenTime() {
        return openTime;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public Double getProfit() {
        return profit;
    }

    public Integer getReason() {
        return reason;
    }

    public String getServerName() {
        return serverName;
    }

    public Double getSl() {
        return sl;
    }

    public Double getStorage() {
        return storage;
    }

    public String getSymbol() {
        return symbol;
    }

    public Double getTaxes() {
        return taxes;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Double getTp() {
        return tp;
    }

    public Integer getVolume() {
        return volume;
    }
}
