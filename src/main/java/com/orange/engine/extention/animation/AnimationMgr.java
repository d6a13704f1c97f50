/*
 * Keeps a single, lazily created registry of AnimationInfo keyed by name. The first entry added
 * for a name stays, and later ones with that name are ignored.
 */
package com.orange.engine.extention.animation;

import java.util.HashMap;
import java.util.Map;

public class AnimationMgr {
	private static AnimationMgr mInstance;
	private Map<String, AnimationInfo> mAnimationDatas;

	private AnimationMgr() {
		mAnimationDatas = new HashMap<String, AnimationInfo>();
	}

	public static AnimationMgr getInstance() {
		if (null == mInstance) {
			mInstance = new AnimationMgr();
		}
		return mInstance;
	}

	public AnimationInfo getAnimationData(final String pName) {
		// Null when no entry has that name.
		return mAnimationDatas.get(pName);
	}

	public void addAnimationData(final AnimationInfo pAnimationData) {
		// Null data is ignored.
		if (null == pAnimationData) {
			return;
		}
		if (!mAnimationDatas.containsKey(pAnimationData.getName())) {
			mAnimationDatas.put(pAnimationData.getName(), pAnimationData);
		}
	}

}
