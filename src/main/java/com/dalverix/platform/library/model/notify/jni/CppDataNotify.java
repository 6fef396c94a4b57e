package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.AdType;

import java.util.Map;

/**
 * DataCallback is the only abstract method, so a lambda can implement this interface.
 */
public interface CppDataNotify {

    /**
     * 数据回调
     * @param jobType 任务类型
     * @param data 参数
     */
    void DataCallback(AdType jobType, Map<String,String> data);

}
