/*
 * Wraps the AIHelp support SDK behind IAihelp. init passes the app id, key and domain to
 * AIHelpSupport, and the SDK's initialized callback sets isInit. Every other method checks isInit
 * first. While isInit is false, a call only writes a log line and is dropped, so init must run and
 * its callback must fire before the screen can be shown, user info updated or reset, or the
 * language changed. Dropped calls are not queued or retried.
 */
package com.belrevex.oversea.aihelp

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.belrevex.access.log.LogUtils
import com.belrevex.oversea.api.IAihelp
import net.aihelp.config.ConversationConfig
import net.aihelp.config.OperationConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.PublishCountryOrRegion
import net.aihelp.init.AIHelpSupport

class AihelpUtil : IAihelp {
    private val TAG = "aihelp---"

    private var USER_FROM_MAINLAND_CHINA=false
    /**
     * Set to true only inside the SDK's initialized callback in init, and never set back to false
     * here.
     */
    private var isInit=false

    override fun init(context: Context,appId:String, appKey:String, domain:String) {
        // If any argument is empty, init returns before the SDK is touched, so isInit stays false
        // and every later call is only logged.
        if(TextUtils.isEmpty(appId)||TextUtils.isEmpty(appKey)||TextUtils.isEmpty(domain)){
            // The key is logged as *** when present, while the id and domain are logged as given.
            LogUtils.i(TAG, "start aihelp init params aihelpAppId:${appId},aihelpAppKey:${if (TextUtils.isEmpty(appKey)) "" else "***"},aihelpDomain:${domain}")
            return
        }
        if (USER_FROM_MAINLAND_CHINA) {
            AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.CN)
        }
        AIHelpSupport.init(context, appKey, domain, appId)
        // The callback is registered after AIHelpSupport.init; the other methods work only once
        // the SDK reports completion through it.
        AIHelpSupport.setOnAIHelpInitializedCallback {
            LogUtils.i(TAG, "aihelp init success")
            isInit=true
        }
    }

    override fun showAihelp(userId:String){
        if(isInit) {
            // Opens the SDK's operation screen with a default OperationConfig and
            // ConversationConfig.
            AIHelpSupport.showOperation(
                OperationConfig.Builder().build(
                    0,
                    "",
                    ConversationConfig.Builder()
                        .build()
                )
            )
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    override fun updateUserInfo(map: Map<String, String>, importCrm: Boolean){
        if(isInit) {
            val builder = UserConfig.Builder()
            val uid = map["uid"]
            // Each known key (uid, roleName, serverId, vip) is copied into the builder only when
            // its value is present and non-empty.
            if (!TextUtils.isEmpty(uid)) {
                builder.setUserId(uid)
            }
            val uname = map["roleName"]
            if (!TextUtils.isEmpty(uname)) {
                builder.setUserName(uname)
            }
            val serverId = map["serverId"]
            if (!TextUtils.isEmpty(serverId)) {
                builder.setServerId(serverId)
            }
            val tag = map["vip"]
            if (!TextUtils.isEmpty(tag)) {
                builder.setUserTags(tag)
            }
            // The whole map is serialized as custom data, including empty values and keys already
            // copied above. For example, {uid=42, roleName=""} sets user id 42, leaves the name
            // unset and sends both pairs as custom data.
            val extInfo = JSON.toJSON(map)
            if (!TextUtils.isEmpty(extInfo.toString())) {
                builder.setCustomData(extInfo.toString())
            }
            // importCrm is passed to setSyncCrmInfo unchanged.
            builder.setSyncCrmInfo(importCrm)
            val userConfig = builder.build()
            LogUtils.i(TAG, "update UserInfo ${JSONObject.toJSON(userConfig)}")
            AIHelpSupport.updateUserInfo(userConfig)
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    override fun resetUserInfo(){
        if(isInit) {
            AIHelpSupport.resetUserInfo()
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

    override fun updateSdkLanguage(language: String) {
        if(isInit){
            AIHelpSupport.updateSDKLanguage(language)
        }else{
            LogUtils.i(TAG, "aihelp init failed!")
        }
    }

}
