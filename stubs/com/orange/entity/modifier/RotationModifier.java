package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's rotation modifier: sets the rotation about z.
 */
public class RotationModifier extends SingleValueSpanEntityModifier {
    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEaseFunction pEaseFunction) {
        // Takes no listener, so unlike the engine's modifier, nothing is told when the rotation
        // starts or ends.
        super(pDuration, pFromRotation, pToRotation, null, pEaseFunction);
    }

    protected RotationModifier(final RotationModifier pModifier) {
        super(pModifier);
    }

    @Override
    public RotationModifier deepCopy() {
        return new RotationModifier(this);
    }

    @Override
    protected void onSetInitialValue(final IEntity pEntity, final float pRotation) {
        pEntity.setRotation(pRotation);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pRotation) {
        pEntity.setRotation(pRotation);
    }
}
