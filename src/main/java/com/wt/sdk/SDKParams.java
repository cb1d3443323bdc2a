/*
 * Read-only view of the Properties that WTSDK.init loads; every value comes back with surrounding
 * blanks trimmed.
 */
package com.wt.sdk;

import java.util.Properties;

/**
 * The developer settings, read by WTSDK from the settings file in assets.
 */
public class SDKParams {

	private final Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	/**
	 * null when the key is missing.
	 */
	public String getString(String key) {
		String value = configs.getProperty(key);
		return value == null ? null : value.trim();
	}

	/**
	 * 0 when the key is missing.
	 */
	public int getInt(String key) {
		String value = getString(key);
		// Trimming first lets " 15 " parse as 15; a value that is not a number throws
		// NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}
}
