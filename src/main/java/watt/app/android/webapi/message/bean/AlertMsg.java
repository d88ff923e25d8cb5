/*
 * Holds one alert message as a Serializable bean. It adds content, title, creation time, server
 * name and the ids maid and mt4id to the state it inherits from SubscribeQuote. Plain getters and
 * setters store and return each value unchanged, with no checks.
 */
package watt.app.android.webapi.message.bean;

import java.io.Serializable;

import watt.app.android.webapi.subscribe.bean.SubscribeQuote;

public class AlertMsg extends SubscribeQuote implements Serializable{

    private String content;
    /**
     * createTime is a primitive long, so an alert whose time was never set reports 0 rather than
     * null.
     */
    private long createTime;
    private int maid;
    private int mt4id;
    private String serverName;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMaid() {
        return maid;
    }

    public int getMt4id() {
        return mt4id;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMaid(int maid) {
        this.maid = maid;
    }

    public void setMt4id(int mt4id) {
        this.mt4id = mt4id;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
