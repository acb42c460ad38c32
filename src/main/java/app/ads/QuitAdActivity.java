/*
 * Base activity that preloads one native ad when created and offers it in an exit dialog when back
 * is pressed on a main screen. onCreate builds the loader with two helpers that both hold this
 * activity: a NativeAdCallback that stores each loaded ad in nativeAd, and an AdLoadListener that
 * reloads on failure. onBackPressed reads nativeAd at that moment, so the dialog gets null if no
 * ad has loaded yet. onDestroy releases whatever ad is held.
 */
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
import app.ui.settings.SettingsScreenFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import xyz.dravanix.regram.R;

public abstract class QuitAdActivity extends AppCompatActivity {

  /**
   * Set once in onCreate and read by AdLoadListener for its retries.
   */
  public AdLoader adLoader;
  /**
   * Replaced by NativeAdCallback, which destroys the previous ad first; handed to the exit dialog
   * and destroyed in onDestroy.
   */
  public UnifiedNativeAd nativeAd;

  @Override
  public void onBackPressed() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    Collection<Fragment> fragments = fragmentManager.getFragments();

    // Stays null when no fragment is visible, and null matches none of the checks below, so back
    // then behaves normally.
    String topFragment = null;

    // Find the top-most visible fragment.
    List<Fragment> reversedFragments = new ArrayList<>(fragments);
    // Walking the list backwards makes the last-listed fragment with isVisible() true win; null entries
    // are skipped.
    Collections.reverse(reversedFragments);
    for (Fragment fragment : reversedFragments) {
      if (fragment == null) continue;
      if (fragment.isVisible()) {
        topFragment = fragment.getClass().getName();
        break;
      }
    }

    // On the main screens, ask before quitting; elsewhere go back normally.
    if (HomeFragment.class.getName().equals(topFragment)
            || PostListFragment.class.getName().equals(topFragment)
            || SettingsScreenFragment.class.getName().equals(topFragment)) {
      new ExitDialog(nativeAd).show(getSupportFragmentManager(), "");
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    MobileAds.initialize(this);
    // One request object serves both the first load here and every retry in AdLoadListener.
    AdRequest request =
            new AdRequest.Builder()
                    .build();
    VideoOptions videoOptions =
            new VideoOptions.Builder().setStartMuted(true).build();
    NativeAdOptions.Builder nativeAdOptionsBuilder = new NativeAdOptions.Builder();
    nativeAdOptionsBuilder.setVideoOptions(videoOptions);
    NativeAdOptions nativeAdOptions = nativeAdOptionsBuilder.build();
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

  @Override
  protected void onDestroy() {
    // The loaded ad is released with the screen.
    if (nativeAd != null) nativeAd.destroy();
    super.onDestroy();
  }
}
