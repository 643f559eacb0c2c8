// Stand-in for the Facebook SDK's AccessToken: no one can log in here, so there is no current token.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
