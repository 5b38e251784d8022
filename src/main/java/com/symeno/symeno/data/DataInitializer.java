package com.symeno.symeno.data;

import android.content.Context;

import app.database.DatabaseHolder;

/**
 * Start-up entry point for the local database; the work is done by DatabaseHolder.init.
 */
public class DataInitializer {
    public static void init(Context context) {
        DatabaseHolder.init(context);
    }
}
