/*
 * Holds the data that Animation instances are built from: a name, a size and an ordered list of
 * SlotInfo. The frame count is derived from the slots. Equality and hashing go by name alone, and
 * AnimationMgr uses the name as its key.
 */
package com.orange.engine.extention.animation;

import com.orange.util.adt.list.SmartList;

public class AnimationInfo {
	private String mNameString;
	private SmartList<SlotInfo> mSlots;

	private int mWidth;
	private int mHeight;

	public AnimationInfo(final String pName) {
		mWidth = 0;
		mHeight = 0;
		mNameString = pName;
		mSlots = new SmartList<SlotInfo>();
	}

	/**
	 * Builds a renamed entry holding the same slot entries as pData, in the same order.
	 */
	public AnimationInfo(final String pNewName, final AnimationInfo pData) {
		mNameString = pNewName;
		mSlots = new SmartList<SlotInfo>();
		SmartList<SlotInfo> slots = pData.getAllSlots();
		for (SlotInfo slot : slots) {
			addSlot(slot);
		}
	}

	public SmartList<SlotInfo> getAllSlots() {
		return mSlots;
	}

	public String getName() {
		return mNameString;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(final int pWidth) {
		mWidth = pWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setHeight(final int pHeight) {
		mHeight = pHeight;
	}

	public SlotInfo getSlot(final String pName) {
		// Returns null for an empty list or when nothing matches; the first slot with the name
		// wins.
		if (mSlots == null || mSlots.size() == 0) {
			return null;
		}
		for (SlotInfo slot : mSlots) {
			if (slot.getName().equals(pName)) {
				return slot;
			}
		}
		return null;
	}

	public void addSlot(final SlotInfo pSlot) {
		mSlots.add(pSlot);
	}

	public int getFrameCount() {
		// The frame count is the largest slot last index plus one: slots ending at 29 and 59 give
		// 60, and no slots give 0.
		int frameCount = 0;
		int slotFrameCount = 0;
		for (SlotInfo slot : mSlots) {
			slotFrameCount = slot.getLastIndex() + 1;
			frameCount = (frameCount > slotFrameCount) ? frameCount : slotFrameCount;
		}
		return frameCount;
	}

	@Override
	public boolean equals(final Object pObject) {
		if (pObject == null) {
			return false;
		}

		if (pObject instanceof AnimationInfo) {
			AnimationInfo anim = (AnimationInfo) pObject;
			if (mNameString == null ? anim.getName() == null : mNameString.equals(anim.getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the name alone, matching equals.
		return mNameString == null ? 0 : mNameString.hashCode();
	}
}
