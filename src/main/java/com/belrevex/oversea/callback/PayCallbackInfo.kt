/*
 * Callback for the three possible outcomes of a payment: success, failure with a reason, or
 * cancellation.
 */
package com.belrevex.oversea.callback

interface PayCallbackInfo {
    fun onSuccess()

    fun onFailed(reason: String)

    fun onCancel()
}
