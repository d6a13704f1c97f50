package com.orange.entity.shape;

/**
 * Stand-in of the Orange engine's shape type.
 */
public interface IShape {
    boolean collidesWith(IShape pOtherShape);
}
