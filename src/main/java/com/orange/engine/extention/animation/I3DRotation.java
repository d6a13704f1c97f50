/*
 * Contract for objects rotated separately about the X, Y and Z axes, with a getter, a setter and a
 * rotated flag for each axis.
 */
package com.orange.engine.extention.animation;

public interface I3DRotation {

    public float getXRotation();

    public float getYRotation();

    public float getZRotation();

    public void setXRotation(float pRotation);

    public void setYRotation(float pRotation);

    public void setZRotation(float pRotation);

    public boolean isXRotated();

    public boolean isYRotated();

    public boolean isZRotated();
}
