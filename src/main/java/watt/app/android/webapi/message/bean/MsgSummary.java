/*
 * Serializable bean summarising one message category: a createDate, the latest content text, a
 * message count and the type, each settable without checks.
 */
package watt.app.android.webapi.message.bean;

import java.io.Serializable;

public class MsgSummary implements Serializable{

    private long createDate;
    private String msgContent;
    /**
     * msgCount and msgType are primitive ints, so an unset summary reads as count 0 and type 0,
     * which can't be told apart from a real zero.
     */
    private int msgCount;
    private int msgType;

    public long getCreateDate() {
        return createDate;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
