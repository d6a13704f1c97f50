package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's alpha modifier: sets the alpha.
 */
public class AlphaModifier extends SingleValueSpanEntityModifier {
    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
        // Takes no listener, so unlike the engine's modifier, nothing is told when the fade starts
        // or ends.
        super(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
    }

    protected AlphaModifier(final AlphaModifier pModifier) {
        super(pModifier);
    }

    @Override
    public AlphaModifier deepCopy() {
        return new AlphaModifier(this);
    }

    @Override
    protected void onSetInitialValue(final IEntity pEntity, final float pAlpha) {
        pEntity.setAlpha(pAlpha);
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pAlpha) {
        pEntity.setAlpha(pAlpha);
    }
}
