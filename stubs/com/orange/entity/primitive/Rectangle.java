package com.orange.entity.primitive;

import com.orange.entity.Entity;
import com.orange.entity.primitive.vbo.IRectangleVertexBufferObject;
import com.orange.entity.shape.IShape;
import com.orange.opengl.vbo.DrawType;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in of the Orange engine's rectangle. Two shapes collide when their rectangles in scene
 * coordinates overlap: own and parents' positions, each scaled about its scale centre. This
 * stand-in leaves rotation and skew out of the test. Nothing is drawn.
 */
public class Rectangle extends Entity implements IShape {
    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        super(pX, pY, pWidth, pHeight);
    }

    public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final IRectangleVertexBufferObject pRectangleVertexBufferObject) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    public boolean collidesWith(final IShape pOtherShape) {
        final float[] own = getSceneBounds(this);
        final float[] other = getSceneBounds((Entity) pOtherShape);
        return own[0] < other[2] && other[0] < own[2] && own[1] < other[3] && other[1] < own[3];
    }

    /** Left, top, right and bottom of the entity in scene coordinates. */
    private static float[] getSceneBounds(final Entity pEntity) {
        float left = 0;
        float top = 0;
        float right = pEntity.getWidth();
        float bottom = pEntity.getHeight();
        for (Entity e = pEntity; e != null; e = e.getParent()) {
            left = e.getX() + e.getScaleCenterX() + (left - e.getScaleCenterX()) * e.getScaleX();
            right = e.getX() + e.getScaleCenterX() + (right - e.getScaleCenterX()) * e.getScaleX();
            top = e.getY() + e.getScaleCenterY() + (top - e.getScaleCenterY()) * e.getScaleY();
            bottom = e.getY() + e.getScaleCenterY() + (bottom - e.getScaleCenterY()) * e.getScaleY();
        }
        return new float[] { Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom) };
    }
}
