/*
 * Stand-in for FlutterBoost's FlutterBoostActivity (com.idlefish.flutterboost.containers), which
 * no registry here serves: a FlutterActivity container. k() is the container's hook run once the
 * container has attached to its engine; it is named as the app's subclass overrides it (the only
 * name the code gives), and does nothing by default.
 */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterBoostActivity extends FlutterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k();
    }

    protected void k() {
    }
}
