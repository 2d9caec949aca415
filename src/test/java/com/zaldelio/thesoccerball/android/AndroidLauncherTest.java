/*
 * Runs AndroidLauncher under Robolectric. It checks that the launcher intent resolves to this
 * activity, and that the content is a RelativeLayout holding the game's GL view and then the ad
 * banner. It also checks that the banner is aligned to the parent's top and centred horizontally.
 * The libGDX Android backend package is instrumented so the shadow below can replace the backend's
 * GL support check.
 */
package com.zaldelio.thesoccerball.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /** Stands in for the device's GL check: Robolectric has no EGL natives. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            // Reporting support lets the backend go on to create its GL surface view.
            return true;
        }
    }

    @Test
    public void launcherShowsTheGameWithTheBannerPinnedTopCentre() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.zaldelio.thesoccerball");
        // setup drives the activity through create, start and resume, so onCreate has built the
        // layout.
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class, launch).setup();
        // Asking the package manager shows that the manifest declares this activity for the
        // launcher intent; the first match is the one checked.
        List<ResolveInfo> launchers = controller.get().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(AndroidLauncher.class.getName(), launchers.get(0).activityInfo.name);

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The first child of the content frame is the layout passed to setContentView.
        RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView20);
        // A RelativeLayout rules array is indexed by verb, and TRUE marks a rule as set.
        int[] rules = ((RelativeLayout.LayoutParams) ((AdView) layout.getChildAt(1)).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);

        // Runs the rest of the lifecycle, so the backend's pause, stop and destroy paths run too.
        controller.pause().stop().destroy();
    }
}
