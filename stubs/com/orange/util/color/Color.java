package com.orange.util.color;

/**
 * Stand-in of the Orange engine's colour: red, green, blue and alpha from 0 to 1, equal by value.
 */
public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /**
     * Alpha is the only value this stub lets change after construction; the engine's colour also
     * has red, green and blue setters.
     */
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    @Override
    public boolean equals(final Object pObject) {
        if (!(pObject instanceof Color)) {
            return false;
        }
        final Color other = (Color) pObject;
        return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] { mRed, mGreen, mBlue, mAlpha });
    }
}
