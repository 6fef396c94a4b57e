package com.belrevex.access.open.fastaccess.channel;

/**
 * Values the core hands over at init that other parts may read.
 */
public class GlobalConfig {
    /**
     * UI type from the core's InitInfo, set when init succeeds.
     */
    public static int uiType;
}
