/*
 * Contract for the in-app support SDK wrapper: it initializes with credentials, then shows the
 * support screen and keeps the user's info and language in sync.
 */
package com.belrevex.oversea.api

import android.content.Context

interface IAihelp {
    //初始化
    fun init(context: Context,appId:String, appKey:String, domain:String): Unit

    //显示sdk问答界面
    fun showAihelp(userId:String): Unit

    //更新用户信息
    fun updateUserInfo(map: Map<String, String>, importCrm: Boolean): Unit

    //重置用户信息
    fun resetUserInfo(): Unit

    //更新语言(语言名称大小写）
    fun updateSdkLanguage(language:String): Unit


}
