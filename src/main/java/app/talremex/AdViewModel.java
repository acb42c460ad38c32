/*
 * Shares one interstitial ad holder per activity and loads the ad into it. `of` fetches or creates
 * the instance from the activity's ViewModelStore. `loadPopupAd` must run before `getPopupAd`,
 * because `popupAd` stays null until then. Each load replaces `popupAd`, so callers should read it
 * again through `getPopupAd` after reloading.
 */
package app.talremex;

import android.content.Context;

import app.regram.core.util.AdInitializer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import xyz.dravanix.regram.R;

public final class AdViewModel extends ViewModel {
        /**
         * The factory only ever builds a bare AdViewModel, and the provider calls it only when the
         * store holds nothing under the key. Every call for the same activity therefore returns
         * the same instance until the store is cleared.
         */
        public static final AdViewModel of (FragmentActivity activity) {
            ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new AdViewModel();
                }
            };
            ViewModelStore modelStore = activity.getViewModelStore();
            String canonicalName = AdViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            } else {
                // Reuse the view model stored under the default key, or create and store a new one
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                // The key copies the format ViewModelProvider uses for its default key, so a plain
                // provider.get(AdViewModel.class) would find this same entry.
                return new ViewModelProvider(modelStore, factory).get(key, AdViewModel.class);
            }
        }

        /**
         * Each call creates a new InterstitialAd and overwrites `popupAd`, so listeners attached
         * to an earlier ad stay with that discarded object.
         */
        public final void loadPopupAd ( Context context,  AdListener listener) {
            String name = AdViewModel.class.getName();
            AdInitializer.initialize(AdInitializer.INSTANCE, context, name, null, 4);
            InterstitialAd ad = new InterstitialAd(context);
            this.popupAd = ad;
            // The unit id comes from a string resource, so swapping ad units needs only a resource
            // change.
            ad.setAdUnitId(context.getString(R.string.ad_popup_id));
            AdRequest adRequest = (new AdRequest.Builder()).build();
            ad.loadAd(adRequest);
            this.popupAd.setAdListener(listener);
        }

        public final InterstitialAd getPopupAd() {
            InterstitialAd ad = this.popupAd;
            // Before `loadPopupAd` has run, this throws Kotlin's
            // UninitializedPropertyAccessException naming `popupAd` rather than returning null.
            if (ad == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("popupAd");
            }

            return ad;
        }

        /**
         * Stays null until `loadPopupAd` assigns it.
         */
        public InterstitialAd popupAd;
}
