/*
 * Wraps fastjson's object and array parsing so that any exception during parsing comes back as
 * null, leaving each caller to check for null.
 */
package com.belvaren.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson parsing that answers null for input it cannot parse.
 */
public class FjsonUtil {
	public static JSONObject parseObject(String text) {
		try {
			return JSON.parseObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		try {
			return JSON.parseObject(text, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray parseArray(String text) {
		try {
			return JSON.parseArray(text);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * On a malformed array, or fields that do not fit clazz, the result is null, not a partial
	 * list.
	 */
	public static <T> List<T> parseArray(String text, Class<T> clazz) {
		try {
			return JSON.parseArray(text, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
