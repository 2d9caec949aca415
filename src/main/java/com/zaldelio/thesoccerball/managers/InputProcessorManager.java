/*
 * Routes libGDX input events to a scene2d Stage and reports each touch down to a listener.
 * initWithStageAndListener must run before any event arrives, because the handlers use the stage
 * and listener without null checks. It also installs the shared instance as Gdx's input processor.
 * Every handler returns the stage's result, which tells libGDX whether an actor took the event.
 */
package com.zaldelio.thesoccerball.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Singleton input processor: every event goes to the stage, and every touch down also goes to the
 * listener in screen pixels, even when a stage actor takes it.
 */
public class InputProcessorManager implements InputProcessor {
    //Singleton
    public static InputProcessorManager sharedInstance = new InputProcessorManager();

    private Stage stage;
    private InputProcessorManagerListener inputProcessorManagerListener;

    private InputProcessorManager() {
    }

    /**
     * A later call points the shared instance at a new stage and listener and installs it again.
     */
    public void initWithStageAndListener(Stage stage, InputProcessorManagerListener listener){
        this.stage = stage;
        this.inputProcessorManagerListener = listener;
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The stage sees the touch before the listener does, and the value returned is the
        // stage's, never the listener's.
        boolean handled = stage.touchDown(screenX, screenY, pointer, button);
        inputProcessorManagerListener.didTouchOnScreen(screenX, screenY);
        return handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releases go only to the stage, so a button tap completes here and the listener never
        // hears about the release.
        return stage.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return stage.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return stage.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return stage.scrolled(amountX, amountY);
    }

    @Override
    public boolean keyDown(int keycode) {
        return stage.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode) {
        return stage.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return stage.keyTyped(character);
    }
}
