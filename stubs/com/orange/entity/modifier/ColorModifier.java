package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.color.Color;
import com.orange.util.modifier.ease.IEaseFunction;

/**
 * Stand-in of the Orange engine's colour modifier: sets red, green and blue; alpha is left alone.
 */
public class ColorModifier extends SpanEntityModifier {
    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEaseFunction pEaseFunction) {
        // Takes no listener, so unlike the engine's modifier, nothing is told when the colour
        // change starts or ends.
        super(pDuration, new float[] { pFromColor.getRed(), pFromColor.getGreen(), pFromColor.getBlue() },
                new float[] { pToColor.getRed(), pToColor.getGreen(), pToColor.getBlue() }, pEaseFunction);
    }

    @Override
    public ColorModifier deepCopy() {
        return new ColorModifier(mDuration, new Color(mFromValues[0], mFromValues[1], mFromValues[2]), new Color(mToValues[0], mToValues[1], mToValues[2]), mEaseFunction);
    }

    @Override
    protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float[] pValues) {
        pEntity.setColor(pValues[0], pValues[1], pValues[2]);
    }
}
