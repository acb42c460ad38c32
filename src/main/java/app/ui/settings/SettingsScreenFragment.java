package app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import k.o.b.c0;
import k.o.b.k0;
import k.o.b.m_2;

import xyz.dravanix.regram.R;

/**
 * Hosts SettingsFragment inside settingsContainer and loads the banner ad below it.
 */
public final class SettingsScreenFragment extends m_2 {
    public HashMap viewCache;

    @Override
    public void Y() {
        H = true;

        // The cache is cleared so views from a destroyed layout are not reused when the view is
        // created again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void n0(View view, Bundle savedInstanceState) {
        final c0 fragmentManager = j();
        k0 fragmentTransaction = new k.o.b.a(fragmentManager);
        // A new SettingsFragment is created every time the view is set up.
        fragmentTransaction.g(R.id.settingsContainer, new SettingsFragment());
        fragmentTransaction.d();

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Look the banner up in the view cache, falling back to the fragment's root view
        View bannerAd = (View)this.viewCache.get(R.id.bannerAd);
        if (bannerAd == null) {
            View root = this.J;
            if (root == null) {
                bannerAd = null;
            } else {
                bannerAd = root.findViewById(R.id.bannerAd);
                this.viewCache.put(R.id.bannerAd, bannerAd);
            }
        }

        ((AdView)bannerAd).loadAd((new AdRequest.Builder()).build());
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
