package com.orange.entity.sprite;

/**
 * Stand-in of the Orange engine's tile animation data: per frame a duration in milliseconds and
 * a tile index, and how many more times the frames play after the first pass.
 */
public interface IAnimationData {
    long[] getFrameDurations();

    int[] getFrames();

    int getLoopCount();
}
