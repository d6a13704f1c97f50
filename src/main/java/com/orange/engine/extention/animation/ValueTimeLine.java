/*
 * Adds an easing function to a key-frame timeline and leaves subclasses to turn their frames into
 * an entity modifier played at a given speed, over the whole timeline or between two frame
 * indices.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.util.modifier.ease.EaseLinear;
import com.orange.util.modifier.ease.IEaseFunction;

import java.util.HashMap;

public abstract class ValueTimeLine<T> extends TimeLine<T> {
    private IEaseFunction mEaseFunction; 
    
    /**
     * Defaults to the shared linear ease; the other constructors store whatever they are given,
     * including null.
     */
    public ValueTimeLine() {
        mEaseFunction = EaseLinear.getInstance();
    }
    
    public ValueTimeLine(IEaseFunction pEaseFunction) {
        mEaseFunction = pEaseFunction;
    }
    
    public ValueTimeLine(HashMap<Integer, T> pFrames, IEaseFunction pEaseFunction) {
        super(pFrames);
        mEaseFunction = pEaseFunction;
    }
    
    public IEaseFunction getEaseFunction() {
        return mEaseFunction;
    }
    
    public abstract IEntityModifier getModifier(float pSpeed);
    public abstract IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex);
}
