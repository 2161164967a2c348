// Stand-in for the AdMob SDK (com.google.ads): an ad service, not rebuilt here. A request
// carries nothing, as BabyCarActivity sets nothing on it.
package com.google.ads;

public class AdRequest {
}
