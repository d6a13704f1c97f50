/*
 * Loads collision.xml once, then each test builds the "hitStand" animation and small 2 × 2
 * rectangles in the test's own Scene. The reported areas come out shifted by the slot's location
 * (100, 50) from the slot-relative values in the class comment. The tests also cover the optional
 * output list, the list of all areas, probe scaling, and the 3D rotation modifiers on a
 * Rectangle3D compared with a plain Rectangle.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.util.adt.list.SmartList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * "hitStand" has one slot at (100, 50) with the areas (10, -20, 15, -12) and (40, 0, 50, 10).
 */
public class CollisionTest {
    private static final float DELTA = 0.0001f;

    private final Scene mScene = new Scene();

    @BeforeClass
    public static void load() {
        assertTrue(AnimationLoader.getInstance().loadAnimation("src/test/resources/collision.xml"));
    }

    private Animation createAnimation() {
        Animation animation = new Animation(mScene, AnimationMgr.getInstance().getAnimationData("hitStand"), "hit");
        mScene.attachChild(animation);
        return animation;
    }

    private Rectangle createShape(float pX, float pY) {
        Rectangle shape = new Rectangle(pX, pY, 2, 2, mScene.getVertexBufferObjectManager());
        mScene.attachChild(shape);
        return shape;
    }

    private static float[] edges(RectangleArea pArea) {
        return new float[] { pArea.getLeft(), pArea.getTop(), pArea.getRight(), pArea.getBottom() };
    }

    @Test
    public void collidesWithReportsTheAreasHitInTheParentsCoordinates() {
        Animation animation = createAnimation();
        // This shape spans x 112 to 114 and y 32 to 34, which lies inside the first area once
        // shifted to (110, 30, 115, 38).
        Rectangle over = createShape(112, 32);
        Rectangle clear = createShape(0, 0);
        assertTrue(animation.collidesWith(over));
        assertFalse(animation.collidesWith(clear));

        SmartList<RectangleArea> areas = new SmartList<RectangleArea>();
        assertTrue(animation.collidesWith(over, areas));
        assertEquals(1, areas.size());
        assertArrayEquals(new float[] { 110, 30, 115, 38 }, edges(areas.get(0)), DELTA);
        // A miss also empties the list, so it never keeps areas from an earlier call.
        assertFalse(animation.collidesWith(clear, areas));
        assertTrue(areas.isEmpty());

        SmartList<RectangleArea> all = animation.getAllCollisionArea();
        assertEquals(2, all.size());
        // The second area (40, 0, 50, 10) plus (100, 50) gives (140, 50, 150, 60).
        assertArrayEquals(new float[] { 140, 50, 150, 60 }, edges(all.get(1)), DELTA);
    }

    @Test
    public void probesCopyTheSlotsScale() {
        Animation animation = createAnimation();
        Rectangle shape = createShape(125, 32);
        // Unscaled, the first area ends at x 115, left of the shape's 125 to 127.
        assertFalse(animation.collidesWith(shape));
        // Scaled by 2 about the slot's origin, the first area spans x 120 to 130.
        animation.getSlot("hitBody").setScaleX(2);
        // The edges 10 and 15 doubled give 20 and 30, and adding 100 gives a range that contains
        // the shape's x.
        assertTrue(animation.collidesWith(shape));
    }

    @Test
    public void rotationModifiers3DTurnOnly3DEntities() {
        Rectangle3D rectangle = new Rectangle3D(0, 0, 10, 10, mScene.getVertexBufferObjectManager());
        rectangle.registerEntityModifier(new RotationModifier3DX(1, 0, 90));
        rectangle.registerEntityModifier(new RotationModifier3DY(1, 10, 30));
        rectangle.onUpdate(0.5f);
        // At 0.5 s of a 1 s span, X is halfway from 0 to 90 and Y halfway from 10 to 30.
        assertEquals(45, rectangle.getXRotation(), DELTA);
        assertEquals(20, rectangle.getYRotation(), DELTA);
        assertTrue(rectangle.isXRotated());
        assertFalse(rectangle.isZRotated());
        // Time past the end holds each modifier's end value.
        rectangle.onUpdate(1);
        assertEquals(90, rectangle.getXRotation(), DELTA);
        assertEquals(30, rectangle.getYRotation(), DELTA);

        Rectangle plain = new Rectangle(0, 0, 10, 10, mScene.getVertexBufferObjectManager());
        plain.registerEntityModifier(new RotationModifier3DX(1, 0, 90));
        plain.registerEntityModifier(new RotationModifier3DY(1, 0, 90));
        plain.onUpdate(1);
        // On a plain Rectangle the 3D modifiers change nothing, not even its ordinary rotation.
        assertEquals(0, plain.getRotation(), DELTA);
        assertFalse(plain.isRotated());
    }
}
