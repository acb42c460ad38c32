// Stand-in for the Google Mobile Ads SDK (play-services-ads 19.x API): no ad ever loads, no listener is ever called.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty frame that layouts can inflate. Attributes such as ads:adSize and ads:adUnitId are
 * ignored.
 */
public final class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
