package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's one-value span modifier.
 */
public abstract class SingleValueSpanEntityModifier extends SpanEntityModifier {
    /**
     * The listener is ignored here; the engine's span modifiers keep it and call it when the
     * modifier starts and finishes.
     */
    public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
        super(pDuration, new float[] { pFromValue }, new float[] { pToValue }, pEaseFunction);
    }

    protected SingleValueSpanEntityModifier(final SingleValueSpanEntityModifier pModifier) {
        this(pModifier.mDuration, pModifier.mFromValues[0], pModifier.mToValues[0], null, pModifier.mEaseFunction);
    }

    @Override
    public abstract SingleValueSpanEntityModifier deepCopy();

    protected abstract void onSetInitialValue(IEntity pEntity, float pValue);

    protected abstract void onSetValue(IEntity pEntity, float pPercentageDone, float pValue);

    @Override
    protected void onSetInitialValues(final IEntity pEntity, final float[] pValues) {
        onSetInitialValue(pEntity, pValues[0]);
    }

    @Override
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float[] pValues) {
        onSetValue(pEntity, pPercentageDone, pValues[0]);
    }
}
