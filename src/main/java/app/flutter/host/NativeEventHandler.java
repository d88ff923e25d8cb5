/*
 * Callback MethodBridge runs with the called method or event name and its string-keyed arguments.
 */
package app.flutter.host;

import java.util.Map;

public interface NativeEventHandler {
    void handle(String eventName, Map arguments);
}
