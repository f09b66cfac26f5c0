/*
 * Converts objects between types by round-tripping them through fastjson text, and parses JSON
 * text into a map.
 */
package app.json;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {

    /**
     * 通过JSON序列化把对象转换为指定类型，失败时返回null
     *
     * @param object：源对象
     * @param objClass：目标类型
     */
    public static <T> T convert(Object object, Class objClass) {
        try {
            String contentStr = JSON.toJSONString(object);
            T t = (T) JSON.parseObject(contentStr, objClass);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String,String> parseMap(String json){
        // The cast does not check value types, so numbers or nested objects in the JSON stay as
        // their parsed types inside the map.
        Map<String,String> map = (Map<String,String>) JSON.parse(json);
        return map;
    }
}
