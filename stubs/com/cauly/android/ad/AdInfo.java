// Stand-in for the Cauly ad SDK (com.cauly.android.ad): an ad service, not rebuilt here. With no
// ad server, the settings go nowhere.
package com.cauly.android.ad;

public class AdInfo {
    public void initData(String appCode, String adType, String gender, String age, String gps,
            String effect, String allowCall, int reloadInterval, boolean dynamicReload) {
    }
}
