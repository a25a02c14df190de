// Stand-in for the Fabric SDK's Kit (crash reporting is a service, not rebuilt here).
package io.fabric.sdk.android;

public abstract class Kit {
}
