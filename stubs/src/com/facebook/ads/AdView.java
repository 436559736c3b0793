/*
 * Stand-in for Facebook Audience Network: a banner view that the app adds to its banner container;
 * no ad ever loads, so it stays empty and takes no height.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a plain View would fill a wrap_content container; with no ad it takes no height
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
