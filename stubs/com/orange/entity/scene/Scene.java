package com.orange.entity.scene;

import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in of the Orange engine's scene: the root entity. The game loop calls onUpdate(seconds).
 */
public class Scene extends Entity {
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

    public Scene() {
        super(0, 0, 0, 0);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
