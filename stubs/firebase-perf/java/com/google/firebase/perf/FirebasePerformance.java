/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.FirebasePerformance).
 * Central's only firebase-perf (22.0.5) belongs to a later Firebase line than the served
 * analytics/messaging/crashlytics and breaks them at start; this plain stand-in keeps the
 * collection switch. Nothing is measured or sent.
 */
package com.google.firebase.perf;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
