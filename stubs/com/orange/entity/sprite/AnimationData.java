package com.orange.entity.sprite;

/**
 * Stand-in of the Orange engine's tile animation data.
 */
public class AnimationData implements IAnimationData {
    private final long[] mFrameDurations;
    private final int[] mFrames;
    private final int mLoopCount;

    /**
     * Unequal array lengths pass here; the engine throws IllegalArgumentException.
     */
    public AnimationData(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoopCount = pLoopCount;
    }

    @Override
    public long[] getFrameDurations() {
        return mFrameDurations;
    }

    @Override
    public int[] getFrames() {
        return mFrames;
    }

    @Override
    public int getLoopCount() {
        return mLoopCount;
    }
}
