// Stand-in for the Google consent library's DebugGeography: where a test says the user is.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
