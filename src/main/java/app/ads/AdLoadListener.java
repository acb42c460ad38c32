/*
 * Ad-event listener for the quit-screen loader. It logs load results and, on failure, asks the
 * activity's current loader to load again with the same request it was built with.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

public final class AdLoadListener extends AdListener {

  public final QuitAdActivity activity;

  public final AdRequest adRequest;

  @Override
  public void onAdFailedToLoad(int errorCode) {
    Log.d(QuitAdActivity.class.getName(), "onAdFailedToLoad : " + errorCode);
    // Retry loading a new ad.
    AdLoader adLoader = this.activity.adLoader;
    // Skipped while the activity holds no loader; each further failure comes back here.
    if (adLoader != null) {
      adLoader.loadAd(adRequest);
    }
  }

  @Override
  public void onAdLoaded() {
    Log.d(QuitAdActivity.class.getName(), "onAdLoaded");
  }

  public AdLoadListener(QuitAdActivity activity, AdRequest adRequest) {
    this.activity = activity;
    this.adRequest = adRequest;
  }
}
