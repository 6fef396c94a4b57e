package com.dalverix.platform.library;

/**
 * Base of the Access*Mgr managers. Its static block loads the native core library, so the library
 * is in place before any manager touches a service/*Native class (a superclass is initialized
 * before its subclass).
 */
public class BaseManager {

    static {
        System.loadLibrary("dalverixcore");
    }

    protected BaseManager() {
    }
}
