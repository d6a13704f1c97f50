package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's move modifier: sets the position.
 */
public class MoveModifier extends SpanEntityModifier {
    public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
        // Takes no listener, so unlike the engine's modifier, nothing is told when the move starts
        // or ends.
        super(pDuration, new float[] { pFromX, pFromY }, new float[] { pToX, pToY }, pEaseFunction);
    }

    @Override
    public MoveModifier deepCopy() {
        return new MoveModifier(mDuration, mFromValues[0], mToValues[0], mFromValues[1], mToValues[1], mEaseFunction);
    }

    @Override
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float[] pValues) {
        pEntity.setPosition(pValues[0], pValues[1]);
    }
}
