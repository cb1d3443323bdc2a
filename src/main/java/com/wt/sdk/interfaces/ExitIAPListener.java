package com.wt.sdk.interfaces;

/**
 * The listener that SDKSDK.exit takes.
 */
public interface ExitIAPListener {
}
