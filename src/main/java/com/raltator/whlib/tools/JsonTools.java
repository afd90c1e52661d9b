package com.raltator.whlib.tools;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 设置json数据
 */
public class JsonTools {

    /**
     * 将约定好的对象转成Json格式的String
     * @param obj content
     * @return String
     */
    public static String objToJsonString(Object obj) {
        String jsonString = "";
        if (obj != null) {
            StringBuilder sb = new StringBuilder();
            // Only fields declared on the class itself are written, not inherited ones, in
            // whatever order reflection gives.
            Field[] fields = obj.getClass().getDeclaredFields();
            try {
                sb.append("{");
                boolean isFirst = true;
                for (Field field : fields) {
                    field.setAccessible(true);
                    if (!isFirst) {
                        sb.append(",");
                    } else {
                        isFirst = false;
                    }
                    sb.append("\"");
                    sb.append(field.getName());
                    sb.append("\"");
                    sb.append(":");
                    // Fields whose type is in a com.raltator package are written as nested
                    // objects; a null one comes out as null.
                    if (field.getType().getName().startsWith("com.raltator")) {
                        sb.append(field.get(obj) == null ? "null" : objToJsonString(field.get(obj)));
                    } else {
                        // All other values are written as quoted, escaped toString() text, so
                        // numbers become strings and a null becomes "".
                        sb.append(JSONObject.quote(field.get(obj) == null ? "" : String.valueOf(field.get(obj))));
                    }
                }
                sb.append("}");
                jsonString = sb.toString();

            } catch (Exception e) {
                throw new RuntimeException("cause:" + e.toString());
            }
        }
        return jsonString;
    }
}
