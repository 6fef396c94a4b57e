/*
 * Callback a caller implements to hear that an account binding succeeded, with its description.
 */
package com.belrevex.oversea.listener

import androidx.annotation.Keep

@Keep
interface NotifyBindListener : BindListener {

    /**
     * 绑定成功回调
     */
    fun onBindSucc(bindDesc: String)


}
