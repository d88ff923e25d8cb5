package com.pelrivio.forexproduct.service;

import com.pelrivio.webapi.ApiEndpoints;

import java.net.URI;

/**
 * Where the older quote service connects: the host of the older screens' server setting
 * (ApiEndpoints, this machine unless an environment was chosen) and the port the chosen
 * environment names.
 */
public final class ServiceConfig {

    public static int port = 443;
    public static String value;

    private ServiceConfig() {
    }

    public static String host() {
        return URI.create(ApiEndpoints.getServerUrl()).getHost();
    }
}
