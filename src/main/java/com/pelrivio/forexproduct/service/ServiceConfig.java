package com.pelrivio.forexproduct.service;

/** Where the older quote service connects: the port the chosen environment names. */
public final class ServiceConfig {

    public static int port = 443;
    public static String value;

    private ServiceConfig() {
    }
}
