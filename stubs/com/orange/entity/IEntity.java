package com.orange.entity;

/**
 * Stand-in of the Orange engine's entity type: what the modifiers set on the entity they run on.
 */
public interface IEntity {
    IEntity getParent();

    void setPosition(float pX, float pY);

    void setRotation(float pRotation);

    void setScaleX(float pScaleX);

    void setScaleY(float pScaleY);

    void setAlpha(float pAlpha);

    void setColor(float pRed, float pGreen, float pBlue);
}
