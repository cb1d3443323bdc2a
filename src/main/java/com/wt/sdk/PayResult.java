package com.wt.sdk;

/**
 * The result of a payment, handed to IWTSDKListener.onPayResult.
 */
public class PayResult {
}
