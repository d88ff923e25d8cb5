/*
 * Holds one entry of the support user profile, filled field by field through its setters.
 */
package watt.app.android.bean;

/**
 * 在线客服用户资料中的一项（key / value，可选 label 与 index），以 JSON 数组发给客服。
 */
public class QyUserInfo extends BaseBean {

    private String key;
    private String value;
    private String label;
    /**
     * Boxed, so it stays null until setIndex is called.
     */
    private Integer index;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
