package com.orange.entity.primitive.vbo;

/**
 * Stand-in of the Orange engine's rectangle buffer: nothing is drawn, so it has no members.
 */
public interface IRectangleVertexBufferObject {
}
