/*
 * Keyframed scale animation: key frames map frame indexes to Scale values in the inherited hash
 * map, and frames in between are eased from the neighbouring keys. getFrameData supplies a value
 * at any index, with the previous and next key lookups feeding it. getModifier walks the key
 * frames to build a timed sequence of ScaleModifiers, each easing both axes from one frame's Scale
 * to the next.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.util.adt.list.SmartList;

import java.util.ArrayList;
import java.util.HashMap;

public class ScaleTimeLine extends ValueTimeLine<Scale> {

	@Override
	public Scale[] getAllFrameData() {
		// Values come out in HashMap iteration order, not sorted by frame index, and an empty map
		// yields null rather than an empty array.
		HashMap<Integer, Scale> frames = getHashMap();
		if(frames.size() == 0) {
			return null;
		}
		Scale[] datas = new Scale[frames.size()];
		frames.values().toArray(datas);
		return datas;
	}

	@Override
	public Scale getFirstFrameData() {
		int[] indexes = getAllKeyFrameIndex();
		if(indexes == null) {
			return null;
		}
		HashMap<Integer, Scale> frames = getHashMap();
		return frames.get(indexes[0]);
	}

	@Override
	public Scale getLastFrameData() {
		int[] indexes = getAllKeyFrameIndex();
		if(indexes == null) {
			return null;
		}
		HashMap<Integer, Scale> frames = getHashMap();
		return frames.get(indexes[indexes.length - 1]);
	}

	@Override
	public Scale getFrameData(int pIndex) {
		// Null below 0, before the first or past the last key frame. A key frame returns its
		// stored Scale, and any other index returns a new interpolated one.
		if(pIndex < 0) {
			return null;
		}
		int[] indexes = getAllKeyFrameIndex();
		if(indexes == null || indexes.length == 0) {
			return null;
		}
		if(pIndex > indexes[indexes.length - 1]) {
			return null;
		}
		HashMap<Integer, Scale> frames = getHashMap();
		if(frames.containsKey(pIndex)) {
			return frames.get(pIndex);
		}
		Scale preFrameData = getPreKeyFrameData(pIndex);
		Scale nextFrameData = getNextKeyFrameData(pIndex);
		// 计算变换过程坐标
		int preIndex = getPreKeyFrameIndex(pIndex);
		int nextIndex = getNextKeyFrameIndex(pIndex);
		// Before the first key frame there is no previous key, so there is nothing to ease from.
		if(preIndex == ITimeLine.FRAME_INDEX_INVALID || nextIndex == ITimeLine.FRAME_INDEX_INVALID) {
			return null;
		}
		// Example with key 0 at scale 1 and key 10 at scale 2: at index 4, elapsed is 4 and
		// duration is 10. A linear ease would give 0.4, so x becomes 1 + (2 - 1) * 0.4 = 1.4.
		float elapsed = pIndex - preIndex;
		float duration = nextIndex - preIndex;
		float percentage = getEaseFunction().getPercentage(elapsed, duration);

		float x = (nextFrameData.getScaleX() - preFrameData.getScaleX()) * percentage + preFrameData.getScaleX();
		float y = (nextFrameData.getScaleY() - preFrameData.getScaleY()) * percentage + preFrameData.getScaleY();
		return new Scale(x, y);
	}

	@Override
	public Scale getPreKeyFrameData(int pIndex) {
		// The index must be strictly after the first key, since the first key has no predecessor,
		// and must not be past the last key.
		if(pIndex > getLastFrameIndex() || pIndex <= getFirstFrameIndex()) {
			return null;
		}
		int index = getPreKeyFrameIndex(pIndex);
		if(index == ITimeLine.FRAME_INDEX_INVALID) {
			return null;
		}
		HashMap<Integer, Scale> frames = getHashMap();
		return frames.get(index);
	}

	@Override
	public Scale getNextKeyFrameData(int pIndex) {
		// Mirrors the previous lookup: the last key has no successor, so the index must be at or
		// after the first key and strictly before the last.
		if(pIndex >= getLastFrameIndex() || pIndex < getFirstFrameIndex()) {
			return null;
		}
		int index = getNextKeyFrameIndex(pIndex);
		if(index == ITimeLine.FRAME_INDEX_INVALID) {
			return null;
		}
		HashMap<Integer, Scale> frames = getHashMap();
		return frames.get(index);
	}

	@Override
	public Scale[] getDistinctData() {
		Scale[] allData = getAllFrameData();
		if(allData == null) {
			return null;
		}
		ArrayList<Scale> list = new ArrayList<Scale>();
		// Duplicates are found through Scale.equals, so keys with the same x and y factors
		// collapse to one entry.
		for(Scale item : allData) {
			if(!list.contains(item)) {
				list.add(item);
			}
		}
		if(list.size() > 0) {
			Scale[] data = new Scale[list.size()];
			return list.toArray(data);
		}
		return null;
	}

	@Override
	public IEntityModifier getModifier(float pSpeed) {
		int start = getFirstFrameIndex();
		int end = getLastFrameIndex();
		return getModifier(pSpeed, start, end);
	}

	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex) {
		if(pStartIndex >= pEndIndex) {
			return null;
		}
		if(pStartIndex < getFirstFrameIndex()) {
			return null;
		}
		if(pEndIndex > getLastFrameIndex()) {
			return null;
		}

		SmartList<ScaleModifier> list = new SmartList<ScaleModifier>();
		int nextIndex = pStartIndex;
		int index = pStartIndex;
		// Each pass covers one key-frame segment. nextIndex is clamped to pEndIndex, so a range
		// ending between keys gets a final partial segment with an interpolated end value: keys 0,
		// 10 and 20 with range 0..15 give segments 0→10 and 10→15. A null value stops the loop and
		// keeps the segments already built.
		while(index < pEndIndex) {
			nextIndex = getNextKeyFrameIndex(index);
			if(nextIndex == ITimeLine.FRAME_INDEX_INVALID) {
				break;
			}
			if(nextIndex > pEndIndex) {
				nextIndex = pEndIndex;
			}

			Scale current = getFrameData(index);
			if(current == null) {
				break;
			}
			Scale nextData = getFrameData(nextIndex);
			if(nextData == null) {
				break;
			}
			// 设置属性
			float duration = (nextIndex - index) / pSpeed;
			ScaleModifier item = new ScaleModifier(duration, current.getScaleX(), nextData.getScaleX(),
					current.getScaleY(), nextData.getScaleY(), getEaseFunction());
			list.add(item);

			index = nextIndex;
		}

		int size = list.size();
		if(size == 0) {
			return null;
		}
		ScaleModifier[] modifiers = new ScaleModifier[size];
		list.toArray(modifiers);
		return new SequenceEntityModifier(modifiers);
	}

}
