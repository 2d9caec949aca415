/*
 * Callback for a screen touch, given its x and y in screen coordinates.
 */
package com.zaldelio.thesoccerball.managers;

public interface InputProcessorManagerListener {
    void didTouchOnScreen(int screenX, int screenY);
}
