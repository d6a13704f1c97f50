package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Stand-in of the Orange engine's sequence: runs its modifiers one after another, the seconds
 * that one leaves over passing to the next.
 */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mCurrent = 0;

    public SequenceEntityModifier(final IEntityModifier... pModifiers) {
        mModifiers = pModifiers;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        float used = 0;
        while (mCurrent < mModifiers.length) {
            used += mModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pEntity);
            if (!mModifiers[mCurrent].isFinished()) {
                break;
            }
            mCurrent++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return mCurrent >= mModifiers.length;
    }

    @Override
    public void reset() {
        mCurrent = 0;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }

    @Override
    public SequenceEntityModifier deepCopy() {
        return new SequenceEntityModifier(deepCopy(mModifiers));
    }

    /** Deep copies of the given modifiers, for the copies of a sequence or a parallel group. */
    static IEntityModifier[] deepCopy(final IEntityModifier[] pModifiers) {
        final IEntityModifier[] copies = new IEntityModifier[pModifiers.length];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = pModifiers[i].deepCopy();
        }
        return copies;
    }
}
