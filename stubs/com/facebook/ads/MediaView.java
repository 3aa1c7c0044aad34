// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// the view that would hold an ad's image or icon (left empty).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
