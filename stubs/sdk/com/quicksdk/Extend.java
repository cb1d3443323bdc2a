/* Stand-in for the QuickSDK channel SDK (not the real library): the channel's type number. */
package com.quicksdk;

public class Extend {
	/** The type number of this stand-in channel. */
	public static final int CHANNEL_TYPE = 9;
	private static final Extend INSTANCE = new Extend();

	public static Extend getInstance() {
		return INSTANCE;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}
}
