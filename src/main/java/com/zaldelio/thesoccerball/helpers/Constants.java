/*
 * Shared physics settings: a pixel-to-metre divisor for sizing world edges, a 1/60 s step, solver
 * iteration counts and downward gravity.
 */
package com.zaldelio.thesoccerball.helpers;

import com.badlogic.gdx.math.Vector2;

public class Constants {
    public static final float PIXELS_TO_METERS = 862.5f;
    public static final float TIME_STEP = 1f/60f;
    public static final int VELOCITY_ITERATIONS = 6, POSITION_ITERATIONS = 2;
    public static final Vector2 WORLD_GRAVITY_VECTOR = new Vector2(0, -9.8f);
}
