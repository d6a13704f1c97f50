package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's scale modifier: sets the x and y scale.
 */
public class ScaleModifier extends SpanEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY, final IEaseFunction pEaseFunction) {
        // Takes no listener, so unlike the engine's modifier, nothing is told when the scaling
        // starts or ends.
        super(pDuration, new float[] { pFromScaleX, pFromScaleY }, new float[] { pToScaleX, pToScaleY }, pEaseFunction);
    }

    @Override
    public ScaleModifier deepCopy() {
        return new ScaleModifier(mDuration, mFromValues[0], mToValues[0], mFromValues[1], mToValues[1], mEaseFunction);
    }

    @Override
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float[] pValues) {
        pEntity.setScaleX(pValues[0]);
        pEntity.setScaleY(pValues[1]);
    }
}
