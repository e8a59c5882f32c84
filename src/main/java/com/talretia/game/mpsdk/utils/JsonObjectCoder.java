/*
 * Parses a JSON object string into a HashMap of its top-level members, and gives back the caller's
 * default for text that is not a JSON object.
 */
package com.talretia.game.mpsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonObjectCoder {

    /**
     * 把JSON对象解码为其成员的Map
     *
     * @param json
     * @param defaultValue 不是JSON对象时的返回值
     * @return
     */
    public static Object decode(String json, Object defaultValue) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Map<String, Object> members = new HashMap<>();
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values keep their org.json types, so a nested object stays a JSONObject and an
                // array stays a JSONArray.
                members.put(key, jsonObject.get(key));
            }
            return members;
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
