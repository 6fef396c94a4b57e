/*
 * Map helper that strips entries whose value is null or the empty string, using
 * StringUtil.isNullOrEmpty.
 */
package com.dalverix.platform.library.util;

import com.dalverix.platform.library.model.DataType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

    public  Map<DataType, String> dataTypeMap(Map<String,String> value){
        return new HashMap<>();
    }

    public static <T> Map<T, String> filterEmpty(Map<T, String> map) {
        // Keys are collected first and removed afterwards because removing during entrySet
        // iteration would fail; the given map is changed in place and returned, e.g. {a:"",
        // b:null, c:"x"} becomes {c:"x"}.
        List<T> removeKeys=new ArrayList<>();
        for (Map.Entry<T, String> entry : map.entrySet()) {
            if (StringUtil.isNullOrEmpty(entry.getValue())) {
                removeKeys.add(entry.getKey());
            }
        }
        for (T key : removeKeys) {
            map.remove(key);
        }
        return map;
    }
}
