/*
 * Runs one form POST to the game server off the UI thread. A subclass supplies the path and the
 * fields; doInBackground encodes and sends them and reads the answer; onPostExecute hands that
 * text to the listener. Every IOException becomes the UNREACHABLE text, so the listener always
 * gets one JSON answer.
 */
package com.wt.sdk.net;

import android.os.AsyncTask;
import android.util.Log;

import com.wt.sdk.WTSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the game server, whose address is the WT_ServerUrl setting, and hands the
 * server's JSON answer to the listener on the UI thread.
 */
abstract class GameServerTask extends AsyncTask<Void, Void, String> {

	private static final String TAG = "WTSDK";
	private static final String SERVER_URL = "WT_ServerUrl";
	/** What is handed on when the server can't be reached: a state that is not 1 is a failure. */
	private static final String UNREACHABLE = "{\"state\":0}";
	/**
	 * Milliseconds, applied separately to connecting and to reading.
	 */
	private static final int TIMEOUT = 15000;

	private final String path;
	private final Map<String, String> form;
	/**
	 * Must be set before execute, since each step is handed straight to it.
	 */
	private OnTaskStatusListener<String> listener;

	GameServerTask(String path, Map<String, String> form) {
		this.path = path;
		this.form = form;
	}

	public void setOnTaskStatusListener(OnTaskStatusListener<String> listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... progress) {
		listener.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(Void... none) {
		try {
			StringBuilder body = new StringBuilder();
			// Fields go out in the map's iteration order, joined by &. A userinfo of 1*+*u1*+*t1
			// is sent as userinfo=1*%2B*u1*%2B*t1, because URLEncoder keeps * and encodes +.
			for (Map.Entry<String, String> field : form.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
			}
			URL url = new URL(WTSDK.getInstance().getSDKParams().getString(SERVER_URL) + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
				// getInputStream throws IOException for an HTTP error status, so such answers also
				// end in UNREACHABLE.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder answer = new StringBuilder();
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					answer.append(line);
				}
				reader.close();
				return answer.toString();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "game server " + path + " unreachable", e);
			return UNREACHABLE;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.onPostExecute(result);
	}
}
