package app.talremex;

import android.content.Context;

import app.main.core.ads.AdInitializer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import k.o.b.p_2;
import k.r.d0;
import k.r.f0;
import k.r.g0;

import xyz.dravanix.regram.R;

public final class AdViewModel extends d0 {
        /**
         * Returns the activity's AdViewModel, creating it only when the store has no instance
         * under the key. Repeated calls from one activity share the instance and its popupAd.
         */
        public static final AdViewModel of (p_2 activity) {
            f0.b_2 factory = new f0.b_2() {
                @Override
                public <T extends d0> T a(Class<T> modelClass) {
                    return (T) new AdViewModel();
                }
            };
            g0 modelStore = activity.i();
            String canonicalName = AdViewModel.class.getCanonicalName();
            Class klass = AdViewModel.class;
            if (canonicalName == null) {
                // Local and anonymous classes have no canonical name, and the store key is built
                // from it.
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            } else {
                // Reuse the view model stored under the default key, or create and store a new one
                String str = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                d0 viewModel = (d0)modelStore.a.get(str);
                if (klass.isInstance(viewModel)) {
                    if (factory instanceof f0.e) {
                        ((f0.e)factory).b(viewModel);
                    }
                } else {
                    if (factory instanceof f0.c) {
                        viewModel = ((f0.c)factory).c(str, (Class)AdViewModel.class);

                    } else {
                        viewModel = factory.a(AdViewModel.class);
                    }

                    // When the put replaces an entry, b() is called on the displaced instance so
                    // only one remains live under the key.
                    d0 previous = (d0)modelStore.a.put(str, viewModel);
                    if (previous != null) {
                        previous.b();
                    }
                }

                return (AdViewModel)viewModel;
            }
        }

        /**
         * Each call builds a new InterstitialAd and replaces popupAd. The listener is attached
         * only after loadAd has been called.
         */
        public final void loadPopupAd ( Context context,  AdListener listener) {
            String name = AdViewModel.class.getName();
            // Ad SDK initialisation runs before any ad object is created.
            AdInitializer.initialize(AdInitializer.INSTANCE, context, name, null, 4);
            InterstitialAd ad = new InterstitialAd(context);
            this.popupAd = ad;
            ad.setAdUnitId(context.getString(R.string.ad_popup_id));
            AdRequest adRequest = (new AdRequest.Builder()).build();
            ad.loadAd(adRequest);
            this.popupAd.setAdListener(listener);
        }

        /**
         * popupAd is null until loadPopupAd has run, so call that first.
         */
        public final InterstitialAd getPopupAd() {
            InterstitialAd ad = this.popupAd;
            if (ad == null) {
                o.u.c.j_2.k("popupAd");
            }

            return ad;
        }

        public InterstitialAd popupAd;
}
