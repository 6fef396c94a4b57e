/*
 * Contract for deep link registration; results come back through DeepLinksListener as a code and
 * message.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IFacebooklinks {

    //注册回调
    fun registerLinks(context: Context, listener: DeepLinksListener): Unit

    interface DeepLinksListener {
        fun callback(code:Int, msg:String):Unit
    }

}
