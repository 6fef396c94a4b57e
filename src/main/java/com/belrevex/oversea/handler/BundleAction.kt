/*
 * Lets implementers expose a possibly null Bundle and read strings from it, returning null when no
 * Bundle exists.
 */
package com.belrevex.oversea.handler

import android.os.Bundle

/**
 * desc   : Bundle 存取接口
 */
interface BundleAction {

    fun getBundle(): Bundle?

    /**
     * 获取 String
     */
    fun getString(name: String): String? {
        val bundle = getBundle()
        return if (bundle == null) {
            null
        } else bundle.getString(name)

    }
}
