/*
 * Closes Core's current dialog on finishDialog or cancelDialog; every other call here only lands
 * in Core's call record.
 */
package host.core;

import com.dalverix.platform.library.service.DynamicNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of DynamicNative: a Robolectric shadow (named in
 * robolectric.properties). Dialog answers go to host.core.Core; the rest is only recorded.
 */
@Implements(DynamicNative.class)
public class ShadowDynamicNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void SetAppInfo(int flag, String value) {
        Core.record("SetAppInfo " + flag + " " + value);
    }

    @Implementation
    protected static void SetDeviceInfo(int flag, String value) {
        Core.record("SetDeviceInfo " + flag + " " + value);
    }

    @Implementation
    protected static void SetAdDeviceInfo(int flag, String value) {
        Core.record("SetAdDeviceInfo " + flag + " " + value);
    }

    @Implementation
    protected static void configProxy(String ip, String port, String param) {
        Core.record("configProxy " + ip + " " + port + " " + param);
    }

    @Implementation
    protected static void proxyRequest(String url, String hosts) {
        Core.record("proxyRequest " + url + " " + hosts);
    }

    @Implementation
    protected static void finishDialog() {
        Core.finishDialog();
    }

    @Implementation
    protected static void cancelDialog() {
        Core.cancelDialog();
    }

    @Implementation
    protected static void setOutputLevel(int logLevel) {
        Core.record("setOutputLevel " + logLevel);
    }

    @Implementation
    protected static void gameInvoke(int data) {
        Core.record("gameInvoke " + data);
    }
}
