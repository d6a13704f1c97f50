/*
 * Drives the "playWalk" animation through a real Scene update loop and records every handler
 * callback as a string in mEvents, so tests can compare the exact order of events. Helpers advance
 * the scene by half-frame steps, by whole frames while sampling a slot's x, or until playback
 * stops. The mover slot's values run linearly across frames 0 to 8; for example x goes from 10 to
 * 90 in steps of 10, so frame n shows x = 10 + 10n. The loaded data is shared through the
 * AnimationMgr singleton.
 */
package com.orange.engine.extention.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.orange.entity.scene.Scene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays "playWalk" (frames 0 to 8) through a Scene and its update loop. At 8 fps an update of
 * 1/16 s is half a frame.
 */
public class AnimationTest {
    private static final float DELTA = 0.0001f;
    private static final float STEP = 1f / 16;

    private final Scene mScene = new Scene();
    /**
     * Each callback appends one string, such as "index 3" or "loop 1", so a whole run can be
     * checked as a single list.
     */
    private final List<String> mEvents = new ArrayList<String>();
    /**
     * When set, onLoopFinished pauses the animation from inside the callback, while an update is
     * still running.
     */
    private boolean mPauseOnLoopFinished;
    private final Animation.IAnimationHandler mHandler = new Animation.IAnimationHandler() {
        public void onStarted(Animation pAnimation, int pInitialLoopCount) {
            mEvents.add("started " + pInitialLoopCount);
        }

        public void onIndexChanged(Animation pAnimation, int pCurrentIndex) {
            mEvents.add("index " + pCurrentIndex);
        }

        public void onPaused(Animation pAnimation, int pCurrentIndex) {
            mEvents.add("paused " + pCurrentIndex);
        }

        public void onResumed(Animation pAnimation, int pCurrentIndex) {
            mEvents.add("resumed " + pCurrentIndex);
        }

        public void onAborted(Animation pAnimation, int pCurrentIndex) {
            mEvents.add("aborted " + pCurrentIndex);
        }

        public void onLoopFinished(Animation pAnimation, int pCountLooped) {
            mEvents.add("loop " + pCountLooped);
            if (mPauseOnLoopFinished) {
                pAnimation.pause();
            }
        }

        public void onFinished(Animation pAnimation) {
            mEvents.add("finished");
        }
    };

    @BeforeClass
    public static void load() {
        assertTrue(AnimationLoader.getInstance().loadAnimation("src/test/resources/play.xml"));
    }

    private Animation createAnimation() {
        Animation animation = new Animation(0, 0, mScene, AnimationMgr.getInstance().getAnimationData("playWalk"), "walk");
        mScene.attachChild(animation);
        return animation;
    }

    private void update(int pCount) {
        for (int i = 0; i < pCount; i++) {
            mScene.onUpdate(STEP);
        }
    }

    private void updateUntilStopped(Animation pAnimation) {
        // The cap of 500 updates, about 31 s of play, turns an animation that never stops into a
        // failed assertion instead of a hung test.
        for (int i = 0; i < 500 && pAnimation.isAnimationRunning(); i++) {
            mScene.onUpdate(STEP);
        }
        assertFalse(pAnimation.isAnimationRunning());
    }

    /** Updates one frame (1/8 s) at a time and records the slot's x after each update. */
    private float[] xAfterEachFrame(Slot pSlot, int pCount) {
        float[] x = new float[pCount];
        for (int i = 0; i < pCount; i++) {
            // At 8 fps, 1/8 s is one whole frame, so x[i] is sampled once per frame.
            mScene.onUpdate(1f / 8);
            x[i] = pSlot.getX();
        }
        return x;
    }

