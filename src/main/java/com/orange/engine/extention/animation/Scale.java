/*
 * Holds a pair of horizontal and vertical scale factors that default to 1 on both axes and serves
 * as the value type of a scale timeline. Equality and hashing work on the exact float values, so
 * equal pairs can be deduplicated in lists and maps.
 */
package com.orange.engine.extention.animation;

public class Scale {

    public static final float SCALE_DEFAULT = 1.0f;

    ///////////////////////////////////////////////////////////////////////////
    // 缩放比例
    ///////////////////////////////////////////////////////////////////////////
    // 宽度方向
    private float mScaleX;
    // 高度方向
    private float mScaleY;

    public Scale() {
        setScaleX(SCALE_DEFAULT);
        setScaleY(SCALE_DEFAULT);
    }

    public Scale(float pScale) {
        setScaleX(pScale);
        setScaleY(pScale);
    }

    public Scale(float pScaleX, float pScaleY) {
        setScaleX(pScaleX);
        setScaleY(pScaleY);
    }

    /**
     * A null source yields the default scale of 1 on both axes instead of failing.
     */
    public Scale(Scale pCopy) {
        if (pCopy != null) {
            mScaleX = pCopy.getScaleX();
            mScaleY = pCopy.getScaleY();
        } else {
            setScaleX(SCALE_DEFAULT);
            setScaleY(SCALE_DEFAULT);
        }
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float pScaleX) {
        this.mScaleX = pScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float pScaleY) {
        this.mScaleY = pScaleY;
    }

    /**
     * Two scales are equal when both factors are.
     */
    @Override
    public boolean equals(Object pObject) {
        if (!(pObject instanceof Scale)) {
            return false;
        }
        Scale other = (Scale) pObject;
        // Float.compare treats NaN as equal to itself and treats 0.0 and -0.0 as different, which
        // matches the bit-based hashCode below.
        return Float.compare(mScaleX, other.getScaleX()) == 0 && Float.compare(mScaleY, other.getScaleY()) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(mScaleX) + Float.floatToIntBits(mScaleY);
    }
}
