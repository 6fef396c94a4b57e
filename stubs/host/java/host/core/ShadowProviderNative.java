package host.core;

import com.dalverix.platform.library.model.ChildAccount;
import com.dalverix.platform.library.service.ProviderNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native side of ProviderNative: a Robolectric shadow (named in
 * robolectric.properties) answering from the static config or the server data in host.core.Core,
 * never null.
 */
@Implements(ProviderNative.class)
public class ShadowProviderNative {

    @Implementation
    protected static void nativeInit() {
    }

    @Implementation
    protected static String localConfigVal(String key) {
        return Core.localConfigVal(key);
    }

    @Implementation
    protected static String serverDynamicVal(String key) {
        return Core.serverDynamicVal(key);
    }

    @Implementation
    protected static List<String> authType() {
        return Core.authType();
    }

    @Implementation
    protected static List<ChildAccount> accountChildren() {
        return new ArrayList<>();
    }

    @Implementation
    protected static String requestLocalizationDes(String localText) {
        return Core.text(localText);
    }

    @Implementation
    protected static String bindingDescription() {
        return Core.bindingDescription();
    }
}
