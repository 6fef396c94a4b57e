/*
 * Signs a player in through Play Games Services and falls back to a plain TokenAuth whenever a
 * step fails. login checks Play services availability and the current authentication state. When
 * the player is authenticated, getPlayerInfo starts two async requests: a current-player lookup,
 * and a server-side auth code request guarded by a main-thread timeout. A pool thread waits on a
 * shared latch for both, then calls TokenAuthAdvance with the player id and code. All state sits
 * in object-level fields, so a new login replaces the latch, handler and runnable of the previous
 * one; onDestory cancels a pending timeout.
 */
package com.belrevex.oversea.login.pgs

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.dalverix.platform.library.AccessUserMgr
import com.alibaba.fastjson.JSON
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.games.GamesSignInClient
import com.google.android.gms.games.PlayGames
import com.google.android.gms.games.PlayGamesSdk
import com.belrevex.access.open.fastaccess.utils.Logger
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch

object GgPgsLogin {

    /**
     * Set by init, or lazily by login; if it is still null, no auth code request is made, and only
     * the timeout can release that latch slot.
     */
    private var gamesSignInClient: GamesSignInClient? = null

    private var mCountDownLatch: CountDownLatch? = null

    private var mPlayerId: String? = null
    private var mToken: String? = null
    private var mHandler: Handler? = null
    private var mRunnable: Runnable? = null

    /**
     * Lets the timeout runnable reach the object; once onDestory clears it, a runnable that still
     * fires does nothing.
     */
    private var weakThis: WeakReference<GgPgsLogin>? = WeakReference(this)

    fun init(activity: Activity) {
        Logger.i("pgs start init")
        PlayGamesSdk.initialize(activity)
        gamesSignInClient = PlayGames.getGamesSignInClient(activity)
    }

    fun login(activity: Activity, clientId: String) {
        try {
            Logger.i("start pgs login")
            val resultCode: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            if (resultCode != ConnectionResult.SUCCESS) {
                Logger.i("Please check your google play services! code: $resultCode")
                // Without Play services no PGS identity can be obtained, so login goes straight to
                // the fallback.
                tokenAuth()
                return
            }
            if (null == gamesSignInClient) {
                gamesSignInClient = PlayGames.getGamesSignInClient(activity)
            }
            Logger.i("start pgs login" + gamesSignInClient)
            gamesSignInClient?.isAuthenticated?.addOnCompleteListener { isAuthenticatedTask ->
                Logger.i("addOnCompleteListener result:" + JSON.toJSON(isAuthenticatedTask))
                // A failed check is treated the same as not authenticated rather than as an error.
                val isAuthenticated = isAuthenticatedTask.isSuccessful && isAuthenticatedTask.result.isAuthenticated
                if (isAuthenticated) {
                    getPlayerInfo(activity, clientId)
                } else {
                    Logger.i("isAuthenticated:$isAuthenticated")
                    tokenAuth()
                }
            }
        } catch (e: Exception) {
            tokenAuth()
            Logger.i("PGS Login Google Exception " + e.stackTrace)
        }
    }

    private fun getPlayerInfo(activity: Activity, clientId: String) {
        try {
            // Released by the player lookup and by the server auth code request (or its timeout)
            mCountDownLatch = CountDownLatch(2)
            // This login's own player id and auth code only; a failed lookup leaves no player id.
            mPlayerId = null
            mToken = null
            PlayGames.getPlayersClient(activity).currentPlayer.addOnCompleteListener { task ->
                val result = if (task.isSuccessful) task.result else null
                Logger.i("getGooglePlayer:" + result)
                mPlayerId = result?.playerId
                mCountDownLatch?.countDown()
            }
            requestServiceSideAccessWithTimeOut(clientId)
            ThreadPoolManager.CACHED_EXECUTOR.execute {
                // This await has no limit of its own; it relies on the player listener counting
                // down and on the auth code path counting down through success, failure, exception
                // or the delayed runnable.
                mCountDownLatch?.await()
                Logger.i("pgs login " + mPlayerId + " hasToken:" + !TextUtils.isEmpty(mToken))
                // Both values are required; for example, a timeout leaves mToken null, so this
                // login falls back to TokenAuth.
                if (!TextUtils.isEmpty(mPlayerId) && !TextUtils.isEmpty(mToken)) {
                    Logger.i("pgs login TokenAuthAdvance")
                    AccessUserMgr.userInstance().TokenAuthAdvance(0L, mPlayerId, mToken)
                } else {
                    tokenAuth()
                }
            }
        } catch (e: Exception) {
            Logger.i("PGS getPlayerInfo Exception " + e.stackTrace)
            tokenAuth()
        }
    }

    /**
     * timeOutValue is in milliseconds because it goes to postDelayed; the default gives the auth
     * code request 3000 ms.
     */
    private fun requestServiceSideAccessWithTimeOut(clientId: String, timeOutValue: Long = 3000) {
        mHandler = Handler(Looper.getMainLooper())
        weakThis = WeakReference(this)

        mRunnable = Runnable {
            val thiz = weakThis?.get()
            thiz?.handleTimeOut()
        }

        try {
            // The timeout is posted before the request, so even a null client or a null task
            // releases the latch after the delay.
            mHandler?.postDelayed(mRunnable!!, timeOutValue)
            if (gamesSignInClient != null) {
                // The false argument does not force a refresh token to be requested.
                val task = gamesSignInClient?.requestServerSideAccess(clientId, false)
                if (task != null) {
                    task.addOnCompleteListener { task ->
                        Logger.i("pgs task.isSuccessful: " + task.isSuccessful)
                        if (!task.isSuccessful) {
                            Logger.i("pgs task.isSuccessful false!")
                            // A failure releases its latch slot at once and cancels the pending
                            // timeout.
                            mCountDownLatch?.countDown()
                            if (mHandler != null) {
                                mHandler?.removeCallbacks(mRunnable!!)
                            }
                            return@addOnCompleteListener
                        }
                        mToken = task.result
                        Logger.i("pgs Token received")
                        mCountDownLatch?.countDown()
                        if (mHandler != null) {
                            mHandler?.removeCallbacks(mRunnable!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.i("PGS requestServiceSideAccessWithTimeOut Exception " + e.stackTrace)
            mCountDownLatch?.countDown()
            if (mHandler != null) {
                mHandler?.removeCallbacks(mRunnable!!)
            }
        }
    }

    private fun handleTimeOut() {
        // Releases the auth code slot without a token, so the waiting thread falls back unless a
        // token was already stored.
        mCountDownLatch?.countDown()
    }

    private fun tokenAuth() {
        Logger.i("pgs server error, try TokenAuth")
        // Like TokenAuthAdvance, the fallback runs on the cached pool rather than on the caller's
        // thread.
        ThreadPoolManager.CACHED_EXECUTOR.execute { AccessUserMgr.userInstance().TokenAuth(0L) }
    }

    /**
     * After this, the timeout can no longer release the latch, so a thread still waiting depends
     * only on the task callbacks.
     */
    fun onDestory() {
        if (mRunnable != null) {
            mHandler?.removeCallbacks(mRunnable!!)
        }
        mHandler = null
        mRunnable = null
        weakThis = null
    }
}
