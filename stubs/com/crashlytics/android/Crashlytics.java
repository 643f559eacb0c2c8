// Stand-in for Crashlytics: starts with Fabric and records nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
