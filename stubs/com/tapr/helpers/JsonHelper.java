// Stand-in for the TapResearch SDK's JsonHelper: reads a JSON object into a class (with Gson).
package com.tapr.helpers;

import com.google.gson.Gson;

import org.json.JSONObject;

public class JsonHelper {
    public <T> T fromJson(JSONObject json, Class<T> type) {
        return new Gson().fromJson(json.toString(), type);
    }
}
