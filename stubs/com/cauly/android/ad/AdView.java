// Stand-in for the Cauly ad SDK (com.cauly.android.ad): an ad service, not rebuilt here. There
// is no ad server to ask, so once the view is on screen it tells its listener that it has no ad.
package com.cauly.android.ad;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (listener != null) {
                listener.onFailedToReceiveAd(true);
            }
        });
    }

    /** A banner's height (50 dp), not all the height that the parent has left. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
