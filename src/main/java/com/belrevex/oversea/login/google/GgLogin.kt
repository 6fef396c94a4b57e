/*
 * Starts Google Sign-In from an activity and turns the returned account into a channel login or an
 * account bind on AccessUserMgr. login stores the requested BindType in object-level state, signs
 * out first when switching accounts, and launches the sign-in intent. The host activity must
 * forward its results to onActivityResult, which matches the request code and hands the task to
 * handleSignInResult. On success the id, token and optional email and name go to a background
 * executor; on failure the status is reported through LoginFailure.
 */
package com.belrevex.oversea.login.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalverix.platform.library.AccessUserMgr
import com.dalverix.platform.library.model.AccountType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.belrevex.access.log.LogUtils
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import com.belrevex.oversea.model.BindType

object GgLogin {

    /**
     * Ties the launched sign-in intent to its result; onActivityResult ignores results carrying
     * any other request code.
     */
    private const val RC_SIGN_IN = 1000
    /**
     * Kept between login and the result callback; only BINDACCOUNT selects binding, and any other
     * value, including null, leads to ChannelLogin.
     */
    private var loginType: BindType? = null

    fun login(activity: Activity, googleClientId: String, type: BindType) {
        loginType = type
        // The sign-out is started but not awaited before the new sign-in intent is launched.
        if (type == BindType.SWITCHACCOUNT) {
            logout(activity)
        }
        // requestIdToken with the client id makes the returned account carry the ID token that is
        // forwarded as the credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(googleClientId)
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(activity, gso)
        val signInIntent = googleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Passing ApiException's class makes a failed sign-in task rethrow as ApiException,
            // which the catch below turns into LoginFailure.
            val account = completedTask.getResult(ApiException::class.java)
            val accountId = account.id
            val idToken = account.idToken
            val userEmail = account.email
            val displayName = account.displayName
            LogUtils.i("google login Success.\naccountId：$accountId\nemail:$userEmail\nnikename:$displayName")
            // A null or empty email or name is left out, so extras may be empty; only the bind
            // path sends extras at all.
            val extras = hashMapOf<String, String>().apply {
                if (userEmail.isNullOrEmpty().not()) {
                    put("email", userEmail!!)
                }
                if (displayName.isNullOrEmpty().not()) {
                    put("nikeName", displayName!!)
                }
            }
            if (loginType == BindType.BINDACCOUNT) {
                // The user-manager calls run on the cached pool, not on the thread that delivered
                // the activity result.
                ThreadPoolManager.CACHED_EXECUTOR.execute {
                    AccessUserMgr.userInstance().BindChannel(AccountType.GOOGLE, accountId, idToken, extras)
                }
            } else {
                ThreadPoolManager.CACHED_EXECUTOR.execute {
                    AccessUserMgr.userInstance().ChannelLogin(AccountType.GOOGLE, accountId, idToken)
                }
            }
        } catch (e: ApiException) {
            val signInResultContent: String = ("google login failed. signInResult:" + e.message
                    + " statuCode:"
                    + e.statusCode)
            LogUtils.i(signInResultContent)
            // Unlike the success calls, LoginFailure runs on the calling thread.
            AccessUserMgr.userInstance().LoginFailure("google", signInResultContent)
        }
    }

    fun logout(context: Context) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(context, gso)
        googleSignInClient.signOut().addOnCompleteListener {
            LogUtils.i("google logout success!")
        }
    }
}
