/*
 * Passes config calls on to Core, where the context, static config, init and notifies become
 * state. configMode and registerPlugin are only recorded, and the isDebug overload initialises
 * like the two-argument one.
 */
package host.core;

import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CorePluginNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;
import com.dalverix.platform.library.service.ConfigNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of ConfigNative: a Robolectric shadow (named in
 * robolectric.properties) forwarding to host.core.Core.
 */
@Implements(ConfigNative.class)
public class ShadowConfigNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void configMode(int modeFlag) {
        Core.record("configMode " + modeFlag);
    }

    @Implementation
    protected static void configContext(Object context) {
        Core.configContext(context);
    }

    @Implementation
    protected static void initCore(String gameId, String channelId) {
        Core.initCore(gameId, channelId);
    }

    @Implementation
    protected static void initCore(String gameId, String channelId, boolean isDebug) {
        Core.initCore(gameId, channelId);
    }

    @Implementation
    protected static void executeAction(String value) {
        Core.executeAction(value);
    }

    @Implementation
    protected static void registerPay(CorePayNotify notify) {
        Core.registerPay(notify);
    }

    @Implementation
    protected static void registerSystem(CoreSystemNotify notify) {
        Core.registerSystem(notify);
    }

    @Implementation
    protected static void registerPlugin(CorePluginNotify notify) {
        Core.record("registerPlugin");
    }

    @Implementation
    protected static void registerUI(CoreUINotify notify) {
        Core.registerUI(notify);
    }

    @Implementation
    protected static void registerUser(CoreUserNotify notify) {
        Core.registerUser(notify);
    }

    @Implementation
    protected static void registerData(CppDataNotify notify) {
        Core.registerData(notify);
    }
}
