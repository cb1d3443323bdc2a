package com.wt.sdk.verify;

/**
 * The token of a verified login, handed to IWTSDKListener.onAuthResult.
 */
public class WToken {
}
