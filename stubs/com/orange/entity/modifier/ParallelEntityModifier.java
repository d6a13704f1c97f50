package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Stand-in of the Orange engine's parallel modifier: runs its modifiers together.
 */
public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;

    /**
     * Takes no listener, so unlike the engine's parallel modifier, nothing is told when the group
     * starts or finishes.
     */
    public ParallelEntityModifier(final IEntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        float used = 0;
        for (IEntityModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        for (IEntityModifier modifier : mModifiers) {
            if (!modifier.isFinished()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void reset() {
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    @Override
    public ParallelEntityModifier deepCopy() {
        return new ParallelEntityModifier(SequenceEntityModifier.deepCopy(mModifiers));
    }
}
