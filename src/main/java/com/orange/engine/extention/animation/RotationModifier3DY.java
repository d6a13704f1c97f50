/*
 * Entity modifier that animates a Y rotation angle between two values over a duration, with the
 * span and easing handled by SingleValueSpanEntityModifier. Both value callbacks pass the current
 * angle to setYRotation on entities that implement I3DRotation.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.SingleValueSpanEntityModifier;
import com.orange.util.modifier.ease.EaseLinear;
import com.orange.util.modifier.ease.IEaseFunction;

public final class RotationModifier3DY extends SingleValueSpanEntityModifier {
	/**
	 * The constructors without a listener pass null, and those without an ease use a linear one.
	 */
	public RotationModifier3DY(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null, EaseLinear.getInstance());
	}

	public RotationModifier3DY(final float pDuration, final float pFromRotation, final float pToRotation, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromRotation, pToRotation, null, pEaseFunction);
	}

	public RotationModifier3DY(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, EaseLinear.getInstance());
	}

	public RotationModifier3DY(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
	}

	/**
	 * Used by deepCopy to build an independent copy carrying the same span settings.
	 */
	protected RotationModifier3DY(final RotationModifier3DY pRotationModifier) {
		super(pRotationModifier);
	}

	@Override
	public RotationModifier3DY deepCopy() {
		return new RotationModifier3DY(this);
	}

	@Override
	protected final void onSetInitialValue(final IEntity pEntity, final float pRotation) {
		if (pEntity instanceof I3DRotation){
			final I3DRotation instance = (I3DRotation)pEntity;
			instance.setYRotation(pRotation);
		}
	}

	@Override
	protected final void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pRotation) {
		if (pEntity instanceof I3DRotation){
			final I3DRotation instance = (I3DRotation)pEntity;
			instance.setYRotation(pRotation);
		}
	}
}
