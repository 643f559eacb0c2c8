// Stand-in for the Facebook SDK's FacebookSdk: there is no Facebook service here, so there is
// nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context applicationContext) {
    }

    /**
     * A fixed string; the SDK returns its version name.
     */
    public static String getSdkVersion() {
        return "4.x-stand-in";
    }
}
