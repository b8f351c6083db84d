// Stand-in for Fabric's kit: what Fabric.with is given (Twitter, Crashlytics).
package io.fabric.sdk.android;

public abstract class Kit {
}
