/*
 * Turns a rotation timeline into a playable entity modifier. It walks the key frames from a start
 * index to an end index and builds one RotationModifier per segment, using the angle at each end
 * of that segment. The segments are then chained in a SequenceEntityModifier, with angles read
 * through the inherited getFrameData and next-key lookup.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.RotationModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.util.adt.list.SmartList;

public class RotationTimeLineZ extends RotationTimeLine {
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

		SmartList<RotationModifier> list = new SmartList<RotationModifier>();
		int nextIndex = pStartIndex;
		int index = pStartIndex;
		// Each pass covers one segment. Clamping nextIndex to pEndIndex lets the last segment end
		// between keys, and its angle then comes from getFrameData at that index. A missing angle
		// stops the walk and keeps the segments already built.
		while(index < pEndIndex) {
			nextIndex = getNextKeyFrameIndex(index);
			if(nextIndex == ITimeLine.FRAME_INDEX_INVALID) {
				break;
			}
			if(nextIndex > pEndIndex) {
				nextIndex = pEndIndex;
			}

			Float current = getFrameData(index);
			if(current == null) {
				break;
			}
			Float nextData = getFrameData(nextIndex);
			if(nextData == null) {
				break;
			}
			// 设置属性
			float duration = (nextIndex - index) / pSpeed;
			RotationModifier item = new RotationModifier(duration, current, nextData, getEaseFunction());
			list.add(item);

			index = nextIndex;
		}

		int size = list.size();
		if(size == 0) {
			return null;
		}
		RotationModifier[] modifiers = new RotationModifier[size];
		list.toArray(modifiers);
		return new SequenceEntityModifier(modifiers);
	}

}
