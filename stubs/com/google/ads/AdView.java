// Stand-in for the AdMob SDK (com.google.ads): an ad service, not rebuilt here. The banner view
// takes the size of its AdSize and loads nothing.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
    private final AdSize adSize;

    /**
     * The ad unit id is dropped here, whereas the AdMob view sends it with its ad requests.
     */
    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
        this.adSize = adSize;
    }

    /** There is no ad server to ask: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** A destroyed banner shows nothing and takes no room. */
    public void destroy() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize(Math.round(adSize.widthDp * density), widthMeasureSpec),
                resolveSize(Math.round(adSize.heightDp * density), heightMeasureSpec));
    }
}
