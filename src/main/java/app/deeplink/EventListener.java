/*
 * Callback that receives an event name together with its arguments map.
 */
package app.deeplink;

import java.util.Map;

/**
 * 定义事件监听接口，根据eventName来监听事件
 */
public interface EventListener {

    void onEvent(String eventName, Map arguments);
}
