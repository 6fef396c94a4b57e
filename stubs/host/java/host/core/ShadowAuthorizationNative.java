package host.core;

import com.dalverix.platform.library.model.AccountType;
import com.dalverix.platform.library.service.AuthorizationNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stands in for the native side of AuthorizationNative: a Robolectric shadow (named in
 * robolectric.properties) forwarding to host.core.Core. The Play Games login arrives in
 * tokenAuthAdvance with the player id in the channelType slot.
 */
@Implements(AuthorizationNative.class)
public class ShadowAuthorizationNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void tokenAuth(long time) {
        Core.tokenAuth();
    }

    @Implementation
    protected static void tokenAuthAdvance(long time, String channelType, String channelToken) {
        Core.channelLogin("pgs", channelType, channelToken, null);
    }

    @Implementation
    protected static void channelAuth(int channelType, String token, String uid) {
        Core.channelLogin(AccountType.accountTypeBy(channelType).toString(), uid, token, null);
    }

    @Implementation
    protected static void bindChannel(int channelType, String channelToken, String uid, Map<String, String> data) {
        Core.record("bindChannel " + AccountType.accountTypeBy(channelType) + " " + data);
        Core.bindChannel(channelType, channelToken, uid);
    }

    @Implementation
    protected static void loginFailure(String authError, String errorMsg) {
        Core.record("loginFailure " + authError + " " + errorMsg);
        Core.loginFailed();
    }

    @Implementation
    protected static void logout() {
        Core.logout();
    }
}
