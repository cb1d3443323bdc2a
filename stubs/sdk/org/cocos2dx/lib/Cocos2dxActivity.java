/* Stand-in for the Cocos2d-x engine (not the real library): there is no GL thread, so GL work runs on the UI thread. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	/**
	 * Cocos2d-x instead queues this on its GL surface view.
	 */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
