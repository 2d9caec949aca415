package com.zaldelio.thesoccerball.managers;

/**
 * Singleton keeping the screen size in pixels; initWithHeightAndWidth() must run before the getters.
 */
public class ScreenManager {
    //Singleton
    public static ScreenManager sharedInstance = new ScreenManager();

    private int screenHeight;
    private int screenWidth;

    private ScreenManager() {
    }

    /**
     * Height comes first. Both getters return 0 until this runs.
     */
    public void initWithHeightAndWidth(int height, int width){
        screenHeight = height;
        screenWidth = width;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
