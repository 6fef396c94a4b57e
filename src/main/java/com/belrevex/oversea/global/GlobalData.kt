package com.belrevex.oversea.global

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide values shared between the channel and the modules, keyed by GlobalType. A null
 * value removes the key.
 */
class GlobalData private constructor() {

    companion object {
        @Volatile
        private var instance: GlobalData? = null

        @JvmStatic
        fun getInstance(): GlobalData {
            return instance ?: synchronized(this) {
                instance ?: GlobalData().apply { instance = this }
            }
        }
    }

    private val general = ConcurrentHashMap<String, String>()

    fun putGeneral(key: String, value: String?) {
        if (value == null) {
            general.remove(key)
        } else {
            general[key] = value
        }
    }
}
