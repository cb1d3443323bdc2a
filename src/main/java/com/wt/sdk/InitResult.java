package com.wt.sdk;

/**
 * The result of an SDK init, handed to IWTSDKListener.onInitResult.
 */
public class InitResult {
}
