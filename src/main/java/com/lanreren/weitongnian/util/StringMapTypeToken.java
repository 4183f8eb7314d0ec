/*
 * Gson type token that keeps the Map<String, String> generic type for deserialization.
 */
package com.lanreren.weitongnian.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends
		TypeToken<Map<String, String>> {
}
