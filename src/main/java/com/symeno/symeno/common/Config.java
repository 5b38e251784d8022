package com.symeno.symeno.common;

import app.util2.AppConfig;

/**
 * The application's name for AppConfig: its fields are AppConfig's.
 */
public class Config extends AppConfig {
}
