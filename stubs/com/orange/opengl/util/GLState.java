package com.orange.opengl.util;

/**
 * Stand-in of the Orange engine's GL state: nothing is drawn, so the matrix calls do nothing.
 */
public class GLState {
    public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
    }

    public void rotateModelViewGLMatrixf(final float pAngle, final float pX, final float pY, final float pZ) {
    }
}
