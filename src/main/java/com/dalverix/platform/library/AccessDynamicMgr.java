package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.ReportAdType;
import com.dalverix.platform.library.service.DynamicNative;

/**
 * Forwards app, device and dialog calls to DynamicNative. AppInfoType is sent by ordinal,
 * DynamicType, ReportAdType and MethodInvoke by their codes.
 */
public class AccessDynamicMgr extends BaseManager {
    private static AccessDynamicMgr instance;

    private AccessDynamicMgr() {
    }

    public static AccessDynamicMgr dynamicInstance() {
        if (instance == null) {
            instance = new AccessDynamicMgr();
        }
        return instance;
    }

    public void UpdateAppInfo(AppInfoType appInfoType, String value) {
        DynamicNative.SetAppInfo(appInfoType.ordinal(), value);
    }

    public void UpdateDeviceInfo(DynamicType dynamicType, String value) {
        DynamicNative.SetDeviceInfo(dynamicType.getType(), value);
    }

    public void UpdateAdData(ReportAdType reportAdType, String value) {
        DynamicNative.SetAdDeviceInfo(reportAdType.getType(), value);
    }

    public void FinishDialog() {
        DynamicNative.finishDialog();
    }

    public void CancelDialog() {
        DynamicNative.cancelDialog();
    }

    public void GameInvoke(MethodInvoke methodInvoke) {
        DynamicNative.gameInvoke(methodInvoke.getType());
    }

    /**
     * Callers pass (host, ip), as setRpc(host, ip); the ip is the url, the host the hosts value.
     */
    public void ProxyRequest(String host, String ip) {
        DynamicNative.proxyRequest(ip, host);
    }

    /**
     * Callers pass (host, ip, port), as setProxy(0, host, ip, port) does; StartSocket takes the
     * same values.
     */
    public void ConfigProxy(String host, String ip, String port) {
        DynamicNative.configProxy(ip, port, host);
    }

    public void SetOutputLevel(int level) {
        DynamicNative.setOutputLevel(level);
    }
}
