/*
 * Keyframed timeline of single float angles. Key frames are stored in the inherited index-to-Float
 * map, and frames between them are blended with the ease function. Subclasses choose the rotation
 * axis by implementing getModifier, which builds modifiers from getFrameData.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.IEntityModifier;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class RotationTimeLine extends ValueTimeLine<Float> {
	@Override
	public Float[] getAllFrameData(){
		HashMap<Integer, Float> map = this.getHashMap();
		if (map.size() == 0){
			return null;
		}
		
		Float[] datas = new Float[map.size()];
		map.values().toArray(datas);
		return datas;
	}
	
	public Float getFirstFrameData(){
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null){
			return null;
		}
		
		HashMap<Integer, Float> map = this.getHashMap();
		return map.get(indexes[0]);
	}
	
	public Float getLastFrameData(){
		int[] indexes = getAllKeyFrameIndex();
		if (indexes == null){
			return null;
		}
		
		HashMap<Integer, Float> map = this.getHashMap();
		return map.get(indexes[indexes.length - 1]);
	}
	
	/**
	 * Key frames come straight from the map; other in-range indices are blended. For key frames 0
	 * at 0 and 8 at 90, index 2 gives elapsed 2 and duration 8, so an ease returning
	 * elapsed/duration yields 0.25 and the angle 22.5.
	 */
	public Float getFrameData(final int pIndex){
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
		
		HashMap<Integer, Float> map = this.getHashMap();
		if (map.containsKey(pIndex)){
			return map.get(pIndex);
		}
		
		int preIndex = getPreKeyFrameIndex(pIndex);
		int nextIndex = getNextKeyFrameIndex(pIndex);
		if (preIndex == ITimeLine.FRAME_INDEX_INVALID
				|| nextIndex == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		// An index with key frames on both sides lies after the first and before the last, so both
		// getters' range checks pass; the results are unboxed in the return expression.
		Float preFrameData = getPreKeyFrameData(pIndex);
		Float nextFrameData = getNextKeyFrameData(pIndex);
		
		float elapsed = pIndex - preIndex;
		float duration = nextIndex - preIndex;
		float percentage = this.getEaseFunction().getPercentage(elapsed, duration);
		return preFrameData + (nextFrameData - preFrameData) * percentage;
	}

	public Float getPreKeyFrameData(final int pIndex) {
		if ((pIndex <= getLastFrameIndex() && pIndex > getFirstFrameIndex()) == false){
			return null;
		}
		
		int index = getPreKeyFrameIndex(pIndex);
		if (index == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		HashMap<Integer, Float> map = this.getHashMap();
		return map.get(index);
	}

	public Float getNextKeyFrameData(final int pIndex) {
		if ((pIndex < getLastFrameIndex() && pIndex >= getFirstFrameIndex()) == false){
			return null;
		}
		
		int index = getNextKeyFrameIndex(pIndex);
		if (index == ITimeLine.FRAME_INDEX_INVALID){
			return null;
		}
		
		HashMap<Integer, Float> map = this.getHashMap();
		return map.get(index);
	}

	@Override
	public Float[] getDistinctData() {
		Float[] allData = getAllFrameData();
		if (allData == null){
			return null;
		}
		
		ArrayList<Float> list = new ArrayList<Float>();
		for (Float item : allData){
			if (list.contains(item) == false){
				list.add(item);
			}
		}
		
		if (list.size() > 0){
			Float[] data = new Float[list.size()];
			return list.toArray(data);
		}
		
		return null;
	}

	/**
	 * Redeclared abstract so each axis subclass must supply the whole-timeline modifier.
	 */
	@Override
	public abstract IEntityModifier getModifier(float pSpeed);
}
