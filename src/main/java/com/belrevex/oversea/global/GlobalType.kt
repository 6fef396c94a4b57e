/*
 * Holds the two key strings, so every reader and writer of GlobalData uses the same text.
 */
package com.belrevex.oversea.global

/**
 * desc   : GlobalData 的键
 */
object GlobalType {
    const val BELREVEX_ACCESS_UDID = "belrevex_access_udid"
    const val BELREVEX_ACCESS_UID = "belrevex_access_uid"
}
