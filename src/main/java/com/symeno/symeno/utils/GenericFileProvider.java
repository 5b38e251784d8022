/*
 * Extends FileProvider without adding any members, so it behaves exactly as FileProvider does.
 */
package com.symeno.symeno.utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
