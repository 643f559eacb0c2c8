package com.obbemex.gifmaker.external.advertising;

/**
 * Shared error callback for ad loaders.
 */
public interface AdErrorListener {

    /**
     * Callback when errror
     * @param errorMessage Message of error
     */
    void onError(String errorMessage);
}
