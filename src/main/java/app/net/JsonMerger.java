/*
 * Builds a new JSON object holding the keys of two inputs, either of which may be null. When both
 * share a key, the second input's value wins because it is copied last.
 */
package app.net;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class JsonMerger {
    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject source : new JSONObject[]{first, second}) {
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logError("JsonMerger", e.toString());
        }
        return merged;
    }
}
