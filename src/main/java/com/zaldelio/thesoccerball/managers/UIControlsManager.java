/*
 * A singleton that builds a hidden "Restart game" button on a scene2d Stage and shows it when
 * asked. When the button is clicked, it hides the button and notifies the registered listener.
 * initWithStageAndListener or addUIControls must run before setRestartButtonVisible or any click,
 * since restartButton is null until then.
 */
package com.zaldelio.thesoccerball.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class UIControlsManager implements EventListener {
    private Skin skin;
    private TextButton restartButton;

    private UIControlsManagerListener uiControlsManagerListener;

    public static UIControlsManager sharedInstance = new UIControlsManager();

    private UIControlsManager() {
    }

    public void addUIControls(Stage stage){
        //Create a Skin instance using the uiskin.json
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        restartButton = new TextButton( "Restart game", skin, "default" );
        restartButton.getLabel().setFontScale(0.5f);

        // The width is 80% of ScreenManager's screen width and the height is a quarter of that.
        // For example, a 1000-wide screen gives an 800x200 button.
        float buttonWidth = ScreenManager.sharedInstance.getScreenWidth()*0.8f;
        float buttonHeight = buttonWidth * 0.25f;
        restartButton.setWidth(buttonWidth);
        restartButton.setHeight(buttonHeight);
        // Subtracting half the button size centres it on Gdx.graphics' dimensions.
        restartButton.setPosition(Gdx.graphics.getWidth()/2 - buttonWidth/2,
                Gdx.graphics.getHeight()/2 - buttonHeight/2);

        // The button forwards all of its events here, not only clicks, which is why handle filters
        // for ChangeEvent.
        restartButton.addListener(this);

        stage.addActor( restartButton );

        restartButton.setVisible(false);
    }

    public void setUIControlsManagerListener(UIControlsManagerListener uiControlsManagerListener) {
        this.uiControlsManagerListener = uiControlsManagerListener;

    }

    @Override
    public boolean handle(Event event){
        //hide the button and notify the listener once the button is clicked
        if (!(event instanceof ChangeListener.ChangeEvent)) return false;
        restartButton.setVisible(false);
        if(uiControlsManagerListener != null)
            uiControlsManagerListener.didTapRestart();

        // Returns false for every event, so no event is ever reported as handled.
        return false;
    }

    /**
     * The listener is set before the button is built, so it is in place before the first click.
     */
    public void initWithStageAndListener(Stage stage, UIControlsManagerListener listener){
        setUIControlsManagerListener(listener);
        addUIControls(stage);
    }


    public void setRestartButtonVisible(){
        restartButton.setVisible(true);
    }
}
