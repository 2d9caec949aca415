/*
 * Scene2D actor that prints the shared touch counter in white at its own position.
 */
package com.zaldelio.thesoccerball.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaldelio.thesoccerball.managers.BallTouchesManager;

/**
 * Draws the touch count from BallTouchesManager at the actor's position in white.
 */
public class TextActor extends Actor {

    BitmapFont font = new BitmapFont();

    public TextActor() {
        font.setColor(Color.WHITE);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The string is fetched on every draw, so the label follows counter changes without being
        // told.
        font.draw(batch, BallTouchesManager.sharedInstance.getTouchesCountString(), getX(), getY());
    }
}
