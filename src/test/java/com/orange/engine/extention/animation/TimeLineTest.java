/*
 * Exercises the timelines without a Scene: key storage and lookup, linear interpolation between
 * keys, tile holding, distinct colours, and building modifiers and tile animation data over a
 * frame range. Modifiers are driven by calling onUpdate directly, so elapsed time is exact.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.IAnimationData;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.color.Color;

import org.junit.Test;

public class TimeLineTest {
    private static final float DELTA = 0.0001f;

    private static MoveTimeLine moveTimeLine() {
        MoveTimeLine move = new MoveTimeLine();
        move.addFrame(0, new PointF(0, 0));
        move.addFrame(10, new PointF(100, 50));
        move.addFrame(20, new PointF(100, 0));
        return move;
    }

    @Test
    public void keysNeighboursAndInterpolation() {
        MoveTimeLine move = moveTimeLine();
        // An existing key keeps its data.
        move.addFrame(10, new PointF(7, 7));
        // Frame 4 is 4/10 of the way to key 10, giving (40, 20). Frame 15 is halfway from y 50 to
        // 0, giving 25.
        assertEquals(40, move.getFrameData(4).X, DELTA);
        assertEquals(20, move.getFrameData(4).Y, DELTA);
        assertEquals(25, move.getFrameData(15).Y, DELTA);
        assertNull(move.getFrameData(21));
        assertNull(move.getFrameData(-1));
        // A missing neighbour key is reported as -1, and the matching data getters return null.
        assertEquals(0, move.getPreKeyFrameIndex(10));
        assertEquals(-1, move.getPreKeyFrameIndex(0));
        assertEquals(20, move.getNextKeyFrameIndex(10));
        assertEquals(-1, move.getNextKeyFrameIndex(20));
        assertNull(move.getPreKeyFrameData(0));
        assertNull(move.getNextKeyFrameData(20));
        assertEquals(100, move.getNextKeyFrameData(5).X, DELTA);
        move.removeFrame(20);
        assertEquals(10, move.getLastFrameIndex());
        assertEquals(50, move.getLastFrameData().Y, DELTA);

        // A tile holds until the next key; the last key only ends the previous tile.
        TileIndexTimeLine tiles = new TileIndexTimeLine();
        tiles.addFrame(0, 3);
        tiles.addFrame(5, 7);
        assertEquals(3, (int) tiles.getFrameData(4));
        // The frame count equals the last key's index, 5.
        assertEquals(5, tiles.getFrameCount());

        ColorTimeLine colors = new ColorTimeLine();
        colors.addFrame(0, new Color(1, 0, 0));
        colors.addFrame(5, new Color(0, 1, 0));
        colors.addFrame(9, new Color(1, 0, 0));
        // Red at frames 0 and 9 counts once, so equal colours are merged.
        assertEquals(2, colors.getDistinctData().length);
    }

    @Test
    public void getModifierBuildsOneSpanPerKeySegmentClippedToTheRange() {
        RotationTimeLineZ rotation = new RotationTimeLineZ();
        rotation.addFrame(0, 0f);
        rotation.addFrame(10, 90f);
        rotation.addFrame(20, 180f);
        Rectangle rectangle = new Rectangle(0, 0, 10, 10, new VertexBufferObjectManager());

        // Frames 5 to 15 at 10 fps: 45 to 90 in 0.5 s, then 90 to 135 in 0.5 s.
        IEntityModifier modifier = rotation.getModifier(10, 5, 15);
        // 0.25 s is halfway through the first span: 45 + 22.5 = 67.5.
        modifier.onUpdate(0.25f, rectangle);
        assertEquals(67.5f, rectangle.getRotation(), DELTA);
        // This makes 0.75 s in total, 0.25 s into the second span: 90 + 22.5 = 112.5.
        modifier.onUpdate(0.5f, rectangle);
        assertEquals(112.5f, rectangle.getRotation(), DELTA);
        modifier.onUpdate(1, rectangle);
        assertEquals(135, rectangle.getRotation(), DELTA);
        assertTrue(modifier.isFinished());

        // No modifier is built for an empty range, a negative start, or an end past the last key
        // at 20.
        assertNull(rotation.getModifier(10, 5, 5));
        assertNull(rotation.getModifier(10, -1, 5));
        assertNull(rotation.getModifier(10, 5, 21));

        // A move is shifted by the given offset.
        IEntityModifier move = moveTimeLine().getModifier(10, 5, 6, 0, 10);
        // Frames 0 to 10 take 1 s at 10 fps and end at key 10's (100, 50); adding the offset (5,
        // 6) gives (105, 56).
        move.onUpdate(1, rectangle);
        assertEquals(105, rectangle.getX(), DELTA);
        assertEquals(56, rectangle.getY(), DELTA);
    }

    @Test
    public void tileAnimationDataDurationsAndLoopExpansion() {
        TileIndexTimeLine tiles = new TileIndexTimeLine();
        tiles.addFrame(0, 1);
        tiles.addFrame(1, 1);
        tiles.addFrame(2, 2);
        tiles.addFrame(3, 2);

        IAnimationData whole = tiles.getAnimationData(10, 0, 3, 2);
        // Frames 0 to 2 last 1000 / 10 = 100 ms each; the loop count 2 is passed through
        // unchanged.
        assertArrayEquals(new long[] { 100, 100, 100 }, whole.getFrameDurations());
        assertArrayEquals(new int[] { 1, 1, 2 }, whole.getFrames());
        assertEquals(2, whole.getLoopCount());

        // Starting after the first key: the rest plays once, then the whole timeline twice.
        IAnimationData late = tiles.getAnimationData(10, 1, 3, 2);
        assertEquals(8, late.getFrameDurations().length);
        // The rest is 1, 2, then the whole timeline 1, 1, 2 twice: 2 + 3 × 2 = 8 entries, so no
        // loop count is left over.
        assertArrayEquals(new int[] { 1, 2, 1, 1, 2, 1, 1, 2 }, late.getFrames());
        assertEquals(0, late.getLoopCount());

        assertNull(tiles.getAnimationData(10, 2, 2, 0));
        assertNull(tiles.getAnimationData(10, 0, 4, 0));

        // Sparse keys give one entry per segment, not per frame.
        TileIndexTimeLine sparse = new TileIndexTimeLine();
        sparse.addFrame(0, 1);
        sparse.addFrame(5, 2);
        sparse.addFrame(10, 3);
        IAnimationData segments = sparse.getAnimationData(10, 0, 10, 0);
        // Each 5-frame segment lasts 5 × 100 = 500 ms at 10 fps.
        assertArrayEquals(new long[] { 500, 500 }, segments.getFrameDurations());
        assertArrayEquals(new int[] { 1, 2 }, segments.getFrames());
    }
}
