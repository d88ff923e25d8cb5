/*
 * Serializable message bean with the same six message fields as Msg (content, title, createTime,
 * srcId, msgId, msgType). It extends SubscribeQuote rather than Msg, so it is not a Msg subtype
 * and can't be passed where a Msg is expected.
 */
package watt.app.android.webapi.message.bean;

import java.io.Serializable;

import watt.app.android.webapi.subscribe.bean.SubscribeQuote;

public class QuoteMsg extends SubscribeQuote implements Serializable{

    private String content;
    private long createTime;
    /**
     * msgId and msgType are boxed and may be null, while createTime is primitive and reads 0 when
     * unset.
     */
    private Integer msgId;
    private Integer msgType;
    private String srcId;
    private String title;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public String getSrcId() {
        return srcId;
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

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
