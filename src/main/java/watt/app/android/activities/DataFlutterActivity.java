/*
 * Hosts Flutter content using FlutterActivity's behaviour unchanged, adding nothing.
 */
package watt.app.android.activities;

import io.flutter.embedding.android.FlutterActivity;

public class DataFlutterActivity extends FlutterActivity
{
}
