package com.symeno.symeno.utils;

import app.api.ApiClient;

/**
 * The app server's address for pages outside the API: the API's base URL, from the same setting.
 */
public class ServerConfig {
    public static ServerConfig instance;

    public final String baseUrl;

    public ServerConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig(ApiClient.getRetrofit().baseUrl().toString());
        }
        return instance;
    }
}
