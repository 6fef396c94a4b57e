/*
 * A singleton facade over the native layer. Each method hands its arguments straight to one
 * ConfigNative or NetworkNative call and returns nothing. The four Register overloads pick the
 * native registration call by the notify's type.
 */
package com.dalverix.platform.library;

import android.content.Context;

import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.NetworkNative;

/**
 * Forwards the core start, the context and the notify registrations to ConfigNative.
 */
public class AccessConfigMgr extends BaseManager {
    private static AccessConfigMgr instance;

    private AccessConfigMgr() {
    }

    public static AccessConfigMgr cfgInstance() {
        // The instance is built on the first call and the same one is returned afterwards.
        if (instance == null) {
            instance = new AccessConfigMgr();
        }
        return instance;
    }

    /**
     * Hands the app's static config (JSON text) to the core.
     */
    public void ExecuteAction(String staticConfig) {
        ConfigNative.executeAction(staticConfig);
    }

    public void InitCore(String gameId, String channelId) {
        ConfigNative.initCore(gameId, channelId);
    }

    public void SetContext(Context context) {
        ConfigNative.configContext(context);
    }

    public void Register(CoreUINotify notify) {
        ConfigNative.registerUI(notify);
    }

    public void Register(CoreSystemNotify notify) {
        ConfigNative.registerSystem(notify);
    }

    public void Register(CoreUserNotify notify) {
        ConfigNative.registerUser(notify);
    }

    public void Register(CorePayNotify notify) {
        ConfigNative.registerPay(notify);
    }

    /**
     * The socket start goes to NetworkNative rather than ConfigNative, and ip, port and host are
     * passed unchanged.
     */
    public void StartSocket(String ip, int port, String host) {
        NetworkNative.startSocket(ip, port, host);
    }
}
