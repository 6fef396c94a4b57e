/*
 * Data-report callbacks taking a string map or a NotifyData; both default to no-ops, so
 * implementers override either.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.Map;

public interface CoreDataNotify {

    /**
     * 上报数据
     * @param map
     */
    default void ReportData(Map<String, String> map) {}

    default void ReportData(NotifyData data) {}

}
