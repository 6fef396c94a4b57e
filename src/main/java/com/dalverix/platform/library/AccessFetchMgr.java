/*
 * Wraps ProviderNative's lookups behind one lazily created instance and maps each null answer to
 * an empty value: strings through orEmpty, lists by returning a new ArrayList. The native library
 * is loaded by BaseManager's static block, which runs before this class is first initialized by
 * fetchInstance.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.service.ProviderNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads config, server values and texts from ProviderNative. A miss answers "" or an empty list,
 * never null, because the values go into Kotlin non-null parameters.
 */
public class AccessFetchMgr extends BaseManager {
    private static AccessFetchMgr instance;

    private AccessFetchMgr() {
    }

    public static AccessFetchMgr fetchInstance() {
        if (instance == null) {
            instance = new AccessFetchMgr();
        }
        return instance;
    }

    public String LocalConfigVal(String key) {
        return orEmpty(ProviderNative.localConfigVal(key));
    }

    public String ServerDynamicVal(String key) {
        return orEmpty(ProviderNative.serverDynamicVal(key));
    }

    public List<String> AuthType() {
        List<String> list = ProviderNative.authType();
        // A miss builds a fresh list on each call, so adding to it affects nothing a later call
        // sees; a non-null list from the core is returned as is.
        return list == null ? new ArrayList<>() : list;
    }

    public List<ChildAccount> AccountChildren() {
        List<ChildAccount> list = ProviderNative.accountChildren();
        return list == null ? new ArrayList<>() : list;
    }

    public String LocalizationDes(String key) {
        return orEmpty(ProviderNative.requestLocalizationDes(key));
    }

    public String BindingDescription() {
        return orEmpty(ProviderNative.bindingDescription());
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
