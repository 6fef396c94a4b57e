package com.belrevex.access.open.fastaccess.data;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.Map;

/**
 * The SDK's other data sender: no outside data SDK is in this build, so it logs each game data
 * event ("action" plus its JSON map).
 */
public class FzDataInfo {
    private static final FzDataInfo INSTANCE = new FzDataInfo();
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
        Logger.data("FzData", (mInited ? "" : "(not inited) ") + action + " " + JSON.toJSONString(map));
    }
}
