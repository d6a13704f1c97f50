/*
 * Loads an animation definition from XML through the loader singleton, then fetches the "walk"
 * entry from the manager's registry, so the load has to come first. The data is wrapped in an
 * Animation at (100, 100), attached to a Scene, and started at 30 fps with a handler that prints
 * each playback event and the "body" slot's pose. The while loop is the only clock: each
 * scene.onUpdate call advances playback by 1/60 s until the animation reports it has stopped.
 */
import com.orange.engine.extention.animation.Animation;
import com.orange.engine.extention.animation.AnimationLoader;
import com.orange.engine.extention.animation.AnimationMgr;
import com.orange.engine.extention.animation.Slot;
import com.orange.entity.scene.Scene;

/**
 * The game's part: loads example/walk.xml, puts the "walk" animation in a scene, plays it twice
 * and drives the update loop at 60 updates a second until it finishes. Run from the project root
 * after a build: java -cp target/classes example/PlayWalk.java
 */
public class PlayWalk {
    public static void main(final String[] pArgs) {
        // The loader reports a missing or malformed file by returning false, and an unloaded name
        // would give null from getAnimationData below.
        if (!AnimationLoader.getInstance().loadAnimation("example/walk.xml")) {
            throw new IllegalStateException("example/walk.xml could not be loaded");
        }
        final Scene scene = new Scene();
        final Animation animation = new Animation(100, 100, scene, AnimationMgr.getInstance().getAnimationData("walk"), "hero");
        scene.attachChild(animation);
        // Looked up once, then read by the handler on every index change.
        final Slot body = animation.getSlot("body");

        // A loop count of 1 means one repeat: two passes, with one onLoopFinished before
        // onFinished.
        animation.startPlaying(30, 1, new Animation.IAnimationHandler() {
            public void onStarted(Animation pAnimation, int pInitialLoopCount) {
                System.out.println("started, loop count " + pInitialLoopCount);
            }

            public void onIndexChanged(Animation pAnimation, int pCurrentIndex) {
                System.out.printf("frame %2d: body at (%.1f, %.1f), alpha %.2f, tile %d%n", pCurrentIndex, body.getX(), body.getY(), body.getAlpha(), body.getCurrentTileIndex());
            }

            public void onPaused(Animation pAnimation, int pCurrentIndex) {
                System.out.println("paused at " + pCurrentIndex);
            }

            public void onResumed(Animation pAnimation, int pCurrentIndex) {
                System.out.println("resumed at " + pCurrentIndex);
            }

            public void onAborted(Animation pAnimation, int pCurrentIndex) {
                System.out.println("aborted");
            }

            public void onLoopFinished(Animation pAnimation, int pCountLooped) {
                System.out.println("loop " + pCountLooped + " finished");
            }

            public void onFinished(Animation pAnimation) {
                System.out.println("finished");
            }
        });
        // At 30 fps an update of 1/60 s is half a frame, so each frame index holds for about two
        // updates.
        while (animation.isAnimationRunning()) {
            scene.onUpdate(1f / 60);
        }
    }
}
