package com.belrevex.oversea

import com.belrevex.oversea.listener.BindListener
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one bind listener per action. The screens that start a login or a bind set theirs here
 * and clear it (null) when they close; the channel reads it when the core answers.
 */
object GlobalCfg {

    enum class ActionType {
        /** 账号登录选择（NotifyBindAccountListener） */
        BIND_ACCOUNT_ID,

        /** 绑定结果（NotifyBindListener） */
        BIND
    }

    private val listeners = ConcurrentHashMap<ActionType, BindListener>()

    fun getListener(type: ActionType): BindListener? {
        return listeners[type]
    }

    fun setListener(type: ActionType, listener: BindListener?) {
        if (listener == null) {
            listeners.remove(type)
        } else {
            listeners[type] = listener
        }
    }
}
