/*
 * Mutable holder of four edges that are stored as given and never checked, so width and height are
 * plain differences and come out negative when the edges are out of order.
 */
package com.orange.engine.extention.animation;

/**
 * Axis-aligned area given by its edges, in the order left, top, right, bottom.
 */
public class RectangleArea {
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    public RectangleArea() {
    }

    public RectangleArea(float pLeft, float pTop, float pRight, float pBottom) {
        set(pLeft, pTop, pRight, pBottom);
    }

    public void set(float pLeft, float pTop, float pRight, float pBottom) {
        mLeft = pLeft;
        mTop = pTop;
        mRight = pRight;
        mBottom = pBottom;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }

    /**
     * With edges (10, -20, 15, -12) the width is 15 - 10 = 5 and the height is -12 - (-20) = 8.
     */
    public float getWidth() {
        return mRight - mLeft;
    }

    public float getHeight() {
        return mBottom - mTop;
    }
}