    private int count(String pPrefix) {
        int count = 0;
        for (String event : mEvents) {
            if (event.startsWith(pPrefix)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void createPosesSlotsAtBaseAndShowsOnlyThoseCoveringFrameZero() {
        Animation animation = createAnimation();
        assertEquals(200, animation.getWidth(), DELTA);
        Slot mover = animation.getSlot("playMover");
        assertSame(animation, mover.getParent());
        assertEquals(10, mover.getX(), DELTA);
        assertEquals(20, mover.getY(), DELTA);
        assertEquals(1, mover.getAlpha(), DELTA);
        assertTrue(mover.isVisible());
        assertTrue(animation.getSlot("playEarly").isVisible());
        assertFalse(animation.getSlot("playLate").isVisible());
    }

    @Test(timeout = 5000)
    public void playOnceRunsEveryFrameAndEndsAtTheLastKeyFramePose() {
        Animation animation = createAnimation();
        animation.startPlaying(8, Animation.LOOP_NONE, mHandler);
        updateUntilStopped(animation);

        assertEquals("started 0", mEvents.get(0));
        // There are nine index events for frames 0 to 8, followed by a single onFinished;
        // LOOP_NONE gives no loop event.
        assertEquals(Arrays.asList("index 0", "index 1", "index 2", "index 3", "index 4", "index 5", "index 6", "index 7", "index 8", "finished"),
                mEvents.subList(1, mEvents.size()));
        Slot mover = animation.getSlot("playMover");
        // These are the mover's last-key values. They are held after playback ends rather than
        // reset to the base pose.
        assertEquals(90, mover.getX(), DELTA);
        assertEquals(60, mover.getY(), DELTA);
        assertEquals(0.2f, mover.getAlpha(), DELTA);
        assertEquals(0, mover.getColor().getGreen(), DELTA);
        assertEquals(90, mover.getRotation(), DELTA);
        assertEquals(40, mover.getXRotation(), DELTA);
        assertEquals(80, mover.getYRotation(), DELTA);
        assertEquals(2, mover.getScaleX(), DELTA);
        assertEquals(3, mover.getScaleY(), DELTA);
        assertEquals(5, mover.getCurrentTileIndex());
        assertTrue(mover.isVisible());
        // A slot whose range ends before the animation's is stopped and hidden.
        assertFalse(animation.getSlot("playEarly").isVisible());
        assertFalse(animation.getSlot("playEarly").isPlaying());

        // Without slots there are no frames, and the animation finishes on its first update.
        Animation empty = new Animation(mScene, new AnimationInfo("playEmpty"), "empty");
        mScene.attachChild(empty);
        empty.startPlaying(8);
        update(1);
        assertFalse(empty.isAnimationRunning());
    }

    @Test
    public void loopCountOfTwoPlaysThreeTimes() {
        Animation animation = createAnimation();
        animation.startPlaying(8, 2, mHandler);
        updateUntilStopped(animation);

        assertEquals("started 2", mEvents.get(0));
        // Three 9-frame passes give 27 index events. With "started 2" at position 0, each pass
        // fills nine places and its loop event follows, which puts "loop 1" at 10 and "loop 2" at
        // 20.
        assertEquals(27, count("index"));
        assertEquals(Arrays.asList("loop 1", "loop 2"), Arrays.asList(mEvents.get(10), mEvents.get(20)));
        assertEquals("finished", mEvents.get(mEvents.size() - 1));
        assertEquals(1, count("finished"));
    }

    @Test
    public void continuousLoopKeepsRunningAndLaterPassesStartAtFrameZero() {
        Animation animation = createAnimation();
        animation.startPlaying(8, Animation.LOOP_CONTINUOUS, mHandler);
        // Sixty half-frame updates cover about 30 frames: enough for three full 9-frame passes,
        // but not a fourth.
        update(60);
        assertTrue(animation.isAnimationRunning());
        assertEquals(3, count("loop"));
        assertEquals(0, count("finished"));

        // Without a handler: the first pass starts at frame 4, the second at frame 0.
        Animation unhandled = createAnimation();
        unhandled.startPlaying(8, Animation.LOOP_CONTINUOUS, null, 4);
        // Nine half-frame updates from frame 4 stay within frames 4 to 8, where playEarly is
        // hidden; the tenth update crosses the end of the pass.
        update(9);
        assertFalse(unhandled.getSlot("playEarly").isVisible());
        update(1);
        assertTrue(unhandled.getSlot("playEarly").isVisible());
        assertTrue(unhandled.getSlot("playEarly").isPlaying());
    }

    @Test
    public void laterPassesPlayLikeTheFirstAndAnOvershootEndsThePass() {
        Animation animation = createAnimation();
        Slot mover = animation.getSlot("playMover");
        animation.startPlaying(8, 1, mHandler);
        // Eighteen one-frame updates at loop count 1 are exactly two 9-frame passes, after which
        // playback has stopped.
        float[] x = xAfterEachFrame(mover, 18);
        assertFalse(animation.isAnimationRunning());
        List<String> pass = Arrays.asList("index 0", "index 1", "index 2", "index 3", "index 4", "index 5", "index 6", "index 7", "index 8");
        assertEquals(pass, mEvents.subList(1, 10));
        assertEquals(pass, mEvents.subList(11, 20));
        assertEquals(90, x[8], DELTA);
        // Both passes sample the same x values, so each pass restarts the slots from frame 0
        // rather than going on from frame 8.
        assertArrayEquals(Arrays.copyOfRange(x, 0, 9), Arrays.copyOfRange(x, 9, 18), DELTA);

        // Three frames an update: the tick past frame 8 shows frame 8 and ends the pass.
        mEvents.clear();
        animation.startPlaying(8, Animation.LOOP_NONE, mHandler);
        for (int i = 0; i < 4; i++) {
            mScene.onUpdate(3f / 8);
        }
        // Only the index reached at each update is reported: frames 1, 2, 4, 5 and 7 are passed
        // over with no onIndexChanged.
        assertEquals(Arrays.asList("started 0", "index 0", "index 3", "index 6", "index 8", "finished"), mEvents);
    }

    @Test
    public void aStartIndexGoesOnFromThatFramesPose() {
        Animation animation = createAnimation();
        animation.startPlaying(8, Animation.LOOP_NONE, null, 4);
        update(1);
        // One update shows frame 4's pose, 10 + 4 × 10 = 50. Two more half-frame updates add one
        // frame, giving 60.
        assertEquals(50, animation.getSlot("playMover").getX(), DELTA);
        update(2);
        assertEquals(60, animation.getSlot("playMover").getX(), DELTA);
    }

    @Test
    public void pauseResumeAndStop() {
        Animation animation = createAnimation();
        animation.startPlaying(8, Animation.LOOP_NONE, mHandler);
        // Ignored until the first update has run.
        animation.pause();
        // Five half-frame updates reach index 2, so the pause below reports 2.
        update(5);
        animation.pause();
        float pausedX = animation.getSlot("playMover").getX();
        update(4);
        assertEquals(pausedX, animation.getSlot("playMover").getX(), DELTA);
        animation.resume();
        update(2);
        // Goes on from frame 2's pose: one frame later.
        assertEquals(40, animation.getSlot("playMover").getX(), DELTA);
        // stopPlaying(4) aborts playback and poses the slots at frame 4, which is why x ends at 50
        // rather than frame 3's 40.
        animation.stopPlaying(4);
        assertFalse(animation.isAnimationRunning());
        // Does nothing after a stop.
        animation.resume();

        // The early pause leaves no "paused" event, and the resume after the stop leaves no
        // "resumed" event.
        assertEquals(Arrays.asList("started 0", "index 0", "index 1", "index 2", "paused 2", "resumed 2", "index 3", "aborted 3"), mEvents);
        assertEquals(50, animation.getSlot("playMover").getX(), DELTA);
    }

    @Test
    public void aPauseFromOnLoopFinishedHoldsTheLastFrameAndResumePlaysTheNextPassFromFrameZero() {
        Animation animation = createAnimation();
        Slot mover = animation.getSlot("playMover");
        mPauseOnLoopFinished = true;
        animation.startPlaying(8, Animation.LOOP_CONTINUOUS, mHandler);
        // Thirty updates are more than the 18 a pass needs. Once the callback pauses the animation
        // it stops running, so the remaining updates change nothing.
        update(30);
        assertFalse(animation.isAnimationRunning());
        assertEquals(Arrays.asList("index 8", "loop 1", "paused 8"), mEvents.subList(mEvents.size() - 3, mEvents.size()));
        assertEquals(90, mover.getX(), DELTA);

        mPauseOnLoopFinished = false;
        animation.resume();
        float[] x = xAfterEachFrame(mover, 9);
        // Position 12 follows "started", nine index events, "loop 1" and "paused 8", which take
        // positions 0 to 11.
        assertEquals("resumed 8", mEvents.get(12));
        assertArrayEquals(new float[] { 10, 20, 30, 40, 50, 60, 70, 80, 90 }, x, DELTA);
    }

    @Test
    public void setCurrentIndexPosesSlotsByInterpolation() {
        Animation animation = createAnimation();
        animation.setCurrentIndex(4);
        Slot mover = animation.getSlot("playMover");
        // Frame 4 is halfway along each interpolated track: x 10 to 90 gives 50, alpha 1 to 0.2
        // gives 0.6, rotation 0 to 90 gives 45. Tile 5 is a held value, not an interpolated one.
        assertEquals(50, mover.getX(), DELTA);
        assertEquals(40, mover.getY(), DELTA);
        assertEquals(0.6f, mover.getAlpha(), DELTA);
        assertEquals(0.5f, mover.getColor().getGreen(), DELTA);
        assertEquals(45, mover.getRotation(), DELTA);
        assertEquals(20, mover.getXRotation(), DELTA);
        assertEquals(40, mover.getYRotation(), DELTA);
        assertEquals(1.5f, mover.getScaleX(), DELTA);
        assertEquals(2, mover.getScaleY(), DELTA);
        assertEquals(5, mover.getCurrentTileIndex());
        assertFalse(animation.getSlot("playEarly").isVisible());
        assertTrue(animation.getSlot("playLate").isVisible());

        // A slot's frame before its scale's first key keeps the scale it has.
        animation.setCurrentIndex(1);
        assertEquals(1, animation.getSlot("playEarly").getScaleX(), DELTA);

        // Past the end wraps: 11 of 9 frames is frame 2.
        animation.setCurrentIndex(11);
        // This is frame 2's pose: x 10 + 2 × 10 = 30 and tile 3. playEarly shows again and
        // playLate is hidden.
        assertEquals(30, mover.getX(), DELTA);
        assertEquals(3, mover.getCurrentTileIndex());
        assertTrue(animation.getSlot("playEarly").isVisible());
        assertFalse(animation.getSlot("playLate").isVisible());

        animation.setCurrentIndex(-1);
        animation.startPlaying(8);
        animation.setCurrentIndex(6);
        // Neither the index -1 nor an index set while playing moves the slots: x still holds frame
        // 2's 30 from above.
        assertEquals(30, mover.getX(), DELTA);
    }

    @Test
    public void speedAndLength() {
        Animation animation = createAnimation();
        assertEquals(9, animation.getFrameCount());
        assertEquals(8, animation.getLastIndex());
        animation.setSpeed(18);
        // Nine frames at 18 fps last 9 / 18 = 0.5 s, and the new rate is also handed to each slot.
        assertEquals(0.5f, animation.getDuration(), DELTA);
        assertEquals(18, animation.getSlot("playMover").getSpeed(), DELTA);
        animation.setSpeed(0);
        // A rate of 0 is not kept; 30 fps is used instead, so the duration becomes 9 / 30 = 0.3 s.
        assertEquals(30, animation.getSpeed(), DELTA);
        assertEquals(0.3f, animation.getDuration(), DELTA);
        assertEquals(-1, Animation.modFloat(7, 4), DELTA);

        // While running, the clock keeps its frame and the slots go on from it at the new rate.
        animation.startPlaying(8, Animation.LOOP_NONE, mHandler);
        update(5);
        animation.setSpeed(16);
        // At 16 fps one 1/16 s update is a whole frame. It moves the clock from index 2 to 3 and
        // the mover to 10 + 3 × 10 = 40.
        update(1);
        assertEquals("index 3", mEvents.get(mEvents.size() - 1));
        assertEquals(40, animation.getSlot("playMover").getX(), DELTA);
    }

    @Test
    public void moveHandsTheParentLocationToEverySlot() {
        Animation animation = createAnimation();
        animation.setCurrentIndex(4);
        animation.setX(5);
        animation.setY(7);
        assertEquals(5, animation.getX(), DELTA);
        Slot mover = animation.getSlot("playMover");
        // The slot holds the animation's location apart from its own x and y.
        assertEquals(5, mover.getParentLocation().X, DELTA);
        assertEquals(7, mover.getParentLocation().Y, DELTA);
        // A new parent location puts the slot back at its base pose.
        assertEquals(10, mover.getX(), DELTA);
        assertEquals(7, animation.getSlot("playLate").getParentLocation().Y, DELTA);

        // While playing, the slots go on along their key frames.
        animation.startPlaying(8);
        update(3);
        animation.setX(50);
        update(2);
        // Five half-frame updates reach frame 2 (x 30). The parent x of 50 set in between is not
        // added into the slot's own x.
        assertEquals(30, mover.getX(), DELTA);
    }
}
