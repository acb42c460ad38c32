/*
 * Drives the splash screen around a popup ad. Closing the ad or failing to load it both forward
 * the EXTRA_TEXT from the activity's intent to the regram screen. A successful load shows the ad
 * and disposes the activity's compositeDisposable, so only the close path continues after an ad
 * appears.
 */
package app.launch;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

import xyz.dravanix.regram.SplashActivity;

public final class SplashAdListener extends AdListener {
    public SplashAdListener(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        SplashActivity.navigateToRegram(activity, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        SplashActivity.navigateToRegram(activity, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        Log.d("SplashActivity", "onAdFailedToLoad : " + errorCode);
    }

    @Override
    public void onAdLoaded() {
        SplashActivity.getPopupAd(activity).show();
        activity.compositeDisposable.dispose();
        super.onAdLoaded();
    }

    public final SplashActivity activity;
}
