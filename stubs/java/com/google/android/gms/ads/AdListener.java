// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API): no ad ever loads, no listener is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
