/*
 * Signs a user in with Facebook and passes the result to the account server as either a channel
 * login or a channel bind. login records the BindType and calls init, which first asks the SDK for
 * an earlier login and otherwise opens the read-permission login screen, whose result reaches the
 * registered callback only when the host activity forwards onActivityResult. Both success paths
 * store the token and user id in the object's fields, read name and email with an async Graph
 * request, then call bindOrLogin. Cancellation and errors go to LoginFailure instead.
 */
package com.belrevex.oversea.login.facebook

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dalverix.platform.library.AccessUserMgr
import com.dalverix.platform.library.model.AccountType
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoginStatusCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.model.BindType

/**
 * desc   : facebook登录
 */
object Fblogin {


    /**
     * Created anew by each init and null until the first login, so onActivityResult does nothing
     * before then.
     */
    private var mCallbackManager: CallbackManager? = null

    /**
     * Token, id, name and email hold the literal text "null" until a login fills them, and each
     * successful flow overwrites them.
     */
    private var token = "null"
    private var userId = "null"
    private var mFbName = "null"
    private var mEmail = "null"
    /**
     * Set by login and read by bindOrLogin: BINDACCOUNT leads to a bind, any other value to a
     * plain channel login.
     */
    private var loginType: BindType? = null


    /**
     * 获取FB用户名和邮箱
     */
    private fun getFbUserNameAndEmail(accessToken: AccessToken, onDone: () -> Unit) {
        // A failed request leaves them empty, not with an earlier user's profile.
        mFbName = ""
        mEmail = ""

        //配置图表请求的参数 例如：{"fields","email"},{"fields","name"}
        val bundle = Bundle()
        //获取自己想要个人信息，例如：email、name
        bundle.putString("fields", "name,email")
        //封装图表请求需要的信息：access token、参数、回调
        val graphRequest = GraphRequest.newMeRequest(accessToken) { obj, _ ->
            LogUtils.i("obj:$obj")
            //通过jsonObject来获取数据，注意：前面参数的获取是什么，下面获取对应的就是什么
            obj?.apply {
                // optString yields an empty string for a missing key, so a user without an email
                // leaves mEmail empty and bindOrLogin omits it.
                mFbName = optString("name")
                mEmail = optString("email")

                LogUtils.i("fbName:$mFbName, email:$mEmail")
            }
            // Runs whether or not a JSON object came back, so the server call still happens, with
            // an empty profile map if the request failed.
            onDone()
        }
        graphRequest.parameters = bundle
        // Returns at once; name and email are stored when the response callback runs, which then
        // calls onDone.
        graphRequest.executeAsync()
    }


    /**
     * Sends the token to the server once the profile is read: binding with the profile map, plain
     * login with only id and token.
     */
    private fun bindOrLogin() {
        //用户账号信息，userName && email
        val userBaseInfo = HashMap<String, String>()
        // Empty values are left out, so the map may hold zero, one or both keys.
        if (!TextUtils.isEmpty(mFbName)) {
            userBaseInfo["nickName"] = mFbName
        }
        if (!TextUtils.isEmpty(mEmail)) {
            userBaseInfo["email"] = mEmail
        }
        if (loginType == BindType.BINDACCOUNT) {
            //绑定FB，连接服务器验证
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                AccessUserMgr.userInstance().BindChannel(AccountType.FACEBOOK, userId, token, userBaseInfo)
            }
        } else {
            //FB登录，连接服务器验证
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                AccessUserMgr.userInstance().ChannelLogin(AccountType.FACEBOOK, userId, token)
            }
        }
    }

    /**
     * 恢复登录状态并获取用户数据
     */
    private fun init(context: Context) {
        FacebookSdk.sdkInitialize(context)
        // Checks for an earlier Facebook login before showing any UI; a token found here skips the
        // login screen.
        LoginManager.getInstance()
            .retrieveLoginStatus(context, object : LoginStatusCallback {
                override fun onCompleted(accessToken: AccessToken) {
                    // User was previously logged in, can log them in directly here.
                    LogUtils.i("facebook retrieveLoginStatus loginSuccess:$accessToken")
                    token = accessToken.token
                    userId = accessToken.userId

                    //异步获取FB用户名和邮箱
                    getFbUserNameAndEmail(accessToken, ::bindOrLogin)
                }

                override fun onFailure() {
                    // No access token could be retrieved for the user
                    LogUtils.i("facebook retrieveLoginStatus login onFailure")

                    //获取用户开通的服务权限
                    val permission = ArrayList<String>()
                    permission.add("public_profile")
                    permission.add("email")
                    LogUtils.i("start facebook loginWithReadPermissions")

                    // init is only reached from login, which passes an Activity, so this cast
                    // holds; the result comes back through onActivityResult.
                    LoginManager.getInstance().logInWithReadPermissions(context as Activity, permission)
                }

                override fun onError(exception: Exception) {
                    // An error occurred
                    val error = exception.message
                    LogUtils.i("facebook login error:$error")

                    // Failures are reported to the account manager tagged "facebook", and no bind
                    // or login call follows.
                    AccessUserMgr.userInstance().LoginFailure("facebook", "login error:$error")
                }
            })

        mCallbackManager = CallbackManager.Factory.create()

        // Receives results of the login screen opened in onFailure, once the host forwards them to
        // onActivityResult.
        LoginManager.getInstance()
            .registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    LogUtils.i("facebook login ${result.accessToken}")
                    token = result.accessToken.token
                    userId = result.accessToken.userId

                    //异步获取FB用户名和邮箱
                    getFbUserNameAndEmail(result.accessToken, ::bindOrLogin)
                }

                override fun onCancel() {
                    LogUtils.i("取消登录,需要添加登录回调")
                    AccessUserMgr.userInstance().LoginFailure("facebook", "facebook login cancel")
                }

                override fun onError(error: FacebookException) {
                    LogUtils.i("登录错误 error:" + error.stackTraceToString())
                    val err = error.message
                    AccessUserMgr.userInstance().LoginFailure("facebook", "facebook login error $err")
                }
            })


    }


    fun login(activity: Activity, type: BindType) {
        // Stored before init so that whichever callback path runs later sees the type requested
        // here.
        loginType = type
        init(activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (mCallbackManager != null) {
            mCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

}
