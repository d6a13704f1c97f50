/*
 * Builds one Slot from a hand-made SlotInfo and drives it through a Scene. Its move keys are (0,
 * 0) at 0, (100, 0) at 10 and (100, 100) at 20, and its tile keys are 1, 2, 3, 4 at frames 0, 5,
 * 10, 20. The tests check that startPlaying plays only the given range, that the loop count
 * applies to tiles only, that a new speed restarts the range, that slots are equal by name, and
 * that centre positioning accounts for scale.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.orange.entity.scene.Scene;

import org.junit.Test;

public class SlotTest {
    private static final float DELTA = 0.0001f;

    private final Scene mScene = new Scene();

    private Slot createSlot() {
        SlotInfo info = new SlotInfo("solo", new RegionSkin("soloSkin", "soloSkin"));
        info.setMoveTimeLine(new MoveTimeLine());
        info.getMoveTimeLine().addFrame(0, new PointF(0, 0));
        info.getMoveTimeLine().addFrame(10, new PointF(100, 0));
        info.getMoveTimeLine().addFrame(20, new PointF(100, 100));
        info.setRegionTimeLine(new TileIndexTimeLine());
        info.getTileIndexTimeLine().addFrame(0, 1);
        info.getTileIndexTimeLine().addFrame(5, 2);
        info.getTileIndexTimeLine().addFrame(10, 3);
        info.getTileIndexTimeLine().addFrame(20, 4);
        Slot slot = new Slot("soloSkin", mScene.getVertexBufferObjectManager(), info);
        mScene.attachChild(slot);
        return slot;
    }

    @Test
    public void playsARangeAndLoopsItsTiles() {
        Slot slot = createSlot();
        slot.setLoopCount(1);
        // Frames 0 to 10 at 10 fps take 1 s, so after 0.5 s the slot is at frame 5: x 50 and tile
        // 2.
        slot.startPlaying(10, 0, 10);
        mScene.onUpdate(0.5f);
        assertEquals(50, slot.getX(), DELTA);
        assertEquals(2, slot.getCurrentTileIndex());
        mScene.onUpdate(0.5f);
        assertEquals(100, slot.getX(), DELTA);
        // The second pass of the tiles.
        assertEquals(1, slot.getCurrentTileIndex());
        // At 2.5 s the move has held (100, 0) since 1 s and never enters frames 10 to 20. The
        // second tile pass ended at 2 s on tile 2.
        mScene.onUpdate(1.5f);
        assertEquals(100, slot.getX(), DELTA);
        assertEquals(0, slot.getY(), DELTA);
        assertEquals(2, slot.getCurrentTileIndex());
        assertTrue(slot.isPlaying());

        // The same range again: the modifiers start over, the tiles now play once.
        slot.setLoopCount(0);
        slot.startPlaying(10, 0, 10);
        mScene.onUpdate(0.5f);
        assertEquals(50, slot.getX(), DELTA);
        mScene.onUpdate(0.5f);
        assertEquals(2, slot.getCurrentTileIndex());

        // A new speed while playing plays the range again at that speed.
        slot.startPlaying(10, 0, 10);
        mScene.onUpdate(0.3f);
        slot.setSpeed(20);
        mScene.onUpdate(0.1f);
        // After the restart at 20 fps, 0.1 s is two frames, giving x 20; the 0.3 s already played
        // is discarded.
        assertEquals(20, slot.getX(), DELTA);
        assertTrue(slot.isPlaying());

        // Slots are equal by name, whichever slot data the name comes from.
        assertEquals(slot, new Slot("soloSkin", mScene.getVertexBufferObjectManager(), new SlotInfo(new String("solo"), (RegionSkin) null)));
    }

    @Test
    public void centrePositionUsesTheScaledSize() {
        Slot slot = createSlot();
        slot.setScaleX(2);
        slot.setCentrePosition(300, 100);
        // With scaleX 2, half the scaled width is getWidth(), so x = 300 - getWidth(); y uses half
        // the unscaled height.
        assertEquals(300 - slot.getWidth(), slot.getX(), DELTA);
        assertEquals(100 - slot.getHeight() / 2, slot.getY(), DELTA);
        slot.setCentrePositionX(100);
        assertEquals(100 - slot.getWidth(), slot.getX(), DELTA);
        slot.setCentrePositionY(40);
        assertEquals(40 - slot.getHeight() / 2, slot.getY(), DELTA);
    }
}
