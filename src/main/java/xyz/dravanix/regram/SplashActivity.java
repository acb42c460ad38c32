/*
 * Splash screen that starts ad loading, waits four seconds, then either shows an interstitial or
 * forwards to RegramActivity with any shared EXTRA_TEXT. onCreate initializes ads, begins loading
 * the interstitial with a SplashAdListener attached, and subscribes a delayed Single whose
 * main-thread result picks the branch. The subscription sits in compositeDisposable, which the
 * no-ad branch and onDestroy both dispose.
 */
package xyz.dravanix.regram;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.launch.SplashAdListener;
import app.regram.core.util.AdInitializer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.repost.RegramActivity;

public final class SplashActivity extends AppCompatActivity {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public InterstitialAd popupAd;

    /**
     * A static helper that takes the activity explicitly; the delayed callback below calls it and
     * navigateToRegram.
     */
    public static final InterstitialAd getPopupAd(SplashActivity activity) {
        return activity.popupAd;
    }

    public static final void navigateToRegram(SplashActivity activity, String uri) {
        boolean isEmpty = false;
        // Example: a null or empty uri starts RegramActivity with no extra, and any other text is
        // passed as EXTRA_TEXT. In both cases the splash finishes, so it leaves the back stack.
        if (uri == null || uri.length() == 0) {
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
        Intrinsics.checkNotNullExpressionValue(name, "SplashActivity::class.java.name");
        AdInitializer.initWithDefaults(adInitializer, this, name, null, 4);

        this.popupAd = new InterstitialAd(this);
        this.popupAd.setAdUnitId(this.getString(R.string.ad_popup_id));
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        this.popupAd.loadAd(adBuilder.build());
        SplashAdListener listener = new SplashAdListener(this);
        this.popupAd.setAdListener(listener);
        // Show the interstitial after a short delay, or go straight on if it isn't loaded
        Disposable disposable = Single.create(Emitter.INSTANCE).delay(4000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Unit>() {
            public final void accept(Unit it) {
                // isLoaded is checked when the 4000 ms delay ends, so an ad that loads later is
                // never shown here.
                if (getPopupAd(SplashActivity.this).isLoaded()) {
                    getPopupAd(SplashActivity.this).show();
                } else {
                    Log.d("SplashActivity", "The interstitial wasn't loaded yet.");
                    SplashActivity activity = SplashActivity.this;
                    navigateToRegram(activity, activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
                    // Once disposed, the container stays disposed: the dispose in onDestroy has
                    // nothing left to do, and anything added later is disposed at once.
                    compositeDisposable.dispose();
                }

            }
        }, ErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "Single.create<Unit> { em\u2026iled\", it)\n            })");
        CompositeDisposable container = this.compositeDisposable;
        Intrinsics.checkNotNullParameter(disposable, "$this$addTo");
        Intrinsics.checkNotNullParameter(container, "compositeDisposable");
        // Kept in compositeDisposable, which onDestroy disposes, so a pending delay is
        // cleared along with the activity.
        container.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Disposing before super cancels a delay that is still pending, so the callback cannot
        // start RegramActivity after the splash is destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
