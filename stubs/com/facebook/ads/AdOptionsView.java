// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// the ad choices badge, a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        // Only a text label here; the real badge is a tappable icon.
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(label);
    }
}
