/*
 * Receives each loaded native ad and stores it on the activity, destroying the ad held before so
 * the activity keeps one live ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdCallback implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

  public final QuitAdActivity activity;

  @Override
  public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    Log.d(QuitAdActivity.class.getName(), "forUnifiedNativeAd");
    if (this.activity.nativeAd != null) this.activity.nativeAd.destroy();
    this.activity.nativeAd = ad;
  }

  public NativeAdCallback(QuitAdActivity activity) {
    this.activity = activity;
  }
}
