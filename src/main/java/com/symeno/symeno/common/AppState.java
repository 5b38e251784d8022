package com.symeno.symeno.common;

import app.util2.PreferenceStore;

/**
 * The application's name for PreferenceStore: AppState.getInstance() is the store.
 */
public class AppState extends PreferenceStore {
}
