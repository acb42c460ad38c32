package app.ads;

import android.util.Log;

import l.g.b.b.a.c.k_2;

public final class NativeAdCallback implements k_2.a {

  public final QuitAdActivity activity;

  @Override
  public final void c(k_2 ad) {
    Log.d(QuitAdActivity.class.getName(), "forUnifiedNativeAd");
    // Each new ad replaces the previous one; onBackPressed passes this field to ExitDialog.
    this.activity.nativeAd = ad;
  }

  public NativeAdCallback(QuitAdActivity activity) {
    this.activity = activity;
  }
}
