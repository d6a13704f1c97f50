package com.orange.entity.sprite;

import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in of the Orange engine's tiled sprite. No texture is loaded: every region is a blank
 * placeholder of REGION_WIDTH x REGION_HEIGHT (64 x 64). animate() steps the current tile index
 * through the frames by their durations as updates come, playing the loop count more times after
 * the first pass, then holds the last frame.
 */
public class AnimatedSprite extends Entity {
    public static final float REGION_WIDTH = 64;
    public static final float REGION_HEIGHT = 64;

    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private int mCurrentTileIndex = 0;
    private IAnimationData mAnimationData;
    private float mAnimationSeconds;
    private boolean mAnimationRunning = false;

    public AnimatedSprite(final float pX, final float pY, final String pTextureRegionName, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, REGION_WIDTH, REGION_HEIGHT);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pTileIndex) {
        mCurrentTileIndex = pTileIndex;
    }

    public void animate(final IAnimationData pAnimationData) {
        mAnimationData = pAnimationData;
        mAnimationSeconds = 0;
        mAnimationRunning = true;
        showAnimationFrame();
    }

    public void animate(final IAnimationData pAnimationData, final IAnimationListener pAnimationListener) {
        animate(pAnimationData);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (mAnimationRunning) {
            mAnimationSeconds += pSecondsElapsed;
            showAnimationFrame();
        }
    }

    private void showAnimationFrame() {
        final long[] durations = mAnimationData.getFrameDurations();
        long total = 0;
        for (long duration : durations) {
            total += duration;
        }
        if (total == 0) {
            mAnimationRunning = false;
            return;
        }
        final long end = total * (mAnimationData.getLoopCount() + 1);
        long elapsed = (long) (mAnimationSeconds * 1000);
        if (elapsed >= end) {
            mAnimationRunning = false;
            elapsed = end - 1;
        }
        elapsed %= total;
        for (int i = 0; i < durations.length; i++) {
            if (elapsed < durations[i]) {
                mCurrentTileIndex = mAnimationData.getFrames()[i];
                return;
            }
            elapsed -= durations[i];
        }
    }

    /** Nothing in the extension is called back through it. */
    public interface IAnimationListener {
    }
}
