/*
 * Loads load.xml once for the class, then reads what the loader registered back out of the
 * AnimationMgr singleton, so every test here depends on that shared registry state. One test
 * checks slot placement, skin, collision area and each key-frame timeline at frame 4. Another
 * checks that bad files fail by return value, and the last checks the registry's rule for
 * duplicate names and the copy constructor.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.orange.util.color.Color;

import org.junit.BeforeClass;
import org.junit.Test;

public class AnimationLoaderTest {
    private static final float DELTA = 0.0001f;

    @BeforeClass
    public static void load() {
        assertTrue(AnimationLoader.getInstance().loadAnimation("src/test/resources/load.xml"));
    }

    @Test
    public void loadRegistersSlotsSkinsAndKeyFrames() {
        AnimationInfo info = AnimationMgr.getInstance().getAnimationData("loadWalk");
        assertEquals(200, info.getWidth());
        assertEquals(100, info.getHeight());
        assertEquals(1, info.getAllSlots().size());
        // Five frames are indices 0 to 4, so the timeline values checked at frame 4 belong to the
        // last frame.
        assertEquals(5, info.getFrameCount());

        SlotInfo slot = info.getSlot("loadBodyLayer");
        assertEquals(100, slot.getLocation().X, DELTA);
        assertEquals(50, slot.getLocation().Y, DELTA);
        assertEquals("loadBody", slot.getRegionName());
        assertEquals(10, slot.getRotationCenter().X, DELTA);
        assertEquals(-30, slot.getRotationCenter().Y, DELTA);
        assertEquals(-6, slot.getScaleCenter().Y, DELTA);
        // The area is held as read, relative to the slot, and is not shifted by the slot's
        // location (100, 50).
        RectangleArea area = slot.getSkin().getCollsionArea().get(0);
        assertArrayEquals(new float[] { 10, -20, 15, -12 }, new float[] { area.getLeft(), area.getTop(), area.getRight(), area.getBottom() }, DELTA);

        assertEquals(2, slot.getScaleTimeLine().getFrameData(4).getScaleX(), DELTA);
        assertEquals(3, slot.getScaleTimeLine().getFrameData(4).getScaleY(), DELTA);
        assertEquals(new Color(1, 0, 0, 0.2f), slot.getColorTimeLine().getFrameData(4));
        assertEquals(40, slot.getXRotationTimeLine().getFrameData(4), DELTA);
        assertEquals(80, slot.getYRotationTimeLine().getFrameData(4), DELTA);
        assertEquals(90, slot.getZRotationTimeLine().getFrameData(4), DELTA);
        assertEquals(40, slot.getMoveTimeLine().getFrameData(4).X, DELTA);
        assertEquals(-20, slot.getMoveTimeLine().getFrameData(4).Y, DELTA);

        // SkinFrame 1 holds for 2 frames, SkinFrame 2 for 3.
        int[] tiles = new int[5];
        // Every frame is read, not just the key frames, so this checks that a tile holds between
        // keys.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = slot.getTileIndexTimeLine().getFrameData(i);
        }
        assertArrayEquals(new int[] { 1, 1, 2, 2, 2 }, tiles);

        // Another animation on the same Layer has its own location and key frames.
        SlotInfo run = AnimationMgr.getInstance().getAnimationData("loadRun").getSlot("loadBodyLayer");
        // The layer name is the same, but the SlotInfo is a different one: slot data is kept per
        // animation, not per layer.
        assertEquals(7, run.getLocation().X, DELTA);
        assertEquals(3, run.getFrameCount());
    }

    @Test
    public void missingOrMalformedFileGivesFalse() {
        assertFalse(AnimationLoader.getInstance().loadAnimation("src/test/resources/missing.xml"));
        assertFalse(AnimationLoader.getInstance().loadAnimation("src/test/resources/malformed.xml"));
    }

    @Test
    public void registryKeepsFirstNameAndCopiesUnderNewName() {
        AnimationMgr mgr = AnimationMgr.getInstance();
        AnimationInfo loaded = mgr.getAnimationData("loadWalk");
        // Registering a second AnimationInfo under a name already in use is ignored, and the first
        // one stays.
        mgr.addAnimationData(new AnimationInfo("loadWalk"));
        assertSame(loaded, mgr.getAnimationData("loadWalk"));
        assertNull(mgr.getAnimationData("loadUnknown"));

        mgr.addAnimationData(new AnimationInfo("loadWalkCopy", loaded));
        AnimationInfo copy = mgr.getAnimationData("loadWalkCopy");
        assertEquals("loadWalkCopy", copy.getName());
        // The copy takes the new name but shares the original's SlotInfo objects.
        assertSame(loaded.getSlot("loadBodyLayer"), copy.getSlot("loadBodyLayer"));
        assertEquals(5, copy.getFrameCount());
    }
}
