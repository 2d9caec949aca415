/*
 * Plays the game end to end. start() launches a fresh Lwjgl3Application on its own thread and
 * waits until the ball body has come to rest. Every read or action on game state is posted to the
 * render thread through onRender. waitUntil polls a condition there every 20 ms for up to 20
 * seconds. touch turns an actor-relative point into screen pixels and feeds it to the input
 * processor the game installed. Saved preferences are deleted before each test, and the app is
 * exited after it.
 */
package com.zaldelio.thesoccerball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zaldelio.thesoccerball.helpers.PreferencesHelper;
import com.zaldelio.thesoccerball.managers.BallTouchesManager;
import com.zaldelio.thesoccerball.managers.BestScoreManager;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Starts the real game as DesktopLauncher does, under Xvfb, and plays it through the input
 * processor on the render thread.
 */
public class TheSoccerBallGameTest {
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private static final File PREFERENCES_DIR = new File("target/test-preferences");

    private TheSoccerBallGame game;
    private Thread gameThread;

    @Before
    public void clearPreferences() {
        // Each test starts with no saved best score. delete simply returns false when the file is
        // absent.
        new File(PREFERENCES_DIR, "The Soccer Ball Preferences").delete();
    }

    @After
    public void exit() throws Exception {
        // Only a test that started the game has a render loop to stop, and join waits at most 10
        // seconds for it.
        if (gameThread != null) {
            Gdx.app.exit();
            gameThread.join(10000);
        }
    }

    private void start() throws Exception {
        // A test may call start twice, so the earlier app is exited first and only one window and
        // render thread exist.
        exit();
        game = new TheSoccerBallGame();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(480, 800);
        config.setPreferencesConfig(PREFERENCES_DIR.getAbsolutePath(), Files.FileType.Absolute);
        // Cleared so that the wait below notices the new backend setting Gdx.app, instead of
        // passing at once on the old one.
        Gdx.app = null;
        // The Lwjgl3Application constructor blocks in the render loop, so it needs a thread of its
        // own.
        gameThread = new Thread(() -> new Lwjgl3Application(game, config));
        gameThread.start();
        long end = System.currentTimeMillis() + 20000;
        while (Gdx.app == null && System.currentTimeMillis() < end) Thread.sleep(20);
        // A sleeping body means the ball has landed and is still, which is the state every test
        // begins from.
        waitUntil(() -> !game.ballActor.getBody().isAwake());
    }

