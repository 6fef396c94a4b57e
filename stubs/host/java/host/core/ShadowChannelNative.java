package host.core;

import com.dalverix.platform.library.service.ChannelNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stands in for the native side of ChannelNative: a Robolectric shadow (named in
 * robolectric.properties) forwarding to host.core.Core. The channel uid arrives in the
 * channelType slot; the account's channel is the static config's "channel".
 */
@Implements(ChannelNative.class)
public class ShadowChannelNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void StartChannelAuth() {
        Core.record("StartChannelAuth");
    }

    @Implementation
    protected static void ChannelAuthEnd(boolean success, String errorMsg) {
        Core.record("ChannelAuthEnd " + success + " " + errorMsg);
    }

    @Implementation
    protected static void ChannelValidate(String channelToken, String channelType) {
        Core.channelLogin(Core.localConfigVal("channel"), channelType, channelToken, null);
    }

    @Implementation
    protected static void ChannelValidate(String channelToken, String channelType, Map<String, String> data) {
        Core.channelLogin(Core.localConfigVal("channel"), channelType, channelToken, data == null ? null : data.get("nickName"));
    }
}
