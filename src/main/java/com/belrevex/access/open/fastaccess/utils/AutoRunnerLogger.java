package com.belrevex.access.open.fastaccess.utils;

import com.alibaba.fastjson.JSON;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's auto-run data logger: keeps and logs every Access report it is given.
 */
public class AutoRunnerLogger {
    private static final AutoRunnerLogger INSTANCE = new AutoRunnerLogger();
    private final List<NotifyData> mAutoData = Collections.synchronizedList(new ArrayList<>());

    private AutoRunnerLogger() {
    }

    public static AutoRunnerLogger getInstance() {
        return INSTANCE;
    }

    public void registerAutoData(NotifyData notifyData) {
        Logger.data("AutoRunner", JSON.toJSONString(notifyData));
        mAutoData.add(notifyData);
    }

    public List<NotifyData> getAutoData() {
        synchronized (mAutoData) {
            return new ArrayList<>(mAutoData);
        }
    }
}
