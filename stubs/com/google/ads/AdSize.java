// Stand-in for the AdMob SDK (com.google.ads): an ad service, not rebuilt here. Only what
// BabyCarActivity calls.
package com.google.ads;

public class AdSize {
    /** The standard banner, 320 x 50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
