/*
 * Rotation timeline whose modifiers animate the X angle: the frame range is cut into segments at
 * key frames, and each segment becomes a RotationModifier3DX inside one SequenceEntityModifier.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.util.adt.list.SmartList;

public class RotationTimeLineX extends RotationTimeLine {
	@Override
	public IEntityModifier getModifier(float pSpeed){
		int start = this.getFirstFrameIndex();
		int end = this.getLastFrameIndex();
		return this.getModifier(pSpeed, start, end);
	}
	
	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex){
		if (pStartIndex >= pEndIndex){
			return null;
		}
		
		if (pStartIndex < getFirstFrameIndex()){
			return null;
		}
		
		if (pEndIndex > getLastFrameIndex()){
			return null;
		}

		SmartList<RotationModifier3DX> list = new SmartList<RotationModifier3DX>();
		int index = pStartIndex;
		int nextIndex = pStartIndex;
		while (index < pEndIndex){
			nextIndex = getNextKeyFrameIndex(index);
			if (nextIndex == ITimeLine.FRAME_INDEX_INVALID){
				break;
			}
			
			if (nextIndex > pEndIndex){
				nextIndex = pEndIndex;
			}
			
			Float current = this.getFrameData(index);
			if (current == null){
				break;
			}
			
			Float nextData = this.getFrameData(nextIndex);
			if (nextData == null){
				break;
			}
			
			// Segment length in frames divided by pSpeed; a zero speed yields infinity rather than
			// an exception.
			float duration = (nextIndex - index) / pSpeed;
			
			RotationModifier3DX item = new RotationModifier3DX(duration, current, nextData, this.getEaseFunction());
			list.add(item);
			
			index = nextIndex;
		}

		int size = list.size();
		if (size == 0){
			return null;
		}
		RotationModifier3DX[] modifiers = new RotationModifier3DX[size];
		list.toArray(modifiers);
		return new SequenceEntityModifier(modifiers);
	}
}
