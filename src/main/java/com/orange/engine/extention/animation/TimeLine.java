/*
 * Stores key frames in a hash map from frame index to value and keeps a sorted copy of the keys in
 * mIndexes. The copy is rebuilt after every addFrame and removeFrame, so the first, last, previous
 * and next key lookups can scan in order. Subclasses read values through getHashMap and key order
 * through getAllKeyFrameIndex.
 */
package com.orange.engine.extention.animation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class TimeLine<T> implements ITimeLine<T> {
    
    private HashMap<Integer, T> mFrames;
    /**
     * Sorted ascending; null after the no-argument constructor until the first addFrame or
     * removeFrame, so readers of getAllKeyFrameIndex must allow for null.
     */
    private int[] mIndexes;
    
    public TimeLine() {
        mFrames = new HashMap<Integer, T>();
    }
    
    public TimeLine(HashMap<Integer, T> pFrames) {
        // Shallow copy: later changes to pFrames do not reach this timeline, but the values are
        // the same objects.
        mFrames = (HashMap<Integer, T>)pFrames.clone();
        // Builds the sorted key array at once, so lookups work without a prior addFrame; a null
        // pFrames fails on the clone call.
        updateIndexes();
    }
    
    @Override
    public int[] getAllKeyFrameIndex() {
        return mIndexes;
    }

    @Override
    public int getKeyFrameCount() {
        return mFrames.size();
    }

    /**
     * Inclusive span of key indices, e.g. keys 2, 5 and 9 give 8.
     */
    @Override
    public int getFrameCount() {
        if (getKeyFrameCount() == 0) {
            return 0;
        }
     
        return getLastFrameIndex() - mIndexes[0] + 1;
    }

    @Override
    public int getFirstFrameIndex() {
        if (getKeyFrameCount() == 0) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
     
        return mIndexes[0];
    }

    @Override
    public int getLastFrameIndex() {
        if (getKeyFrameCount() == 0) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
     
        return mIndexes[mIndexes.length - 1];
    }

    @Override
    public void addFrame(int pIndex, T pData) {
        if (mFrames.containsKey(pIndex)) {
            return;
        }
        
        mFrames.put(pIndex, pData);
        updateIndexes();
    }

    @Override
    public void removeFrame(int pIndex) {
        mFrames.remove(pIndex); 
        updateIndexes();
    }
    
    /**
     * Scans upward, so the last assignment is the largest key strictly below pIndex; keys 2, 5, 9
     * with pIndex 5 give 2.
     */
    @Override
    public int getPreKeyFrameIndex(int pIndex) {
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
        
        int preIndex = ITimeLine.FRAME_INDEX_INVALID;
        for (int i = 0, j = indexes.length; i < j; i++) {
            if (indexes[i] < pIndex) {
                preIndex = indexes[i];
            }
        }
        
        return preIndex;
    }
    
    /**
     * Scans downward, so the last assignment is the smallest key strictly above pIndex; keys 2, 5,
     * 9 with pIndex 5 give 9.
     */
    @Override
    public int getNextKeyFrameIndex(int pIndex) {
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
        
        int nextIndex = ITimeLine.FRAME_INDEX_INVALID;
        for (int i = indexes.length - 1; i >= 0; i--) {
            if (indexes[i] > pIndex) {
                nextIndex = indexes[i];
            }
        }
        
        return nextIndex;
    }
    
    /**
     * Returns the live map; writing to it directly skips updateIndexes and leaves mIndexes out of
     * step with the keys.
     */
    protected HashMap<Integer, T> getHashMap() {
        return mFrames;
    }
    
    private void updateIndexes() {
        mIndexes = new int[mFrames.size()];
        Iterator<Map.Entry<Integer, T>> iterator = mFrames.entrySet().iterator();
        int i = -1;
        while (iterator.hasNext()) {
            i ++;
            Map.Entry<Integer, T> entry = iterator.next();
            mIndexes[i] = entry.getKey();
        }
        
        Arrays.sort(mIndexes);
    }
    
}
