package host.core;

import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.service.DataNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Stands in for the native side of DataNative: a Robolectric shadow (named in
 * robolectric.properties) forwarding to host.core.Core.
 */
@Implements(DataNative.class)
public class ShadowDataNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static void sendData(int eventType, Map<DataFlag, String> data) {
        Core.sendData(eventType, data);
    }

    @Implementation
    protected static void sendLog(String log) {
        Core.record("sendLog " + log);
    }
}
