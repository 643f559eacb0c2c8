// Stand-in for Google Mobile Ads AdRequest: keeps the extras bundles a request is built with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
