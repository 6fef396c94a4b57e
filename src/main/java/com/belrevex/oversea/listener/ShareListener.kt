/*
 * Reports how a share ended: success, failure with a message, or cancellation.
 */
package com.belrevex.oversea.listener

interface ShareListener {

    /**
     * 分享成功回调
     */
    fun onSuccess()

    /**
     * 分享异常回调
     */
    fun onFailed(msg:String)

    /**
     * 分享取消
     */
    fun onCancel()
}
