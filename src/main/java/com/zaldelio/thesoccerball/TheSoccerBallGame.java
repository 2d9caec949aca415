package com.zaldelio.thesoccerball;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zaldelio.thesoccerball.actors.BallActor;
import com.zaldelio.thesoccerball.helpers.BodiesHelper;
import com.zaldelio.thesoccerball.helpers.Constants;
import com.zaldelio.thesoccerball.managers.BallTouchesManager;
import com.zaldelio.thesoccerball.managers.BestScoreManager;
import com.zaldelio.thesoccerball.managers.InputProcessorManager;
import com.zaldelio.thesoccerball.managers.InputProcessorManagerListener;
import com.zaldelio.thesoccerball.managers.ScreenManager;
import com.zaldelio.thesoccerball.managers.UIControlsManager;
import com.zaldelio.thesoccerball.managers.UIControlsManagerListener;

/**
 * Game root: owns the Box2D world and the stage, and tracks one round through canPlay and
 * firstTime; a round ends when the ball first hits the bottom ground.
 */
public class TheSoccerBallGame extends ApplicationAdapter implements InputProcessorManagerListener, ContactListener, UIControlsManagerListener {

	private final static String TAG = TheSoccerBallGame.class.getSimpleName();
	private Stage stage;				// For user interface control buttons and ball image
	BallActor ballActor;
	OrthographicCamera camera;			// Box2D world scene camera

	SpriteBatch batch;
	Box2DDebugRenderer debugRenderer;
	Matrix4 debugMatrix;
	World box2dWorld;

    private Body bottomGroundBody;

	/**
	 * Set false by beginContact on ground contact and back to true only by didTapRestart.
	 */
	private boolean canPlay = true;         // Indicates if the ball has not yet fallen to the ground
	/**
	 * While true, ground contacts are ignored, so the resting ball does not end a round before the
	 * first touch.
	 */
	private boolean firstTime = true;       // Indicates if player not started to play yet

	private Texture backgroundTexture;
    private float backgroundTextureWidthPercent;

	@Override
	public void create () {
		batch = new SpriteBatch();
		box2dWorld = new World(Constants.WORLD_GRAVITY_VECTOR,true);	// doSleep parameters, true: allow physics to sleep

		int screenWidth = Gdx.graphics.getWidth();
		int screenHeight = Gdx.graphics.getHeight();
		ScreenManager.sharedInstance.initWithHeightAndWidth(screenHeight, screenWidth);

		// Add user interface control actions into stage with ExtendViewport
		Viewport viewport = new ExtendViewport(screenWidth,screenHeight);
		stage = new Stage(viewport);
		UIControlsManager.sharedInstance.initWithStageAndListener(stage, this);
		addBodies();

		// Set SceneInputProcessor listener
		InputProcessorManager.sharedInstance.initWithStageAndListener(stage, this);

		// Initialize renderers and camera for Box2D content
		debugRenderer = new Box2DDebugRenderer();
		camera = new OrthographicCamera(screenWidth,screenHeight);

		// Create font to use in BallTouchesManager: at the time of screen touches successively count in play scene
		BallTouchesManager.sharedInstance.initFont();

		// Set begin collision listener in the Box2D world
		box2dWorld.setContactListener(this);

		// Background image
		backgroundTexture = new Texture(Gdx.files.internal("data/background.jpg"));
		// Width of texture that matches the screen aspect at full texture height; e.g. a 1024-high
		// texture on a 480x800 screen gives 1024*480/800 = 614, in integer division.
		float backgrundTextureAdjustWidth = (backgroundTexture.getHeight() * screenWidth)/screenHeight;
		// Used as the u2 coordinate in render, so only this fraction of the texture is drawn
		// horizontally and the image is not stretched.
		backgroundTextureWidthPercent = backgrundTextureAdjustWidth/backgroundTexture.getWidth();
		Gdx.app.log(TAG, "backgrundTexture.width: " + backgroundTexture.getWidth() + " .height: " + backgroundTexture.getHeight());

		// Initialize best score
		BestScoreManager.sharedInstance.init();
	}

