/*
 * Names the kinds of app information, with Default at ordinal 0.
 */
package com.dalverix.platform.library.model;

public enum AppInfoType {
    Default,
    AppName,
    AppPhoneNumber,
    AppBundleId
}
