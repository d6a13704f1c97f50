package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/**
 * Stand-in of the Orange engine's entity modifier. onUpdate runs it for some seconds on an entity
 * and returns the seconds it used.
 */
public interface IEntityModifier {
    float onUpdate(float pSecondsElapsed, IEntity pEntity);

    boolean isFinished();

    void reset();

    IEntityModifier deepCopy();

    /** Nothing in the extension is called back through it. */
    interface IEntityModifierListener {
    }
}
