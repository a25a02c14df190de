// Stand-in for the Fabric SDK: starting it with its kits reports nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores the kits; the real one starts them.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
