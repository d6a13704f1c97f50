package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's span modifiers: values that go from "from" to "to" over a
 * duration. The first update sets the start values; each update then sets from + (to - from) x
 * ease.getPercentage(elapsed, duration), elapsed capped at the duration. reset() starts over.
 */
public abstract class SpanEntityModifier implements IEntityModifier {
    protected final float mDuration;
    protected final float[] mFromValues;
    protected final float[] mToValues;
    protected final IEaseFunction mEaseFunction;
    private float mSecondsElapsed = 0;
    private boolean mStarted = false;

    protected SpanEntityModifier(final float pDuration, final float[] pFromValues, final float[] pToValues, final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mFromValues = pFromValues;
        mToValues = pToValues;
        mEaseFunction = pEaseFunction;
    }

    protected void onSetInitialValues(final IEntity pEntity, final float[] pValues) {
        onSetValues(pEntity, 0, pValues);
    }

    protected abstract void onSetValues(IEntity pEntity, float pPercentageDone, float[] pValues);

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (isFinished()) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onSetInitialValues(pEntity, mFromValues);
        }
        final float before = mSecondsElapsed;
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        final float percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
        final float[] values = new float[mFromValues.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = mFromValues[i] + (mToValues[i] - mFromValues[i]) * percentage;
        }
        onSetValues(pEntity, percentage, values);
        return mSecondsElapsed - before;
    }

    @Override
    public boolean isFinished() {
        return mStarted && mSecondsElapsed >= mDuration;
    }

    @Override
    public void reset() {
        mStarted = false;
        mSecondsElapsed = 0;
    }
}
