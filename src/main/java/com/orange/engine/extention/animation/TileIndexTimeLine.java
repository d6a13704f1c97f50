/*
 * Keeps integer frame values keyed by frame index and answers lookups in steps: an index between
 * two keys takes the value of the key before it, with no interpolation. Key order comes from
 * TimeLine's sorted index array, while the values live in TimeLine's hash map. getAnimationData
 * turns each consecutive key pair into an AnimationData duration in milliseconds plus a frame
 * value, optionally followed by looped copies of the whole timeline.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.sprite.AnimationData;
import com.orange.entity.sprite.IAnimationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class TileIndexTimeLine extends TimeLine<Integer> {

    public TileIndexTimeLine() {
        super();
    }

    public TileIndexTimeLine(HashMap<Integer, Integer> pFrames) {
        super(pFrames);
    }

    /**
     * Values come out in the hash map's iteration order, not in key order, and an empty timeline
     * yields null rather than an empty array.
     */
    @Override
    public Integer[] getAllFrameData() {
        HashMap<Integer, Integer> frames = getHashMap();
        if (frames.size() == 0) {
            return null;
        }
        
        Integer[] datas = new Integer[frames.size()];
        frames.values().toArray(datas);
        return datas;
    }

    @Override
    public Integer getFirstFrameData() {
        // The sorted index array is null for a timeline built with the no-argument constructor
        // until a frame is added or removed, hence the null check.
        int[] indexes = getAllKeyFrameIndex();
        
        if (indexes == null || indexes.length == 0) {
            return null;
        }
        
        HashMap<Integer, Integer> frames = getHashMap();
        return frames.get(indexes[0]);
    }

    @Override
    public Integer getLastFrameData() {
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null || indexes.length == 0) {
            return null;
        }
        
        HashMap<Integer, Integer> frames = getHashMap();
        return frames.get(indexes[indexes.length - 1]);        
    }

    /**
     * Negative indices and indices past the last key give null; an exact key gives its value;
     * anything else uses the previous key's value, e.g. keys 0→5 and 4→7 give 5 for index 2 and 7
     * for index 4. An index below the first key still gives null, because getPreKeyFrameData
     * rejects it.
     */
    @Override
    public Integer getFrameData(int pIndex) {
        if (pIndex < 0) {
            return null;
        }
        
        
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null || indexes.length == 0) {
            return null;
        }
        
        if (pIndex > indexes[indexes.length - 1]) {
            return null;
        }
        
        HashMap<Integer, Integer> frames = getHashMap();
        
        if (frames.containsKey(pIndex)) {
            return frames.get(pIndex);
        }
        
                
        return getPreKeyFrameData(pIndex);
    }

    /**
     * Accepts only indices above the first key and up to the last key, then returns the value of
     * the largest key strictly below pIndex.
     */
    @Override
    public Integer getPreKeyFrameData(int pIndex) {
        if (pIndex > getLastFrameIndex() || pIndex <= getFirstFrameIndex()) {
            return null;
        }
        
        int index = getPreKeyFrameIndex(pIndex);
        if (index == ITimeLine.FRAME_INDEX_INVALID) {
            return null;
        }
        
        HashMap<Integer, Integer> frames = getHashMap();
        return frames.get(index);
    }

    /**
     * Accepts indices from the first key up to but not including the last key, then returns the
     * value of the smallest key strictly above pIndex.
     */
    @Override
    public Integer getNextKeyFrameData(int pIndex) {
        if (pIndex >= getLastFrameIndex() || pIndex < getFirstFrameIndex()) {
            return null;
        }
        
        int index = getNextKeyFrameIndex(pIndex);
        if (index == ITimeLine.FRAME_INDEX_INVALID) {
            return null;
        }
        
        HashMap<Integer, Integer> frames = getHashMap();
        return frames.get(index);
    }

    /**
     * Keeps the first occurrence of each value in getAllFrameData's order; the contains check
     * makes this quadratic in the key count.
     */
    @Override
    public Integer[] getDistinctData() {
        Integer[] allData = getAllFrameData();
        if (allData == null) {
            return null;
        }
        
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (Integer item : allData) {
            if (!list.contains(item)) {
                list.add(item);
            }
        }
        
        if (list.size() > 0) {
            Integer[] data = new Integer[list.size()];
            return list.toArray(data);
        }
        
        return null;
    }

    /**
     * Counts steps between the first and last key rather than indices, e.g. keys 0 and 10 give 11
     * from TimeLine and 10 here; counts of 0 and 1 pass through unchanged.
     */
    @Override
    public int getFrameCount() {
        int count = super.getFrameCount();
        return count <= 1 ? count : count - 1;
    }
    
    /**
     * Returns null when the range leaves the key span, start equals end, or fewer than two keys
     * exist. Each consecutive key pair lying wholly inside [pStartIndex, pEndIndex] becomes one
     * frame: the earlier key's value, lasting the index gap divided by pSpeed in milliseconds,
     * truncated to long. E.g. keys 0, 4, 10 at speed 10 give 400 ms then 600 ms. The last key's
     * value is never emitted as a frame.
     */
    public IAnimationData getAnimationData(float pSpeed, int pStartIndex, int pEndIndex, int pLoopCount) {
        if (pStartIndex < getFirstFrameIndex() || pEndIndex > getLastFrameIndex()) {
            return null;
        }
        
        if (pStartIndex == pEndIndex) {
            return null;
        }
        
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null || indexes.length < 2) {
            return null;
        }
        
        int length = indexes.length - 1;
        
        // The span bounds the segment count, since each segment covers at least one index. The
        // arrays are cut to the segments found below.
        int firstLength = pEndIndex - pStartIndex;
        long[] durations = new long[firstLength];
        int[] frames = new int[firstLength];
        int key = 0;
        int nextIndex = 0;
        int currIndex = 0;
        
        for (int i = 0; i < length; i++) {
            nextIndex = indexes[i + 1];
            currIndex = indexes[i];
            
            if (currIndex >= pStartIndex && nextIndex <= pEndIndex) { //当前index在区域段内
                // The gap is positive because keys are sorted and distinct; a pSpeed of 0 gives
                // float infinity, which the cast turns into Long.MAX_VALUE.
                durations[key] = (long)((nextIndex - currIndex) / pSpeed * 1000);
                frames[key] = getFrameData(currIndex);
                
                key ++;
            }
        }
        // Trims the arrays to the segments found; with keys 0, 4, 10 and range 4..10 only the 4→10
        // pair qualifies, so key is 1.
        durations = Arrays.copyOf(durations, key);
        frames = Arrays.copyOf(frames, key);
        firstLength = key;
        
        // A range that does not start at the first key plays its own segments once, then
        // pLoopCount copies of every segment of the whole timeline, with the AnimationData loop
        // count set to 0 because the repeats are already written out. Otherwise the selected
        // segments repeat through AnimationData's own loop count.
        if (pStartIndex != getFirstFrameIndex() && pLoopCount != 0) {
            //首次播放
            int loopLength = length * pLoopCount;
            // E.g. keys 0, 4, 10, range 4..10 and pLoopCount 2 give 1 + 2 × 2 = 5 entries.
            int allLength = firstLength + loopLength;
            long[] allDurations = new long[allLength];
            int[] allFrames = new int[allLength];
            System.arraycopy(durations, 0, allDurations, 0, durations.length);
            System.arraycopy(frames, 0, allFrames, 0, frames.length);
            
            //循环部分
            long[] loopDurations = new long[length];
            int[] loopFrames = new int[length];
            for (int j = 0; j < length; j++) {
                nextIndex = indexes[j + 1];
                currIndex = indexes[j];
                
                loopDurations[j] = (long)((nextIndex - currIndex) / pSpeed * 1000);
                loopFrames[j] = getFrameData(currIndex);
            }
            
            key = firstLength;
            for (int k = 0; k < pLoopCount; k++) {
                System.arraycopy(loopDurations, 0, allDurations, key, length);
                System.arraycopy(loopFrames, 0, allFrames, key, length);
                key += length;
            }
   
            return new AnimationData(allDurations, allFrames, 0);
        } else {
            return new AnimationData(durations, frames, pLoopCount);
        }
        
    }

}
