/*
 * Keyframed timeline of 2D positions. Key frames live in the inherited index-to-PointF map, and
 * in-between frames are blended from the surrounding key frames with the timeline's ease function.
 * getModifier turns a stretch of frames into a SequenceEntityModifier of MoveModifier steps, each
 * shifted by a fixed offset. A key frame returns the stored object, while an interpolated frame
 * yields a new PointF.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.util.adt.list.SmartList;

import java.util.ArrayList;
import java.util.HashMap;

public class MoveTimeLine extends ValueTimeLine<PointF> {
	@Override
	public PointF[] getAllFrameData(){
		HashMap<Integer, PointF> map = this.getHashMap();
		if (map.size() == 0){
			return null;
		}
		
		PointF[] datas = new PointF[map.size()];
		map.values().toArray(datas);
		return datas;
	}
	
	/**
	 * Takes element 0 of getAllKeyFrameIndex as the first key frame, and returns null when that
	 * lookup returns null.
	 */
	public PointF getFirstFrameData(){
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null){
			return null;
		}
		
		HashMap<Integer, PointF> map = this.getHashMap();
		return map.get(indexes[0]);
	}
	
	public PointF getLastFrameData(){
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null){
			return null;
		}
		
		HashMap<Integer, PointF> map = this.getHashMap();
		return map.get(indexes[indexes.length - 1]);
	}
	
	/**
	 * Key frames are returned directly; any other index between them is blended. For key frames 0
	 * at (0,0) and 10 at (100,50), index 4 gives elapsed 4 and duration 10, so an ease returning
	 * elapsed/duration yields 0.4 and the point (40,20). Negative indices, indices past the last
	 * key frame and an empty timeline give null.
	 */
	public PointF getFrameData(final int pIndex){
		if (pIndex < 0){
			return null;
		}
		
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null || indexes.length == 0){
			return null;
		}
		
		if (pIndex > indexes[indexes.length - 1]){
			return null;
		}
		
		HashMap<Integer, PointF> map = this.getHashMap();
		if (map.containsKey(pIndex)){
			return map.get(pIndex);
		}
		
		int preIndex = getPreKeyFrameIndex(pIndex);
		int nextIndex = getNextKeyFrameIndex(pIndex);
		if (preIndex == ITimeLine.FRAME_INDEX_INVALID
				|| nextIndex == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		float elapsed = pIndex - preIndex;
		float duration = nextIndex - preIndex;
		// Both neighbours are key frames, so these recursive calls end at the containsKey branch.
		PointF preFrameData = getFrameData(preIndex);
		PointF nextFrameData = getFrameData(nextIndex);
		
		float percentage = this.getEaseFunction().getPercentage(elapsed, duration);
		float x = preFrameData.X + (nextFrameData.X - preFrameData.X) * percentage;
		float y = preFrameData.Y + (nextFrameData.Y - preFrameData.Y) * percentage;

		return new PointF(x, y);
	}

	public PointF getPreKeyFrameData(final int pIndex) {
		// The first index is excluded because no key frame precedes it; the last index is allowed.
		if ((pIndex <= getLastFrameIndex() && pIndex > getFirstFrameIndex()) == false){
			return null;
		}
		
		int index = getPreKeyFrameIndex(pIndex);
		if (index == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		HashMap<Integer, PointF> map = this.getHashMap();
		return map.get(index);
	}

	public PointF getNextKeyFrameData(final int pIndex) {
		// The last index is excluded because no key frame follows it; the first index is allowed.
		if ((pIndex < getLastFrameIndex() && pIndex >= getFirstFrameIndex()) == false){
			return null;
		}
		
		int index = getNextKeyFrameIndex(pIndex);
		if (index == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		HashMap<Integer, PointF> map = this.getHashMap();
		return map.get(index);
	}

	@Override
	public PointF[] getDistinctData() {
		PointF[] allData = getAllFrameData();
		if (allData == null){
			return null;
		}
		
		ArrayList<PointF> list = new ArrayList<PointF>();
		for (PointF item : allData){
			boolean bFound = false;
			for (PointF itemF : list){
				if (itemF.X == item.X && itemF.Y == item.Y){
					bFound = true;
					break;
				}
			}
			
			if (bFound != true){
				list.add(item);
			}
		}
		
		if (list.size() > 0){
			PointF[] data = new PointF[list.size()];
			return list.toArray(data);
		}
		
		return null;
	}

	/**
	 * Both offset-free overloads return null; a modifier comes only from the overloads taking pX
	 * and pY.
	 */
	@Deprecated
	@Override
	public IEntityModifier getModifier(float pSpeed){
		return null;
	}
	
	@Deprecated
	@Override
	public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex){
		return null;
	}
	
	public IEntityModifier getModifier(float pSpeed, float pX, float pY){
		int start = this.getFirstFrameIndex();
		int end = this.getLastFrameIndex();
		return this.getModifier(pSpeed, pX, pY, start, end);
	}

	/**
	 * Walks from start to end one segment at a time, each segment running to the next key frame
	 * and becoming a MoveModifier. With key frames 0, 10 and 20, start 5, end 15 and speed 30, the
	 * segments are 5 to 10 (duration 5/30) and 10 to 15, the next key frame 20 being clamped to
	 * the end. Reversed or out-of-range bounds, or no segments, give null.
	 */
	public IEntityModifier getModifier(float pSpeed, float pX, float pY, int pStartIndex, int pEndIndex){
		if (pStartIndex >= pEndIndex){
			return null;
		}
		
		if (pStartIndex < getFirstFrameIndex()){
			return null;
		}
		
		if (pEndIndex > getLastFrameIndex()){
			return null;
		}

		SmartList<MoveModifier> list = new SmartList<MoveModifier>();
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
			
			PointF current = this.getFrameData(index);
			if (current == null){
				break;
			}
			
			PointF nextData = this.getFrameData(nextIndex);
			if (nextData == null){
				break;
			}
			
			// pSpeed is frames per unit of modifier duration; a zero speed gives an infinite float
			// duration rather than an exception.
			float duration = (nextIndex - index) / pSpeed;
			
			MoveModifier item = new MoveModifier(duration, current.X + pX, nextData.X + pX, current.Y + pY, nextData.Y + pY, this.getEaseFunction());
			list.add(item);
			
			index = nextIndex;
		}

		int size = list.size();
		if (size == 0){
			return null;
		}
		MoveModifier[] modifiers = new MoveModifier[size];
		list.toArray(modifiers);
		return new SequenceEntityModifier(modifiers);
	}
}
