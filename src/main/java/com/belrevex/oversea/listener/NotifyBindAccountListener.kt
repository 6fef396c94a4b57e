package com.belrevex.oversea.listener

import com.belrevex.oversea.model.BindAccountType

/**
 * Extends the BindListener marker so it can be held as that type.
 */
interface NotifyBindAccountListener:BindListener {

    /**
     * 绑定回调
     * @param type BindAccountType 绑定类型数据
     */
    fun onNotifyBindAccount(type: BindAccountType)


}
