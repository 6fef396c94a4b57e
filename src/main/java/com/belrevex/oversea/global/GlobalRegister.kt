package com.belrevex.oversea.global

import com.belrevex.oversea.aihelp.AihelpUtil
import com.belrevex.oversea.api.IAihelp
import com.belrevex.oversea.api.IAppsflyer
import com.belrevex.oversea.api.ICrashlytics
import com.belrevex.oversea.api.IFacebooklinks
import com.belrevex.oversea.api.IFirebase
import com.belrevex.oversea.api.IOpenInstall
import com.belrevex.oversea.appsflyer.AppsflyerUtil
import com.belrevex.oversea.crash.CrashlyUtils
import com.belrevex.oversea.facebook.FacebookLinksUtil
import com.belrevex.oversea.firebase.FirebaseObserver
import com.belrevex.oversea.openinstall.OpenInstallUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the module implementation registered for an interface. The program's own modules are
 * registered when the instance is first made, so any caller (an activity or the push service)
 * finds them; each is built on its first find, since FirebaseObserver needs the Firebase app.
 */
class GlobalRegister private constructor() {

    companion object {
        @Volatile
        private var instance: GlobalRegister? = null

        @JvmStatic
        fun getInstance(): GlobalRegister {
            return instance ?: synchronized(this) {
                instance ?: GlobalRegister().apply {
                    registerModules()
                    instance = this
                }
            }
        }
    }

    private val subscribers = ConcurrentHashMap<Class<*>, Lazy<Any>>()

    private fun registerModules() {
        subscribers[IAihelp::class.java] = lazy { AihelpUtil() }
        subscribers[ICrashlytics::class.java] = lazy { CrashlyUtils() }
        subscribers[IFirebase::class.java] = lazy { FirebaseObserver() }
        subscribers[IAppsflyer::class.java] = lazy { AppsflyerUtil() }
        subscribers[IFacebooklinks::class.java] = lazy { FacebookLinksUtil() }
        subscribers[IOpenInstall::class.java] = lazy { OpenInstallUtil() }
    }

    /**
     * Replaces whatever is registered for the interface.
     */
    fun register(clazz: Class<*>, subscriber: Any) {
        subscribers[clazz] = lazyOf(subscriber)
    }

    fun findSubscribe(clazz: Class<*>): Any? {
        return subscribers[clazz]?.value
    }
}
