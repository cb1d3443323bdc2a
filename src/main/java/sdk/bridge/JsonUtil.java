/*
 * Static helpers that turn Lua's JSON text into a map, and a map back into JSON text.
 */
package sdk.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between the JSON text that Lua exchanges and maps.
 */
public class JsonUtil {

	private JsonUtil() {
	}

	/**
	 * Text that is no JSON object, such as the "null" of a Message without obj, gives an empty map.
	 */
	public static Map<String, Object> jsonToMap(String json) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Nested objects stay JSONObject and arrays stay JSONArray; they are not turned
				// into maps or lists.
				map.put(key, object.get(key));
			}
		} catch (JSONException e) {
			LogUtil.w("not a JSON object: " + json);
		}
		return map;
	}

	public static String maptoJsonString(Map<String, Object> map) {
		// A map holding gold=5 becomes the text {"gold":5}.
		return new JSONObject(map).toString();
	}
}
