/*
 * Parses JSON object text with fastjson and returns it as a Map, since fastjson's JSONObject
 * implements Map.
 */
package com.quabenix.andr.comm;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JSONUtils {
	/**
	 * json对象转成Map，嵌套的对象和数组保留为fastjson的JSONObject/JSONArray
	 */
	public static Map<String, Object> json2Map(String json) {
		return JSON.parseObject(json);
	}
}
