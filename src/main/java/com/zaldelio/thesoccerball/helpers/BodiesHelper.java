package com.zaldelio.thesoccerball.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Static edge bodies that fence the play area, sized from the screen in pixels divided by
 * PIXELS_TO_METERS.
 */
public class BodiesHelper {
    public static Body addBottomGroundInWorld(World world) {
        float width = Gdx.graphics.getWidth() / Constants.PIXELS_TO_METERS;
        float height = Gdx.graphics.getHeight() / Constants.PIXELS_TO_METERS;

        // First we create a body definition
        BodyDef bodyDef = new BodyDef();
        // We set our body to be static
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Set our body's starting position in the world
        bodyDef.position.set(-width, -height/2);
        FixtureDef fixtureDef = new FixtureDef();

        EdgeShape edgeShape = new EdgeShape();
        // Edge runs from the body origin at -width to +width, twice the screen width, so the ball
        // cannot slip past the ends.
        edgeShape.set(0, 0, width * 2, 0);

        fixtureDef.shape = edgeShape;
        //add to world the new object
        Body bodyEdgeScreen = world.createBody(bodyDef);
        bodyEdgeScreen.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the shape can be disposed once the
        // fixture exists.
        edgeShape.dispose();
        // Only the bottom edge is returned, so callers can tell floor contacts from the other
        // walls.
        return bodyEdgeScreen;
    }

    public static void addTopGroundInWorld(World world) {
        float width = Gdx.graphics.getWidth() / Constants.PIXELS_TO_METERS;
        float height = Gdx.graphics.getHeight() / Constants.PIXELS_TO_METERS;

        // First we create a body definition
        BodyDef bodyDef = new BodyDef();
        // We set our body to be static
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Set our body's starting position in the world
        bodyDef.position.set(-width, height/2);
        FixtureDef fixtureDef = new FixtureDef();

        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(0, 0, width * 2, 0);

        fixtureDef.shape = edgeShape;
        //add to world the new object
        Body bodyEdgeScreen = world.createBody(bodyDef);
        bodyEdgeScreen.createFixture(fixtureDef);
        edgeShape.dispose();
    }

    public static void addLeftGroundInWorld(World world) {
        addVerticalGround(world, -1);
    }

    public static void addRightGroundInWorld(World world) {
        addVerticalGround(world, 1);
    }

    /**
     * horizontalPosition is -1 for the left wall and 1 for the right; other values move the wall
     * off screen.
     */
    private static void addVerticalGround(World world, int horizontalPosition) {
        float width = Gdx.graphics.getWidth() / Constants.PIXELS_TO_METERS;
        float height = Gdx.graphics.getHeight() / Constants.PIXELS_TO_METERS;

        int timesToRepeatHeight = 3;
        // First we create a body definition
        BodyDef bodyDef = new BodyDef();
        // We set our body to be static
        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Set our body's starting position in the world
        bodyDef.position.set(horizontalPosition * width/2, 5 * height/2);
        FixtureDef fixtureDef = new FixtureDef();

        EdgeShape edgeShape = new EdgeShape();
        edgeShape.set(0, 0, 0, -height * timesToRepeatHeight);

        fixtureDef.density = 1.0f;
        fixtureDef.shape = edgeShape;
        //add to world the new object
        Body body = world.createBody(bodyDef);
        body.createFixture(fixtureDef);
        edgeShape.dispose();
    }
}
