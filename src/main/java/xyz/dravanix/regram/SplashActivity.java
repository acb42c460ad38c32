package xyz.dravanix.regram;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.launch.SplashAdListener;
import app.regram.core.util.AdInitializer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

import k.b.c.j_2;

import o.Unit;
import o.u.c.Intrinsics;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Loads an interstitial ad, waits 4000 ms, then shows the ad if it is loaded, or else opens
 * RegramActivity.
 */
public final class SplashActivity extends j_2 {
    public final m.b.a.c.a compositeDisposable = new m.b.a.c.a();

    public InterstitialAd popupAd;

    public static final InterstitialAd getPopupAd(SplashActivity activity) {
        InterstitialAd interstitialAd = activity.popupAd;
        return interstitialAd;
    }

    /**
     * Forwards EXTRA_TEXT only when it is non-null and non-empty. In both cases the splash
     * finishes, so back does not return to it.
     */
    public static final void navigateToRegram(SplashActivity activity, String uri) {
        CharSequence text = uri;
        boolean isEmpty = false;
        if (text == null || text.length() == 0) {
            isEmpty = true;
        }

        Intent intent;
        if (isEmpty) {
            intent = new Intent(activity, RegramActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            intent = new Intent(activity, RegramActivity.class);
            intent.putExtra(Intent.EXTRA_TEXT, uri);
            activity.startActivity(intent);
            activity.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        AdInitializer adInitializer = AdInitializer.INSTANCE;
        String name = SplashActivity.class.getName();
        Intrinsics.d(name, "SplashActivity::class.java.name");
        AdInitializer.initWithDefaults(adInitializer, this, name, null, 4);

        // The listener is set after loadAd is called. Moving the load later would not change the
        // 4000 ms wait below.
        this.popupAd = new InterstitialAd(this);
        this.popupAd.setAdUnitId(this.getString(R.string.ad_popup_id));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        this.popupAd.loadAd(adBuilder.build());
        SplashAdListener listener = new SplashAdListener(this);
        this.popupAd.setAdListener(listener);
        // Show the interstitial after a short delay, or go straight on if it isn't loaded
        m.b.a.c.b_2 disposable = new m.b.a.f.e.c.a(Emitter.INSTANCE).a(4000L, TimeUnit.MILLISECONDS).b(m.b.a.a.c.b_2.a()).c(new m.b.a.e.b_2<Unit>() {
            public final void a(Unit it) {
                if (getPopupAd(SplashActivity.this).isLoaded()) {
                    getPopupAd(SplashActivity.this).show();
                } else {
                    Log.d("SplashActivity", "The interstitial wasn't loaded yet.");
                    SplashActivity activity = SplashActivity.this;
                    navigateToRegram(activity, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
                    // Cleared once navigation has started. When the ad is shown instead, clearing
                    // is left to onDestroy.
                    compositeDisposable.h();
                }

            }
        }, ErrorLogger.INSTANCE);
        // The string is only the label used by the null check.
        Intrinsics.d(disposable, "Single.create<Unit> { em\u2026iled\", it)\n            })");
        m.b.a.c.a container = this.compositeDisposable;
        Intrinsics.f(disposable, "$this$addTo");
        Intrinsics.f(container, "compositeDisposable");
        // Kept in compositeDisposable, which onDestroy clears with h(), so a pending delay is
        // cleared along with the activity.
        container.c(disposable);
    }

    @Override
    public void onDestroy() {
        compositeDisposable.h();
        super.onDestroy();
    }
}
