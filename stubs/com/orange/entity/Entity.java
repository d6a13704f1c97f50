package com.orange.entity;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.util.adt.list.SmartList;
import com.orange.util.color.Color;

/**
 * Stand-in of the Orange engine's entity base: position, size, colour, rotation, scale and skew,
 * the tree of children and the update loop that runs the registered modifiers and then the
 * children. Nothing is drawn. Constructors set fields directly and call no overridable setter.
 */
public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mRotation = 0;
    protected float mRotationCenterX = 0;
    protected float mRotationCenterY = 0;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private float mScaleCenterX = 0;
    private float mScaleCenterY = 0;
    private float mSkewX = 0;
    private float mSkewY = 0;
    private float mSkewCenterX = 0;
    private float mSkewCenterY = 0;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private Entity mParent;
    private final SmartList<Entity> mChildren = new SmartList<Entity>();
    private final SmartList<IEntityModifier> mEntityModifiers = new SmartList<IEntityModifier>();

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(final float pX) {
        mX = pX;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public float getWidthScaled() {
        return mWidth * mScaleX;
    }

    public float getHeightScaled() {
        return mHeight * mScaleY;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    /** No touch input reaches the stand-in. */
    public void setIgnoreTouch(final boolean pIgnoreTouch) {
    }

    /** Nothing is drawn, so there is nothing to free. */
    public void dispose() {
    }

    @Override
    public Entity getParent() {
        return mParent;
    }

    public void attachChild(final Entity pEntity) {
        // Attaching an entity that already has a parent is not checked here: it is relinked to
        // this entity while the old parent still keeps it as a child, whereas the engine throws
        // IllegalStateException.
        pEntity.mParent = this;
        mChildren.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.mParent = null;
        return true;
    }

    public Color getColor() {
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public void setColor(final Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue());
        mAlpha = pColor.getAlpha();
    }

    @Override
    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public boolean isRotated() {
        return mRotation != 0;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public float getRotationCenterX() {
        return mRotationCenterX;
    }

    public float getRotationCenterY() {
        return mRotationCenterY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setScaleX(final float pScaleX) {
        mScaleX = pScaleX;
    }

    @Override
    public void setScaleY(final float pScaleY) {
        mScaleY = pScaleY;
    }

    public boolean isScaled() {
        return mScaleX != 1 || mScaleY != 1;
    }

    public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
        mScaleCenterX = pScaleCenterX;
        mScaleCenterY = pScaleCenterY;
    }

    public float getScaleCenterX() {
        return mScaleCenterX;
    }

    public float getScaleCenterY() {
        return mScaleCenterY;
    }

    public float getSkewX() {
        return mSkewX;
    }

    public float getSkewY() {
        return mSkewY;
    }

    public void setSkew(final float pSkewX, final float pSkewY) {
        mSkewX = pSkewX;
        mSkewY = pSkewY;
    }

    public boolean isSkewed() {
        return mSkewX != 0 || mSkewY != 0;
    }

    public void setSkewCenter(final float pSkewCenterX, final float pSkewCenterY) {
        mSkewCenterX = pSkewCenterX;
        mSkewCenterY = pSkewCenterY;
    }

    public float getSkewCenterX() {
        return mSkewCenterX;
    }

    public float getSkewCenterY() {
        return mSkewCenterY;
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        return pEntityModifier != null && mEntityModifiers.remove(pEntityModifier);
    }

    public void clearEntityModifiers() {
        mEntityModifiers.clear();
    }

    /** The game loop's entry: called once a frame with the seconds since the last one. */
    public void onUpdate(final float pSecondsElapsed) {
        onManagedUpdate(pSecondsElapsed);
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        // Modifiers stay registered after they finish and are updated again each frame, whereas
        // the engine's modifier list unregisters a finished modifier by default.
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
        }
        for (Entity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
