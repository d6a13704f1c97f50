/*
 * Plays a frame-based animation built from AnimationInfo. Each SlotInfo becomes a Slot child, and
 * onManagedUpdate runs a clock that turns elapsed seconds times speed into a frame index. For that
 * frame it starts, stops and hides the slots whose first-to-last index range covers it.
 * startPlaying arms the clock with a speed, loop count, optional handler and start index; pause,
 * resume and stopPlaying change the running flag and slot playback, and IAnimationHandler
 * callbacks report each step. Equality and hashing go by instance name only.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.group.WrapContentEntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.shape.IShape;
import com.orange.util.adt.list.SmartList;

public class Animation extends WrapContentEntityGroup {
	/*
	 * CONSTANTS
	 */
	public static final int LOOP_CONTINUOUS = -1;
	public static final int LOOP_NONE = 0;
	
	// uniq name for this animation instance, may be the same as animation data
	// name
	private String mName;
	// animation data info, which may be cloned by multi animation instance
	private AnimationInfo mData;
	private IAnimationHandler mAnimationHandler;
	/** speed fps */
	private float mSpeed;
	/**
	 * One Slot per SlotInfo, in slot data order; each is also attached as a child.
	 */
	private SmartList<Slot> mSlots;
	private boolean mAnimationRunning;
	/**
	 * False until the first update of a pass has shown its frame; cleared at each pass end and by
	 * a stop.
	 */
	private boolean mAnimationStartedFired;
	private int mCurrentFrameIndex;
	/**
	 * Seconds counted in the current pass; setSpeed rescales it, and pass ends and stops reset it
	 * to zero.
	 */
	private float mAnimationProgress;
	/**
	 * mLoopCount keeps the requested count, mRemainingLoopCount is decremented at each pass end,
	 * and mCountLooped counts passes reported to onLoopFinished.
	 */
	private int mLoopCount;
	private int mRemainingLoopCount;
	private int mCountLooped;
	/**
	 * Only the first pass begins here; each pass end resets it to FRAME_INDEX_START.
	 */
	private int mStartIndex = ITimeLine.FRAME_INDEX_START;

	public Animation(final Scene pScene, final AnimationInfo pData, final String pName) {
		this(0, 0, pScene, pData, pName);
	}

	public Animation(final float pX, final float pY, final Scene pScene, final AnimationInfo pData, final String pName) {
		this(pX, pY, pData.getWidth(), pData.getHeight(), pScene, pData, pName);
	}

	/**
	 * @param pX
	 *            x
	 * @param pY
	 *            y
	 * @param pWidth
	 *            width
	 * @param pHeight
	 *            height
	 * @param pScene
	 *            parent scene
	 * @param pData
	 *            data info
	 * @param pName
	 *            uniq name of this animation
	 */
	public Animation(final float pX, final float pY, final float pWidth, final float pHeight, final Scene pScene, final AnimationInfo pData, final String pName) {
		super(pX, pY, pWidth, pHeight, pScene);
		mData = pData;
		mName = pName;
		mSpeed = ITimeLine.SPEED_DEFAULT;
		mSlots = new SmartList<Slot>();
		mAnimationRunning = false;
		mAnimationStartedFired = false;
		mCurrentFrameIndex = ITimeLine.FRAME_INDEX_INVALID;
		mAnimationProgress = 0.0f;
		mRemainingLoopCount = 0;
		initSlots();
	}

	public String getName() {
		return mName;
	}

	public float getSpeed() {
		return mSpeed;
	}

	public void setSpeed(float pSpeed) {
		// A zero or negative speed falls back to the default.
		if (pSpeed <= 0.0f) {
			pSpeed = ITimeLine.SPEED_DEFAULT;
		}
		if (mSpeed != pSpeed) {
			// The clock keeps its frame at the new rate, and playing slots go on from that frame.
			mAnimationProgress = mAnimationProgress * mSpeed / pSpeed;
			mSpeed = pSpeed;
			for (Slot slot : mSlots) {
				slot.setSpeed(pSpeed);
				if (slot.isPlaying()) {
					slot.startPlaying(pSpeed, mCurrentFrameIndex);
				}
			}
		}
	}

	public int getFrameCount() {
		if (null == mData) {
			return 0;
		}
		return mData.getFrameCount();
	}

	public float getDuration() {
		// Example: 60 frames at 30 fps last 2 seconds.
		return getFrameCount() / mSpeed;
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public Slot getSlot(final String pName) {
		// The first slot whose name matches wins; null when none does.
		for (Slot s : mSlots) {
			if (s.getName().equals(pName)) {
				return s;
			}
		}
		return null;
	}

	@Override
	public boolean equals(final Object pObject) {
		if (pObject == null) {
			return false;
		}

		if (pObject instanceof Animation) {
			Animation anim = (Animation) pObject;
			if (mName == null ? anim.getName() == null : mName.equals(anim.getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the name alone, matching equals.
		return mName == null ? 0 : mName.hashCode();
	}

	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		// Children update first, even while stopped or paused.
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}

		// The first update after a start or a pass end does not advance the clock, so the pass's
		// first frame is shown before any time is counted.
		if (!mAnimationStartedFired) {
			mAnimationStartedFired = true;
		} else {
			mAnimationProgress += pSecondsElapsed;
		}

		// Example: 0.5 s at 30 fps from start index 10 gives tick 25; truncation holds a frame
		// until a whole tick has passed.
		int currentTickIndex = (int) (mAnimationProgress * mSpeed) + mStartIndex;
		int lastFrameIndex = getLastIndex();

		// When the tick equals the shown frame nothing happens, so slots and the handler only see
		// frame changes.
		if (currentTickIndex != mCurrentFrameIndex) {
			// Animation loop end logic
			if (currentTickIndex > lastFrameIndex) {
				// A tick past the last index shows the last frame, so the pass ends there. For
				// example, tick 63 with 60 frames (last index 59) becomes 59.
				currentTickIndex = lastFrameIndex;
			}
			mCurrentFrameIndex = currentTickIndex;
			// Slots are updated before onIndexChanged is called.
			updateSlots();
			if (mAnimationHandler != null) {
				mAnimationHandler.onIndexChanged(this, mCurrentFrameIndex);
			}
			// last frame finished, animation of one loop finished!
			if (mCurrentFrameIndex == lastFrameIndex) {
				// Resetting these makes the next pass start at FRAME_INDEX_START with an
				// unadvanced first update.
				mStartIndex = ITimeLine.FRAME_INDEX_START;
				mAnimationStartedFired = false;
				if (mLoopCount == LOOP_CONTINUOUS) {
					mAnimationProgress = 0.0f;
					if (mAnimationHandler != null) {
						mCountLooped++;
						mAnimationHandler.onLoopFinished(this, mCountLooped);
					}
				} else {
					// With loop count 2 the counter goes 1, 0, -1 over three pass ends, and the
					// third end stops the run.
					mRemainingLoopCount--;
					if (mRemainingLoopCount < 0) {
						// stopAnimation clears the counters, frame index and loop count before
						// onFinished runs.
						stopAnimation();
						if (mAnimationHandler != null) {
							mAnimationHandler.onFinished(this);
							return;
						}
					} else {
						mAnimationProgress = 0.0f; // Reset progress to start
						if (mAnimationHandler != null) {
							mCountLooped++;
							mAnimationHandler.onLoopFinished(this, mCountLooped);
						}
					}
				}
			}
		}
	}

	public int getLastIndex() {
		int lastIndex = getFrameCount() - 1;
		// An animation with no frames has no last index.
		return lastIndex >= 0 ? lastIndex : ITimeLine.FRAME_INDEX_INVALID;
	}

	@Override
	public void setX(final float pX) {
		super.setX(pX);
		for (Slot slot : mSlots) {
			// Slots hold the group position as their parent location, so each axis change is
			// pushed to every slot with the other axis kept.
			slot.setParentLocation(new PointF(pX, slot.getParentLocation().Y));
		}
	}

	@Override
	public void setY(final float pY) {
		super.setY(pY);
		for (Slot slot : mSlots) {
			slot.setParentLocation(new PointF(slot.getParentLocation().X, pY));
		}
	}

	/**
	 * Remainder against the nearest multiple, not the truncated one: modFloat(7, 4) has quotient
	 * 1.75, rounds to 2 and returns 7 - 8 = -1.
	 */
	public static float modFloat(final float pA, final float pB) {
		float quotient = pA / pB;
		int nearestMultiple = Math.round(quotient);
		return pA - (nearestMultiple * pB);
	}

	public void stopPlaying() {
		// stopAnimation clears the index, so the handler gets the frame it was stopped at.
		int currentFrameIndex = mCurrentFrameIndex;
		stopAnimation();
		if (mAnimationHandler != null) {
			mAnimationHandler.onAborted(this, currentFrameIndex);
		}
	}

	public void stopPlaying(final int pFrameIndex) {
		// Stopping first lets setCurrentIndex, which ignores calls while running, apply the given
		// frame.
		stopPlaying();
		setCurrentIndex(pFrameIndex);
	}

	/**
	 * Shorter overloads fill in LOOP_NONE, no handler and FRAME_INDEX_START.
	 */
	public void startPlaying(final float pFPS) {
		startPlaying(pFPS, LOOP_NONE);
	}

	public void startPlaying(final float pFPS, final int pLoopCount) {
		startPlaying(pFPS, pLoopCount, null);
	}

	public void startPlaying(final float pFPS, final int pLoopCount, final IAnimationHandler pListener) {
		startPlaying(pFPS, pLoopCount, pListener, ITimeLine.FRAME_INDEX_START);
	}

	public void startPlaying(final float pFPS, final int pLoopCount, final IAnimationHandler pListener, final int pStartIndex) {
		startAnimation(pFPS, pLoopCount, pListener, pStartIndex);
		if (mAnimationHandler != null) {
			// onStarted gets the requested loop count before any update has shown a frame.
			mAnimationHandler.onStarted(this, mLoopCount);
		}
	}

	public void pause() {
		// Pause only takes effect once the first update after a start has run, which shows a frame.
		// A pass end does not count as a start.
		if (mCurrentFrameIndex == ITimeLine.FRAME_INDEX_INVALID) {
			return;
		}

		if (!mAnimationRunning) {
			return;
		}

		pauseAnimation();
		if (mAnimationHandler != null) {
			mAnimationHandler.onPaused(this, mCurrentFrameIndex);
		}
	}

	public void resume() {
		// pauseAnimation keeps the shown frame, so resume works after pause. After a stop the frame
		// index is cleared to -1 and resume does nothing.
		if (mCurrentFrameIndex == ITimeLine.FRAME_INDEX_INVALID) {
			return;
		}

		if (mAnimationRunning) {
			return;
		}

		resumeAnimation();
		if (mAnimationHandler != null) {
			mAnimationHandler.onResumed(this, mCurrentFrameIndex);
		}
	}

	public boolean collidesWith(final IShape pOtherShape) {
		for (Slot slot : mSlots) {
			// Returns true at the first slot that collides.
			if (slot.collidesWith(pOtherShape)) return true;
		}
		return false;
	}

	public boolean collidesWith(final IShape pShape, SmartList<RectangleArea> pCollsionArea) {
		boolean collided = false;
		// A null list is replaced by a local one, so only the return value reaches the caller; a
		// given list is cleared and refilled.
		pCollsionArea = pCollsionArea == null ? new SmartList<RectangleArea>() : pCollsionArea;
		pCollsionArea.clear();
		SmartList<RectangleArea> areaList = new SmartList<RectangleArea>();
		for (Slot slot : mSlots) {
			// The reused buffer is cleared so each slot adds only its own hits.
			areaList.clear();
			if (slot.collidesWith(pShape, areaList)) {
				pCollsionArea.addAll(areaList);
			}
		}
		if (pCollsionArea.size() > 0) {
			collided = true;
		}
		return collided;
	}

	public void setCurrentIndex(final int pFrameIndex) {
		// Ignored while running and for negative indexes, so only a stopped or paused animation
		// can be moved by hand.
		if (isAnimationRunning()) {
			return;
		}
		if (pFrameIndex < 0) {
			return;
		}
		int currentFrameIndex = pFrameIndex;
		int endFrameIndex = getLastIndex();
		int frameCount = getFrameCount();
		// An index past the last wraps by frame count: 65 with 60 frames shows frame 5.
		currentFrameIndex = currentFrameIndex > endFrameIndex ? pFrameIndex % frameCount : pFrameIndex;
		for (Slot slot : mSlots) {
			// Slots covering the frame move to it and are shown; all others are hidden.
			if (slot.getFirstIndex() <= currentFrameIndex && slot.getLastIndex() >= currentFrameIndex) {
				slot.setCurrentIndex(currentFrameIndex);
				slot.setVisible(true);
			} else {
				slot.setVisible(false);
			}
		}
	}

	public SmartList<RectangleArea> getAllCollisionArea() {
		SmartList<RectangleArea> area = new SmartList<RectangleArea>();
		SmartList<RectangleArea> childArea = null;
		for (Slot child : mSlots) {
			// Skin areas are relative to their slot, so they are shifted by the slot's x and y.
			childArea = child.getData().getSkin().getCollsionArea();
			for (RectangleArea rectF : childArea) {
				area.add(new RectangleArea(child.getX() + rectF.getLeft(), child.getY() + rectF.getTop(), child.getX() + rectF.getRight(), child.getY() + rectF.getBottom()));
			}
		}
		return area;
	}

	/**
	 * INTERNAL METHODS
	 */
	private void initSlots() {
		Slot slot = null;
		for (SlotInfo slotData : mData.getAllSlots()) {
			slot = new Slot(slotData.getRegionName(), getScene().getVertexBufferObjectManager(), slotData);
			slot.setSpeed(mSpeed);
			mSlots.add(slot);
			attachChild(slot);
		}
		// Before any play, only slots covering the start frame are visible.
		setSlotsVisible(ITimeLine.FRAME_INDEX_START);
	}

	private void setSlotsVisible(final int pIndex) {
		for (Slot s : mSlots) {
			int start = s.getFirstIndex();
			int last = s.getLastIndex();
			if (start <= pIndex && last >= pIndex) {
				s.setVisible(true);
			} else {
				s.setVisible(false);
			}
		}
	}

	private void stopAnimation() {
		mAnimationRunning = false;
		mAnimationStartedFired = false;
		// Clock, frame index and counters are reset, but the handler is kept.
		mCurrentFrameIndex = ITimeLine.FRAME_INDEX_INVALID;
		mAnimationProgress = 0.0f;
		mRemainingLoopCount = 0;
		mCountLooped = 0;
		mLoopCount = LOOP_NONE;

		for (Slot s : mSlots) {
			s.stopPlaying();
		}
	}

	private void startAnimation(final float pSpeed, final int pLoopCount, final IAnimationHandler pListener, final int pStartIndex) {
		if (isAnimationRunning()) {
			// A running animation is stopped without onAborted before the new run is set up.
			stopAnimation();
		}

		// A start index outside 0 to the last index falls back to FRAME_INDEX_START.
		int startIndex = pStartIndex >= 0 && pStartIndex <= getLastIndex() ? pStartIndex : ITimeLine.FRAME_INDEX_START;
		// A negative speed becomes the default; zero reaches setSpeed, which maps it to the
		// default too.
		float speed = pSpeed >= 0 ? pSpeed : ITimeLine.SPEED_DEFAULT;
		setSpeed(speed);
		mAnimationHandler = pListener;
		mRemainingLoopCount = pLoopCount;
		mCountLooped = 0;
		mLoopCount = pLoopCount;
		setSlotsVisible(startIndex);
		mStartIndex = startIndex;
		// The frame index stays as it is until the first update shows a frame.
		mAnimationRunning = true;
	}

	private void pauseAnimation() {
		// Slots stop, but the frame index and progress are kept for resume.
		for (Slot s : mSlots) {
			s.stopPlaying();
		}
		mAnimationRunning = false;
	}

	private void resumeAnimation() {
		for (Slot s : mSlots) {
			// Only slots covering the paused frame resume, from that frame.
			if (s.getFirstIndex() <= mCurrentFrameIndex && s.getLastIndex() >= mCurrentFrameIndex) {
				s.startPlaying(mSpeed, mCurrentFrameIndex);
				s.setVisible(true);
			}
		}
		mAnimationRunning = true;
	}

	private void updateSlots() {
		for (Slot slot : mSlots) {
			// In the first pass, any idle slot covering the frame starts at that frame offset,
			// which covers a start index inside a slot's range or ticks skipped by a long update.
			if (mCountLooped == 0) {
				if (!slot.isPlaying()) {
					if (slot.getFirstIndex() <= mCurrentFrameIndex && slot.getLastIndex() >= mCurrentFrameIndex) {
						slot.startPlaying(mSpeed, mCurrentFrameIndex);
						slot.setVisible(true);
					}
				}
			} else if (slot.getFirstIndex() == mCurrentFrameIndex) {
				slot.startPlaying(mSpeed);
				slot.setVisible(true);
			}

			// A slot reaching its last index stops. With several slots it is hidden unless it ends
			// on the animation's last frame and no loops remain, which leaves the final frame on
			// screen at the finish; a lone slot stays visible.
			if (slot.getLastIndex() == mCurrentFrameIndex) {
				slot.stopPlaying();
				if (mSlots.size() > 1) {
					if (slot.getLastIndex() != getLastIndex()) {
						slot.setVisible(false);
						continue;
					}

					// Read before onManagedUpdate decrements it, so zero here marks the final
					// pass; under LOOP_CONTINUOUS it stays at LOOP_CONTINUOUS and the slot is
					// hidden.
					if (mRemainingLoopCount != 0) {
						slot.setVisible(false);
						continue;
					}
					slot.setVisible(true);
				}
			}
		}
	}

	/**
	 * onFinished follows a natural end; onAborted follows stopPlaying with the frame that was
	 * shown.
	 */
	public interface IAnimationHandler {
		void onStarted(Animation pAnimation, int pInitialLoopCount);

		void onIndexChanged(Animation pAnimation, int pCurrentIndex);

		void onPaused(Animation pAnimation, int pCurrentIndex);

		void onResumed(Animation pAnimation, int pCurrentIndex);

		void onAborted(Animation pAnimation, int pCurrentIndex);

		void onLoopFinished(Animation pAnimation, int pCountLooped);

		void onFinished(Animation pAnimation);
	}
}
