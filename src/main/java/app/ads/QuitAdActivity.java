package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import app.talremex.ExitDialog;
import app.home.HomeFragment;
import app.postlist.PostListFragment;
import app.ui.settings.SettingsFragment;

import k.b.c.j_2;
import k.o.b.c0;
import k.o.b.m_2;

import l.g.b.b.a.c.c;
import l.g.b.b.a.c.k_2;

import xyz.dravanix.regram.R;

public abstract class QuitAdActivity extends j_2 {

  public AdLoader adLoader;
  public k_2 nativeAd;

  @Override
  public void onBackPressed() {
    c0 fragmentManager = o();
    Collection<m_2> fragments = fragmentManager.L();

    // Stays null when no fragment matches, which leads to the goBack branch.
    String topFragment = null;

    // Find the top-most visible fragment.
    List<m_2> reversedFragments = new ArrayList<>(fragments);
    // Walking the list backwards makes the last-listed fragment with M() true win; null entries
    // are skipped.
    Collections.reverse(reversedFragments);
    for (m_2 fragment : reversedFragments) {
      if (fragment == null) continue;
      if (fragment.M()) {
        topFragment = fragment.getClass().getName();
        break;
      }
    }

    // On the main screens, ask before quitting; elsewhere go back normally.
    if (HomeFragment.class.getName().equals(topFragment)
            || PostListFragment.class.getName().equals(topFragment)
            || SettingsFragment.class.getName().equals(topFragment)) {
      // Matching is by exact class name, so subclasses of these fragments go back instead.
      // nativeAd is null until an ad has loaded, and the dialog gets it as is.
      new ExitDialog(nativeAd).P0(o(), "");
    } else {
      BackNavigation.goBack();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MobileAds.initialize(this);
    AdRequest request =
            new AdRequest.Builder()
                    .build();
    VideoOptions videoOptions =
            new VideoOptions.Builder().setStartMuted(true).build();
    c.a nativeAdOptionsBuilder = new c.a();
    nativeAdOptionsBuilder.d = videoOptions;
    c nativeAdOptions = nativeAdOptionsBuilder.a();
    // The listener keeps the same request, so a failed load is retried with it.
    adLoader =
            new AdLoader.Builder(this, getString(R.string.ad_gahlok24_quit_native_id))
                    .forUnifiedNativeAd(new NativeAdCallback(this))
                    .withAdListener(new AdLoadListener(this, request))
                    .withNativeAdOptions(nativeAdOptions)
                    .build();
    if (adLoader != null) {
      adLoader.loadAd(request);
    }
  }
}
