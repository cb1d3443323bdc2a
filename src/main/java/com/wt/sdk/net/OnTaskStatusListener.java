/*
 * Receives GameServerTask's AsyncTask steps; onPostExecute gets the server's JSON answer or the
 * unreachable answer.
 */
package com.wt.sdk.net;

/**
 * Receives the steps of a task that talks to the game server, on the UI thread.
 */
public interface OnTaskStatusListener<T> {

	void onPreExecute();

	void onProgressUpdate(Void... progress);

	void onPostExecute(T result);
}
