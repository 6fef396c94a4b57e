package com.belrevex.access.open.fastaccess.utils;

import com.alibaba.fastjson.JSON;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

/**
 * The SDK's auto-run data logger: logs every Access report it is given.
 */
public class AutoRunnerLogger {
    private static final AutoRunnerLogger INSTANCE = new AutoRunnerLogger();

    private AutoRunnerLogger() {
    }

    public static AutoRunnerLogger getInstance() {
        return INSTANCE;
    }

    public void registerAutoData(NotifyData notifyData) {
        Logger.data("AutoRunner", JSON.toJSONString(notifyData));
    }
}
