package com.zaldelio.thesoccerball.managers;

/**
 * Called once each time the restart button is clicked.
 */
public interface UIControlsManagerListener {
        void didTapRestart();
}
