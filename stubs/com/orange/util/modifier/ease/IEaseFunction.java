package com.orange.util.modifier.ease;

/**
 * Stand-in of the Orange engine's ease: the share of a span done after some seconds, 0 to 1.
 */
public interface IEaseFunction {
    float getPercentage(float pSecondsElapsed, float pDuration);
}
