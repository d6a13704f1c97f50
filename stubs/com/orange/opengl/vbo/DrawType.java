package com.orange.opengl.vbo;

/**
 * Stand-in of the Orange engine's draw type: nothing is drawn, so it has no values.
 */
public enum DrawType {
}
