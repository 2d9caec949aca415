/*
 * Starts the game in a 480 by 800 portrait desktop window through libGDX's LWJGL3 backend.
 */
package com.zaldelio.thesoccerball.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.zaldelio.thesoccerball.TheSoccerBallGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("The Soccer Ball");
        config.setWindowedMode(480, 800);
        // The constructor runs the game loop and returns only when the window closes.
        new Lwjgl3Application(new TheSoccerBallGame(), config);
    }
}
