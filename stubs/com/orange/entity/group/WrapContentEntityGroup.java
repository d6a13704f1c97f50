package com.orange.entity.group;

import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;

/**
 * Stand-in of the Orange engine's entity group: an entity with a size that knows its scene.
 */
public class WrapContentEntityGroup extends Entity {
    private final Scene mScene;

    public WrapContentEntityGroup(final float pX, final float pY, final float pWidth, final float pHeight, final Scene pScene) {
        super(pX, pY, pWidth, pHeight);
        mScene = pScene;
    }

    public Scene getScene() {
        return mScene;
    }
}
