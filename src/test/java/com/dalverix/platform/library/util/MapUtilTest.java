/*
 * Checks that MapUtil.filterEmpty drops entries whose value is null or empty from the map it is
 * given and returns that same map.
 */
package com.dalverix.platform.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class MapUtilTest {
    @Test
    public void filterEmptyRemovesNullAndEmptyInPlace() {
        Map<String, String> map = new HashMap<>();
        map.put("roleId", "42");
        map.put("roleName", "");
        map.put("vip", null);
        // A value holding one space is not empty, so it stays.
        map.put("party", " ");
        // An empty key is kept; only values are tested.
        map.put("", "kept");
        // Same instance: filterEmpty edits the map in place instead of copying it.
        assertSame(map, MapUtil.filterEmpty(map));
        Map<String, String> expected = new HashMap<>();
        expected.put("roleId", "42");
        expected.put("party", " ");
        expected.put("", "kept");
        assertEquals(expected, map);
    }
}