	private void addBodies() {
		// Setup the soccer ball's Box2D physics rigid body
		ballActor = new BallActor();
		ballActor.setupBodyWithWorld(box2dWorld);
		stage.addActor(ballActor);

		// Add the invisible ground and left and right walls
		bottomGroundBody = BodiesHelper.addBottomGroundInWorld(box2dWorld);
		BodiesHelper.addLeftGroundInWorld(box2dWorld);
		BodiesHelper.addRightGroundInWorld(box2dWorld);
	}

	@Override
	public void dispose () {
		stage.dispose();
		box2dWorld.dispose();
		batch.dispose();
		debugRenderer.dispose();
		backgroundTexture.dispose();
		ballActor.dispose();
	}

	@Override
	public void render () {
		camera.update();
		// Fixed step of 1/60 s with 6 velocity and 2 position iterations, whatever the real frame
		// time.
		box2dWorld.step(Constants.TIME_STEP, Constants.VELOCITY_ITERATIONS, Constants.POSITION_ITERATIONS);

		// Clean the screen
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw the normal scene content (Background image and ball sprite)
		batch.setProjectionMatrix(camera.combined);

		// Projection matrix scaled from Box2D units to pixels for debug rendering
		debugMatrix = batch.getProjectionMatrix().cpy().scale(Constants.PIXELS_TO_METERS, Constants.PIXELS_TO_METERS, 0);

		// This batch holds only the background; the managers below are passed the batch after
		// end().
		batch.begin();

		int screenWidth = ScreenManager.sharedInstance.getScreenWidth();
		int screenHeight = ScreenManager.sharedInstance.getScreenHeight();
		// The camera is centred on the origin, so the bottom-left corner is at minus half the
		// screen size; v runs from 1 to 0 to flip the image vertically.
		batch.draw(backgroundTexture, -screenWidth/2, -screenHeight/2, screenWidth, screenHeight, 0, 1, backgroundTextureWidthPercent, 0);

		batch.end();

		// Draw touches counts in the left top corner
		BallTouchesManager.sharedInstance.drawTouches(batch);

		// Draw best score
		BestScoreManager.sharedInstance.draw(batch);

		// Draw the stage actors
		batch.begin();
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void didTouchOnScreen(int screenX, int screenY) {
		// Touch input has y growing downward, so it is flipped to the stage's bottom-up
		// coordinates before hit testing.
		if (ballActor.touched(screenX, Gdx.graphics.getHeight() - screenY)) {
			// firstTime lets the first touch after start or restart through even if canPlay is
			// false.
			if (canPlay || firstTime) {
				firstTime = false;

				// Increase touches counter
				BallTouchesManager.sharedInstance.increase();

				// Update best score label
				BestScoreManager.sharedInstance.updateBestScoreLayout();

				// Apply vertical force in ball Box2D body
				ballActor.applyVerticalForce(screenX, Gdx.graphics.getHeight() - screenY);

			}
		}
	}

	@Override
	public void beginContact(Contact contact) {
		// Box2D may give either fixture order, so both pairings are checked.
		if (((contact.getFixtureA().getBody() == ballActor.getBody() && contact.getFixtureB().getBody() == bottomGroundBody) ||
			 (contact.getFixtureB().getBody() == ballActor.getBody() && contact.getFixtureA().getBody() == bottomGroundBody)) &&
			 !firstTime && canPlay ) {

			// Reset touches counts
			BallTouchesManager.sharedInstance.reset();

			// Show restart game button
			UIControlsManager.sharedInstance.setRestartButtonVisible();
			// Cleared last so the reset and restart button happen only once per round, even if the
			// ball bounces and touches the ground again.
			canPlay = false;
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void didTapRestart() {
		// Back to the pre-first-touch state, so the next touch starts a new count.
		firstTime = true;
		canPlay = true;
		BallTouchesManager.sharedInstance.showTouches();
	}
}
