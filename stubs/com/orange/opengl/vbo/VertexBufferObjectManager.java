package com.orange.opengl.vbo;

/**
 * Stand-in of the Orange engine's buffer manager: nothing is drawn, so it holds nothing.
 */
public class VertexBufferObjectManager {
}
