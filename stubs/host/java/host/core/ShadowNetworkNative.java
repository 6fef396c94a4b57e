package host.core;

import com.dalverix.platform.library.service.NetworkNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of NetworkNative: a Robolectric shadow (named in
 * robolectric.properties) that only records the socket start.
 */
@Implements(NetworkNative.class)
public class ShadowNetworkNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void startSocket(String ip, int port, String host) {
        Core.record("startSocket " + ip + " " + port + " " + host);
    }
}
