package watt.app.android.webapi.message.bean;

import java.io.Serializable;

/**
 * Base of StrategyMsg, so field changes here also change strategy messages.
 */
public class AppMsg implements Serializable{

    private String content;
    /**
     * createTime is a primitive long and defaults to 0 when absent.
     */
    private long createTime;
    /**
     * msgId and msgType are boxed and may be null. Check before unboxing.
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
