package com.belrevex.access.open.fastaccess.data;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's other data sender: no outside data SDK is in this build, so it keeps and
 * logs each game data event ("action" plus its JSON map).
 */
public class FzDataInfo {
    private static final FzDataInfo INSTANCE = new FzDataInfo();
    private final List<String> mSentData = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean mInited;

    private FzDataInfo() {
    }

    public static FzDataInfo getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mInited = true;
        Logger.i("FzDataInfo init");
    }

    public void sendData(Activity activity, String action, Map<String, Object> map) {
        String data = action + " " + JSON.toJSONString(map);
        Logger.data("FzData", (mInited ? "" : "(not inited) ") + data);
        mSentData.add(data);
    }

    public List<String> getSentData() {
        synchronized (mSentData) {
            return new ArrayList<>(mSentData);
        }
    }
}
