/*
 * Uses one shared Gson to turn JSON text into beans: fromJson maps a whole document to one class,
 * fromJsonArray maps each element of the array under a named key of a top-level object. Both catch
 * every exception, print it and return a fallback instead of throwing.
 */
package com.lanreren.weitongnian.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParser {
    private static Gson gson = new Gson();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static  <T> T fromJson(String json, Class<T> classType) {
        // Stays null if parsing fails, so callers get null rather than an exception.
        T instance = null;
        try {
            instance = gson.fromJson(json, classType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    @SuppressWarnings({"unchecked" })
    public static <T> List<T> fromJsonArray(String json,Class<T> beanClass, String attributeName) {
        // Returned even on failure; an error midway leaves the elements parsed before it in the
        // list.
        List<T> list = new ArrayList<T>();
        try {
            JsonElement root = new com.google.gson.JsonParser().parse(json);
            // A non-object root makes jsonObj null, and a missing key makes jsonArray null; either
            // way the next step throws and the catch returns the list still empty.
            JsonObject jsonObj = root.isJsonObject() ? root.getAsJsonObject() : null;
            JsonArray jsonArray = jsonObj.getAsJsonArray(attributeName);
            for (JsonElement jsonElement : jsonArray) {
            	list.add(gson.fromJson(jsonElement,beanClass));
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return list;
    }
}
