package com.zaldelio.thesoccerball.managers;

/**
 * Called each time the restart button gets an event, which may be more than once per tap.
 */
public interface UIControlsManagerListener {
        void didTapRestart();
}
