/*
 * Hosts the settings list in a child container and loads a banner ad below it. onCreateView
 * inflates the layout, and onViewCreated then adds SettingsFragment through the child fragment
 * manager and finds the banner through a small id-to-view cache. onDestroyView empties the cache
 * so that a recreated view is looked up again rather than served stale.
 */
package app.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import xyz.dravanix.regram.R;

public final class SettingsScreenFragment extends Fragment {
    /**
     * Maps a boxed view id to its View. It is created lazily in onViewCreated and cleared when the
     * view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.viewCache != null) {
            // The cached views belong to the destroyed layout. Clearing the map forces the next
            // onViewCreated to look them up in the new one.
            this.viewCache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The child manager ties the inner fragment to this fragment's lifecycle. Using replace
        // means repeated view creation leaves one SettingsFragment in the container rather than
        // stacking copies.
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.settingsContainer, new SettingsFragment());
        fragmentTransaction.commit();

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Look the banner up in the view cache, falling back to the fragment's root view
        View bannerAd = (View)this.viewCache.get(R.id.bannerAd);
        if (bannerAd == null) {
            // getView returns the root built in onCreateView. The view found in it is cached, so
            // later lookups skip findViewById.
            View root = this.getView();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }
}
