package com.zaldelio.thesoccerball.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaldelio.thesoccerball.helpers.PreferencesHelper;

/**
 * Singleton counting ball touches; initFont() must run before reset, showTouches or drawTouches,
 * because font and layout start null.
 */
public class BallTouchesManager {
    //Singleton
    public static BallTouchesManager sharedInstance = new BallTouchesManager();
    //font
    private static final float MAX_FONT_SCALE = 2f, MIN_FONT_SCALE = 1f;
    private BitmapFont font;
    private GlyphLayout layout;
    private int touchesCount=0;

    private BallTouchesManager() {
    }

    public void increase(){
        touchesCount++;
        showTouches();
        // Each touch can write a new best score at once, so the record holds even if the game ends
        // abruptly.
        PreferencesHelper.updateWithNewScore(touchesCount);
    }

    /**
     * Builds the "total" text from the count before zeroing it, so the final score stays on screen
     * until the next touch.
     */
    public void reset(){
        //update font scale
        font.getData().setScale(MIN_FONT_SCALE);
        //update total text
        layout = new GlyphLayout(font, "total: " + touchesCount);
        //reset touches
        touchesCount = 0;
    }

    public void showTouches(){
        //update font scale in order to show mor over
        font.getData().setScale(MAX_FONT_SCALE);
        //update total text
        layout = new GlyphLayout(font, getTouchesCountString());
    }

    //getters
    public int getTouchesCount() {
        return touchesCount;
    }

    public String getTouchesCountString() {
        return "" + getTouchesCount();
    }

    public void drawTouches(SpriteBatch spriteBatch) {
        //get screen dimension
        int screenHeight = ScreenManager.sharedInstance.getScreenHeight();
        //calc actual touches text
        float totalTouchesX = -layout.width / 2;
        // Integer division: a height of 1002 gives 250, not 250.5.
        float totalTouchesY = screenHeight/4;

        spriteBatch.begin();
        font.draw(spriteBatch, layout, totalTouchesX, totalTouchesY);

        spriteBatch.end();
    }

    /**
     * Create the font in order to use custom text
     */
    public void initFont(){
        //Create font
        font = new BitmapFont(Gdx.files.internal("data/bookshelf-symbol-7-150.fnt"), false);
        font.setColor(Color.WHITE);
        font.getData().setScale(MIN_FONT_SCALE);
        layout = new GlyphLayout(font, "start!");
    }
}
