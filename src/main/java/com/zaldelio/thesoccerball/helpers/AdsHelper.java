/*
 * Creates a banner ad view, starts loading an ad into it with a default request, and attaches it
 * to a caller-supplied RelativeLayout, pinned to the top and centred horizontally.
 */
package com.zaldelio.thesoccerball.helpers;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsHelper {
    private static String AD_BANNER_KEY = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static void addAdView(Context context, RelativeLayout rl){
        AdView mAdView = new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(AD_BANNER_KEY);
        mAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Loading starts before the view is attached, and the view is added to the layout whether
        // or not an ad arrives.
        mAdView.loadAd(adRequest);

        //set params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT on both axes, these two rules place the banner at the top edge,
        // centred across the layout's width.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);


        rl.addView(mAdView, params);
    }
}
