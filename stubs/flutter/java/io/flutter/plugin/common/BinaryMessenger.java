/*
 * Stand-in for the Flutter embedding's BinaryMessenger (io.flutter.plugin.common). The real one
 * carries encoded bytes between the host and the Dart isolate; with no Dart isolate here the
 * stand-in carries MethodCall objects: the native side registers handlers per channel, and the
 * "Dart side" (a test, or whatever drives the engine) sends calls to them.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers (or, with null, removes) the native handler for calls that arrive on channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Sends a call from the native side to the Dart side of channel; callback may be null. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
