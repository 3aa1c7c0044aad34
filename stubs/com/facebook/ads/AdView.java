// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// a banner, shown as a plain grey strip labelled "Ad".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout {

    /**
     * The placement ID is unused here, while the real banner requests its ads with it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
    }

    /** Does nothing: the stand-in fetches no ads. */
    public void loadAd() {
    }
}
