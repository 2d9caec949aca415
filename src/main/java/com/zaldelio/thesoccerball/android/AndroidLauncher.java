/*
 * Builds the Android screen as one RelativeLayout that holds the libGDX game view with an ad
 * banner laid over it, then shows that layout as the activity's content.
 */
package com.zaldelio.thesoccerball.android;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zaldelio.thesoccerball.TheSoccerBallGame;
import com.zaldelio.thesoccerball.helpers.AdsHelper;

public class AndroidLauncher extends AndroidApplication {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Activity superclass must run its own onCreate first.
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // The game view is added first, so the banner added next draws above it.
        layout.addView(initializeForView(new TheSoccerBallGame(), new AndroidApplicationConfiguration()));
        AdsHelper.addAdView(this, layout);
        setContentView(layout);
    }
}
