package com.dalverix.platform.library.util;

public class StringUtil {

    /**
     * 是否null或者空字符串
     * @param str 字符串
     * @return boolean
     */
    public static boolean isNullOrEmpty(String str) {
        // A whitespace-only string such as " " counts as non-empty.
        return str == null || "".equals(str);
    }
}
