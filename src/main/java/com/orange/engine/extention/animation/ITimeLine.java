/*
 * Declares a timeline over values of type T whose frames are addressed by integer index: some
 * indices hold key-frame data, and the getters return that data, data for any frame in range, the
 * neighbouring key frames and the index range. addFrame and removeFrame edit the key frames. The
 * constants give sentinels and defaults shared by the implementations.
 */
package com.orange.engine.extention.animation;

import com.orange.util.color.Color;

public interface ITimeLine<T> {
	/**
	 * Returned by the neighbour index lookups when no key frame exists there; the implementations
	 * compare against it before using an index.
	 */
	public static final int FRAME_INDEX_INVALID = -1;
	public static final float VALUE_FLOAT_INVALID = Float.MIN_VALUE;
	public static final int VALUE_INT_INVALID = Integer.MIN_VALUE;
	public static final int FRAME_INDEX_START = 0;
	public static final int SPEED_DEFAULT = 30;
	public static final int SPEED_INVALID = -1;
	public static final Color COLOR_DEFULT = Color.TRANSPARENT;
	public static final PointF LOCATION_DEFAULT = new PointF(0, 0);
	public static final float ROTATION_DEFAULT = 0;
	public static final float SCALE_DEFAULT = 1.0f;
	
	public int[] getAllKeyFrameIndex();
	public T[] getAllFrameData();
	public T[] getDistinctData();
	
	public T getFirstFrameData();
	public T getLastFrameData();
	public T getFrameData(final int pIndex);
	public T getPreKeyFrameData(final int pIndex);
	public T getNextKeyFrameData(final int pIndex);
	
	public int getKeyFrameCount();
	public int getFrameCount();
	public int getFirstFrameIndex();
	public int getLastFrameIndex();
	public int getPreKeyFrameIndex(final int pIndex);
	public int getNextKeyFrameIndex(final int pIndex);
	
	public void addFrame(final int pIndex, final T pData);
	public void removeFrame(final int pIndex);
}
