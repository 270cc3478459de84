package data.store;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A map of strings that is read from and written as the text of a JSON object.
 */
public class KeyValueMap {
    public HashMap<String, String> map = new HashMap<>();

    public KeyValueMap() {
    }

    public KeyValueMap(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns numbers and booleans into their text, so every value held is a
            // string.
            map.put(key, json.getString(key));
        }
    }

    /**
     * Returns null for a key that isn't there.
     */
    public String get(String key) {
        return map.get(key);
    }

    public void put(String key, String value) {
        map.put(key, value);
    }

    @Override
    public String toString() {
        // Key order in the output follows the HashMap, not the order in which the keys were read.
        return new JSONObject(map).toString();
    }
}
