/*
 * Displays the soccer ball as a Scene2D actor tied to a Box2D circle body. setupBodyWithWorld must
 * run after construction and before the first act, because the body's radius comes from the actor
 * width and act reads the body every frame. Each act copies the body's position into stage pixels
 * and passes rotation one way or the other, depending on whether a rotate action is running.
 * Touches arrive two ways: the stage listener starts a quarter-turn animation, and callers use
 * touched and applyVerticalForce with y measured from the bottom.
 */
package com.zaldelio.thesoccerball.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.zaldelio.thesoccerball.helpers.Constants;
import com.zaldelio.thesoccerball.managers.ScreenManager;

/**
 * Scene2D actor whose position and rotation follow a Box2D body, with 862.5 pixels per Box2D unit;
 * while the touch rotation runs, the body's angle follows the actor instead.
 */
public class BallActor extends Actor {

    /**
     * Actor size as a fraction of the texture size; the drawn image is scaled to it and the
     * physics radius follows from it.
     */
    private static final float TEXTURE_ACTOR_RELATION = 0.6f;
    private static final float VALUE_TO_REDUCE_WHEN_TOUCH = 0.95f;
    private static final float VERTICAL_FORCE_MAX_X = 2.5f;
    /**
     * Base upward push; being static, it is shared by every instance, and reduceSize scales it
     * down cumulatively.
     */
    private static float verticalForceY = 5.0f;
    private static String TAG = BallActor.class.getSimpleName();

    private Texture texture;
    private Body body;

    public BallActor() {

        texture = new Texture(Gdx.files.internal("data/ball.png"));
        // The actor keeps its default position and takes 60% of the texture size; e.g. a 200-pixel
        // texture gives a 120-pixel actor.
        setBounds(getX(), getY(), texture.getWidth() * TEXTURE_ACTOR_RELATION, texture.getHeight() * TEXTURE_ACTOR_RELATION);
        // Centred origin so the rotation and the draw call turn the ball about its middle.
        setOrigin(getWidth()/2, getHeight()/2);

        // Add listener for ball touches rotation animation
        InputListener rotateOnScreen = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rotateAnimation();
                // Returning true claims the touch, so this listener also receives the rest of that
                // gesture.
                return true;
            }
        };
        addListener(rotateOnScreen);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Update position and angle by Box2D values
        float newBoxPosition_x = body.getPosition().x * Constants.PIXELS_TO_METERS;
        float newBoxPosition_y = body.getPosition().y * Constants.PIXELS_TO_METERS;
        int halfScreenWidth = ScreenManager.sharedInstance.getScreenWidth() / 2;
        int halfScreenHeight = ScreenManager.sharedInstance.getScreenHeight() / 2;
        // Body coordinates have their origin at the screen centre while the stage's is at the
        // bottom-left, so half the screen is added and half the actor subtracted to get the
        // lower-left corner; e.g. a body at (0,0) on a 480x800 screen with a 120-pixel ball lands
        // at (180,340).
        setPosition(newBoxPosition_x + halfScreenWidth - getWidth() / 2, newBoxPosition_y + halfScreenHeight - getHeight() / 2);
        // While the touch rotation runs, the actor's angle drives the body and its position is
        // kept; otherwise Box2D's angle drives the actor, converted from radians to degrees.
        if (getActions().size > 0) {
            body.setTransform(body.getPosition(), (float) Math.toRadians(getRotation()));
        } else {
            setRotation((float) Math.toDegrees(body.getAngle()));
        }
    }

    public void setupBodyWithWorld(World world) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // Box2D origin, which act maps to the screen centre.
        bodyDef.position.set(0, 0);
        body = world.createBody(bodyDef);

        // Create a circle shape with the actor's width converted to Box2D units
        CircleShape circle = new CircleShape();
        // Half the actor width in Box2D units, so the collision circle matches the drawn ball; it
        // depends on the size set in the constructor.
        float radius = (getWidth()/ Constants.PIXELS_TO_METERS)/2;
        circle.setRadius(radius);

        // Define a fixture
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.density = 0.5f;
        // Restitution 0.8 keeps 80% of the normal speed on each bounce.
        fixtureDef.restitution = 0.80f;

        // Create our fixture and attach it to the body
        body.createFixture(fixtureDef);

        // Dispose the shape once the fixture is created
        circle.dispose();
    }

    private void rotateAnimation() {
        Gdx.app.log(TAG, "rotateAnimation");
        RotateToAction rotateToAction = new RotateToAction();
        float actualRotation = getRotation();
        // The target is a quarter turn past the current angle, eased with a sine curve over half a
        // second; act pushes each step of it to the body.
        rotateToAction.setRotation(actualRotation + 90);
        rotateToAction.setDuration(.5f);
        rotateToAction.setInterpolation(Interpolation.sine);
        addAction(rotateToAction);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture,
                getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation(),
                0, 0, texture.getWidth(), texture.getHeight(), false, false);
    }

    public  void setCenter(float x, float y) {
        // Moves only the actor; the next act overwrites the position from the body.
        setBounds(x - getWidth()/2, y - getHeight() /2, getWidth(), getHeight());
    }

    public void applyVerticalForce(int screenX, int screenY) {

        // Calc percentage of the touch point from left border of the ball to set the horizontal force
        float percentage = (screenX - getX()) / getWidth();
        // Maps the touch from 0 at the ball's left edge to 1 at its right edge onto +2.5 down to
        // -2.5, so hitting one side pushes the ball toward the other; e.g. 0.25 gives -(1.25-2.5)
        // = 1.25, and the centre gives 0.
        float force_X = -((percentage * VERTICAL_FORCE_MAX_X * 2) - VERTICAL_FORCE_MAX_X);
        Gdx.app.log(TAG, "percentage: " + percentage + " direction: " + force_X);

        float finalVerticalForceY = verticalForceY;

        Gdx.app.log(TAG, "linearVelocity.y: " + body.getLinearVelocity().y);
        if (body.getLinearVelocity().y > 0) {
            finalVerticalForceY /= 2;
        } else if (body.getLinearVelocity().y < 0) {
            finalVerticalForceY *= 2;
        }
        // The upward force is the base value minus the current vertical velocity, so a falling
        // ball gets more; e.g. 5 with velocity -3 gives 8, and with velocity 2 gives 3.
        finalVerticalForceY = verticalForceY - body.getLinearVelocity().y;

        // Set force when player touches, but must be considering the diameter on left-right touch point
        body.applyForce(force_X, finalVerticalForceY, body.getPosition().x, body.getPosition().y, true);
    }

    private void reduceSize() {
        setWidth(getWidth() * VALUE_TO_REDUCE_WHEN_TOUCH);
        setHeight(getHeight() * VALUE_TO_REDUCE_WHEN_TOUCH);
        setOrigin(getWidth()/2, getHeight()/2);

        // Resizes the existing fixture's circle in place so collisions match the shrunken image.
        Shape circle = body.getFixtureList().first().getShape();
        float radius = (getWidth()/Constants.PIXELS_TO_METERS)/2;
        circle.setRadius(radius);

        // The vertical higher force attenuates with the ball size
        verticalForceY *= VALUE_TO_REDUCE_WHEN_TOUCH;
    }

    public boolean touched(int screenX, int screenY) {
        // Bounds test in stage pixels with y from the bottom; the comparisons are strict, so
        // points on the edge count as misses, and rotation is not considered.
        return (getX() < screenX && (getX() + getWidth()) > screenX &&
                getY() < screenY && (getY() + getHeight()) > screenY);
    }

    public Body getBody() {
        return body;
    }

    public void dispose() {
        texture.dispose();
    }
}
