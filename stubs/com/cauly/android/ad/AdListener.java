// Stand-in for the Cauly ad SDK (com.cauly.android.ad): an ad service, not rebuilt here.
package com.cauly.android.ad;

public interface AdListener {
    void onReceiveAd();

    void onFailedToReceiveAd(boolean noAd);
}