    /**
     * Box2D, scene2d and GL state belong to the render thread. The FutureTask carries the result
     * or the exception back, waiting at most 20 seconds.
     */
    private <T> T onRender(Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<>(callable);
        Gdx.app.postRunnable(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    private void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Each check is itself posted through onRender, so it sees a consistent frame.
        while (!onRender(condition)) {
            // Fails the test instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private TextButton restartButton() {
        // Takes the first TextButton on the ball's stage as the restart button.
        for (Actor actor : game.ballActor.getStage().getActors())
            if (actor instanceof TextButton) return (TextButton) actor;
        throw new AssertionError("no restart button");
    }

    /** Touches the screen at actor-relative point (fx, fy) of the actor, in screen pixels. */
    private void touch(Actor actor, float fx, float fy, boolean release) throws Exception {
        // Stage y grows upward and screen y grows downward, so y is flipped against the window
        // height. For example, on the 800-pixel window, an actor at y 0 with height 100 touched at
        // fy 0.5 gives screen y 800 - 50 = 750.
        int x = (int) (actor.getX() + actor.getWidth() * fx);
        int y = Gdx.graphics.getHeight() - (int) (actor.getY() + actor.getHeight() * fy);
        onRender(() -> {
            Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
            // Passing release as false leaves the pointer pressed, which lets a test check that a
            // press alone does nothing.
            if (release) Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
            return null;
        });
    }

    private void touchBall() throws Exception {
        touch(game.ballActor, 0.5f, 0.5f, true);
    }

    /** The text a manager shows, read back from its private GlyphLayout. */
    private String shown(Object manager, String layoutField) throws Exception {
        // The layouts are private, so reflection reads them directly.
        java.lang.reflect.Field field = manager.getClass().getDeclaredField(layoutField);
        field.setAccessible(true);
        StringBuilder text = new StringBuilder();
        // Each glyph id is read back as its character. Runs are joined with one space, so the
        // expected strings use single spaces between words.
        for (GlyphLayout.GlyphRun run : ((GlyphLayout) field.get(manager)).runs) {
            if (text.length() > 0) text.append(' ');
            for (int i = 0; i < run.glyphs.size; i++) text.append((char) run.glyphs.get(i).id);
        }
        return text.toString();
    }

    /**
     * Compares red, green and blue within 8 levels each. rgb is 0xRRGGBB and rgba is 0xRRGGBBAA,
     * so each RGBA channel sits 8 bits higher; at shift 24, rgb >>> 16 (red) is compared with rgba
     * >>> 24.
     */
    private static void assertColour(int rgb, int rgba) {
        for (int shift = 8; shift <= 24; shift += 8)
            assertEquals(rgb >>> (shift - 8) & 0xff, rgba >>> shift & 0xff, 8);
    }

    @Test
    public void startShowsFieldBallOnTheBottomAndHiddenRestart() throws Exception {
        start();
        // Taken in stage coordinates, which match the pixmap's rows here.
        int ballCentreX = (int) (game.ballActor.getX() + game.ballActor.getWidth() / 2);
        int ballCentreY = (int) (game.ballActor.getY() + game.ballActor.getHeight() / 2);
        Pixmap frame = onRender(() -> {
            // Draws a frame on the render thread so that the framebuffer read right after it has
            // content.
            game.render();
            return Pixmap.createFromFrameBuffer(0, 0, 480, 800);
        });
        // Read straight from GL, the pixmap's rows run bottom-up like the stage's y.
        assertColour(0x2e8b3a, frame.getPixel(60, 600));
        assertColour(0xff8c1a, frame.getPixel(ballCentreX, ballCentreY));
        // The resting ball sits on the bottom edge, within 10 units.
        assertEquals(0, game.ballActor.getY(), 10);
        assertEquals("start!", shown(BallTouchesManager.sharedInstance, "layout"));
        assertEquals("best score 0", shown(BestScoreManager.sharedInstance, "bestScoreLayout"));
        // The ball has hit the ground on its way down: no round ended before the first touch.
        assertFalse(restartButton().isVisible());
    }

    @Test
    public void touchOnTheBallCountsKicksRotatesAndKeepsTheBestScore() throws Exception {
        start();
        // Read rather than fixed, so the assertions hold from whatever count start() leaves.
        int count = BallTouchesManager.sharedInstance.getTouchesCount();
        touchBall();
        assertEquals(count + 1, BallTouchesManager.sharedInstance.getTouchesCount());
        assertEquals("" + (count + 1), shown(BallTouchesManager.sharedInstance, "layout"));
        assertEquals(1, game.ballActor.getActions().size);
        // Waits until the kick shows as upward velocity on the body.
        waitUntil(() -> game.ballActor.getBody().getLinearVelocity().y > 1);
        // A single kick already beats the cleared best score of 0, so it is saved.
        assertEquals(count + 1, onRender(PreferencesHelper::getBestScore).intValue());
        assertEquals("best score " + (count + 1), shown(BestScoreManager.sharedInstance, "bestScoreLayout"));
    }

    @Test
    public void landingEndsTheRoundAndRestartCountsFromOne() throws Exception {
        start();
        touchBall();
        int count = BallTouchesManager.sharedInstance.getTouchesCount();
        TextButton restart = restartButton();
        // Becomes visible when the ball lands after the kick.
        waitUntil(restart::isVisible);
        // The round's count is reset to 0, while the label keeps the total that was reached.
        assertEquals(0, BallTouchesManager.sharedInstance.getTouchesCount());
        assertEquals("total: " + count, shown(BallTouchesManager.sharedInstance, "layout"));
        waitUntil(() -> !game.ballActor.getBody().isAwake());
        // A touch after landing but before a restart counts nothing.
        touchBall();
        assertEquals(0, BallTouchesManager.sharedInstance.getTouchesCount());

        // A pointer over the button or a press alone restarts nothing; the release completes the tap.
        onRender(() -> Gdx.input.getInputProcessor().mouseMoved(240, 400));
        // Pressing without releasing, like the mouse move before it, must leave the button
        // showing.
        touch(restart, 0.5f, 0.5f, false);
        assertTrue(restart.isVisible());
        touch(restart, 0.5f, 0.5f, true);
        assertFalse(restart.isVisible());
        touchBall();
        // A new round counts from 1.
        assertEquals(1, BallTouchesManager.sharedInstance.getTouchesCount());
    }

    @Test
    public void bestScoreSurvivesARestartAndOnlyAHigherOneReplacesIt() throws Exception {
        start();
        onRender(() -> {
            // 50 is above anything one kick can reach, so the kick below must not replace it.
            PreferencesHelper.setBestScore(50);
            return null;
        });
        touchBall();
        assertEquals(50, onRender(PreferencesHelper::getBestScore).intValue());
        // A fresh game reads the best score back from the saved preferences.
        start();
        assertEquals("best score 50", shown(BestScoreManager.sharedInstance, "bestScoreLayout"));
    }

    @Test
    public void sideOfTheTouchPicksTheKickDirectionAndMissesCountNothing() throws Exception {
        start();
        int count = BallTouchesManager.sharedInstance.getTouchesCount();
        // fx 1.2 lands right of the ball's bounds, so it is a miss.
        touch(game.ballActor, 1.2f, 0.5f, true);
        assertEquals(count, BallTouchesManager.sharedInstance.getTouchesCount());

        // A touch on the left side sends the ball to the right.
        touch(game.ballActor, 0.2f, 0.5f, true);
        waitUntil(() -> game.ballActor.getBody().getLinearVelocity().y > 1);
        assertTrue(game.ballActor.getBody().getLinearVelocity().x > 0);
        // Restarted so the second kick also begins from rest.
        start();
        touch(game.ballActor, 0.8f, 0.5f, true);
        waitUntil(() -> game.ballActor.getBody().getLinearVelocity().y > 1);
        assertTrue(game.ballActor.getBody().getLinearVelocity().x < 0);
    }
}
