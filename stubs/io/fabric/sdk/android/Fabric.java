// Stand-in for Fabric: starts the kits it is given; none of them reports anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    private Fabric() {
    }

    /**
     * The kits are ignored here, while Fabric starts each one.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }
}
