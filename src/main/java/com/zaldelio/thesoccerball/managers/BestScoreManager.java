/*
 * Draws the saved best score in small white text near the bottom-left of the screen. init must run
 * before draw or updateBestScoreLayout, because it creates the font that both use. It also reads
 * the screen size from ScreenManager, so that size must already be known. Calling
 * updateBestScoreLayout later re-reads preferences to refresh the text.
 */
package com.zaldelio.thesoccerball.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zaldelio.thesoccerball.helpers.PreferencesHelper;

public class BestScoreManager{
    private static final String TAG = "BestScoreManager";
    //Singleton
    public static BestScoreManager sharedInstance = new BestScoreManager();
    //Font
    private static final float BEST_SCORE_FONT_SIZE = 0.25f;
    private BitmapFont bestScoreFont;
    private GlyphLayout bestScoreLayout;
    private float bestScoreX, bestScoreY;

    private BestScoreManager() {
    }

    public void init(){
        bestScoreFont = new BitmapFont(Gdx.files.internal("data/bookshelf-symbol-7-150.fnt"), false);
        bestScoreFont.setColor(Color.WHITE);
        bestScoreFont.getData().setScale(BEST_SCORE_FONT_SIZE);
        updateBestScoreLayout();

        int screenHeight = ScreenManager.sharedInstance.getScreenHeight();
        int screenWidth = ScreenManager.sharedInstance.getScreenWidth();

        // The position is measured from a centred origin and scaled by the text height. For
        // example, on a 1080x1920 screen with a layout height of 20, x = -540 + 20 = -520 and y =
        // -960 + 40 = -920.
        bestScoreX = -screenWidth/2 + bestScoreLayout.height;
        bestScoreY = -screenHeight/2 + 2*bestScoreLayout.height;
    }

    public void updateBestScoreLayout(){
        Gdx.app.log(TAG, "best score " + PreferencesHelper.getBestScore());
        bestScoreLayout = new GlyphLayout(bestScoreFont, "best score " + PreferencesHelper.getBestScore());
    }

    public void draw(SpriteBatch spriteBatch) {
        spriteBatch.begin();
        bestScoreFont.draw(spriteBatch, bestScoreLayout, bestScoreX, bestScoreY);
        spriteBatch.end();
    }
}
