/*
 * Fills JavaBeans from org.json objects by reflection. parse(JSONObject, Class) builds an instance
 * with the no-arg constructor and walks its fields by type: ArrayList fields become lists of
 * recursively parsed items, com.raltator types recurse into the nested object, and String or int
 * fields go through lenient getters that return empty or 0 instead of throwing.
 */
package com.raltator.whlib.data.parse;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从JSONObject转换JavaBean的工具类
 */
public class ParseComm {

	public static JSONArray getArray(JSONObject job, String key) {
		if (job == null || !job.has(key))
			return null;
		try {
			return job.getJSONArray(key);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the first generic argument: List<Item> gives "class com.raltator.x.Item", split on the
	 * space to load com.raltator.x.Item; a raw field fails the cast and returns null after a stack
	 * trace.
	 */
	public static Class<?> getCls(Field field) {
		try {
			ParameterizedType pt = (ParameterizedType) field.getGenericType();
			if (pt != null) {
				String typeName = String.valueOf(pt.getActualTypeArguments()[0]);
				if (typeName != null) {
					String[] strs = typeName.split(" ");
					return Class.forName(strs[1]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing key, a null job, or a value getInt rejects each read as 0.
	 */
	public static int getInt(JSONObject job, String key) {
		if (job == null || !job.has(key))
			return 0;
		try {
			return job.getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}

	public static JSONObject getJSONObject(JSONObject job, String key) {
		if (job == null || !job.has(key))
			return null;
		try {
			return job.getJSONObject(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static String getString(JSONObject job, String key) {
		if (job == null || !job.has(key))
			return "";
		try {
			String value = job.getString(key);
			// A value whose text is null becomes empty, so JSON null and a missing key read the
			// same.
			return "null".equals(value) ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isArray(String typeName) {
		return "java.util.ArrayList".equals(typeName);
	}

	public static boolean isLocalType(String typeName) {
		return typeName != null && typeName.startsWith("com.raltator");
	}

	/**
	 * 解析
	 * 
	 * @param jobTotal
	 */
	public static Object parse(JSONObject jobTotal, Class<?> aClass) throws IllegalAccessException, InstantiationException, JSONException {
		if (jobTotal == null || aClass == null)
			return null;
		Object obj = aClass.newInstance();
		Field[] fields = aClass.getDeclaredFields();
		// getFields adds inherited public fields; non-public superclass fields appear in neither
		// array and stay unset, and public fields of aClass itself are visited twice, the second
		// pass overwriting the first.
		Field[] publicFields = aClass.getFields();
		parse(publicFields, jobTotal, obj);
		parse(fields, jobTotal, obj);

		return obj;
	}

	/**
	 * 解析Field
	 * 
	 * @param fields
	 * @param job
	 * @param obj
	 */
	public static void parse(Field[] fields, JSONObject job, Object obj) throws IllegalAccessException, InstantiationException, JSONException {
		if (fields != null) {
			for (int i = 0; i < fields.length; i++) {
				String typeName = fields[i].getType().getName();
				if (isArray(typeName)) {
					JSONArray array = getArray(job, fields[i].getName());
					if (array != null) {
						Class<?> itemClass = getCls(fields[i]);
						List<Object> list = new ArrayList<Object>();
						for (int k = 0; k < array.length(); k++) {
							Object item = itemClass.newInstance();
							// Items use only their declared fields, so inherited public fields of
							// an item class are not filled, unlike the top-level pass.
							Field[] itemFields = itemClass.getDeclaredFields();
							parse(itemFields, array.getJSONObject(k), item);
							list.add(item);
						}
						fields[i].setAccessible(true);
						fields[i].set(obj, list);
					}
				} else if (isLocalType(typeName)) {
					fields[i].setAccessible(true);
					// A missing or non-object key gives null, which parse returns unchanged, so
					// the field is set to null.
					fields[i].set(obj, parse(getJSONObject(job, fields[i].getName()), fields[i].getType()));
				} else {
					setFieldValue(obj, fields[i], job);
				}
			}
		}
	}

	public static void setFieldValue(Object obj, Field field, JSONObject job) throws IllegalAccessException {
		if (field == null || obj == null || job == null)
			return;
		Class<?> type = field.getType();
		field.setAccessible(true);
		String name = field.getName();
		if (type == String.class) {
			field.set(obj, getString(job, name));
		} else if (type == int.class || type == Integer.class) {
			field.set(obj, getInt(job, name));
		}
	}

}
