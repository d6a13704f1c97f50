/*
 * Describes one animated slot: a name, an optional RegionSkin, a location and up to seven optional
 * timelines (color, scale, move, rotation about X, Y and Z, and tile index). The value getters
 * read each timeline's first key frame and fall back to a default when the timeline or that frame
 * is missing. getFirstIndex, getLastIndex and getFrameCount derive the slot's frame span from the
 * timelines. Region name and rotation and scale centers are forwarded to the skin when one is set.
 * Equality and hashing use the name alone, so slots with the same name but different timelines
 * count as the same slot in hash-based collections.
 */
package com.orange.engine.extention.animation;

import com.orange.util.color.Color;

/**
 * 包含多个timeline的skin。
 */
public class SlotInfo {
        
    /**
     * Returned by getRotationCenter and getScaleCenter when no skin is set; Float.MIN_VALUE is the
     * smallest positive float, not the most negative, so spotting this marker means comparing with
     * it rather than testing for negative coordinates.
     */
    public static final PointF POINTF_INVALID = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

    private String mNameString;
    private ColorTimeLine mColorTimeLine;
    private ScaleTimeLine mScaleTimeLine;
    private MoveTimeLine mMoveTimeLine;
    private RotationTimeLineZ mZRotationTimeLine;
    private RotationTimeLineY mYRotationTimeLine;
    private RotationTimeLineX mXRotationTimeLine;
    private TileIndexTimeLine mTileIndexTimeLine;
    /**
     * Starts as the shared ITimeLine.LOCATION_DEFAULT object, so until setLocation is called
     * getLocation hands out that same instance.
     */
    private PointF mLocation = ITimeLine.LOCATION_DEFAULT;
    
    /**
     * Can be null when the copy constructor gets a null source; getRegionName and the two center
     * getters check for that.
     */
    private RegionSkin mSkin;

    public SlotInfo(String pName, RegionSkin pSkin) {
        mNameString = pName;
        mSkin = pSkin;
    }

    /**
     * Takes only the skin from pCopy; its timelines and location are not carried over, so the new
     * slot starts with no timelines and the default location, and a null pCopy leaves the skin
     * null.
     */
    public SlotInfo(String pName, SlotInfo pCopy) {
        mNameString = pName;
        if (pCopy != null) {
            mSkin = pCopy.getSkin();
        }
    }

    public String getName() {
        return mNameString;
    }

    /**
     * @return the colorTimeLine
     */
    public ColorTimeLine getColorTimeLine() {
        return mColorTimeLine;
    }

    /**
     * @param pColorTimeLine
     *            the colorTimeLine to set
     */
    public void setColorTimeLine(final ColorTimeLine pColorTimeLine) {
        mColorTimeLine = pColorTimeLine;
    }

    /**
     * @return the moveTimeLine
     */
    public MoveTimeLine getMoveTimeLine() {
        return mMoveTimeLine;
    }

    /**
     * @param pMoveTimeLine
     *            the moveTimeLine to set
     */
    public void setMoveTimeLine(final MoveTimeLine pMoveTimeLine) {
        mMoveTimeLine = pMoveTimeLine;
    }

    /**
     * @return the scaleTimeLine
     */
    public ScaleTimeLine getScaleTimeLine() {
        return mScaleTimeLine;
    }

    /**
     * @param pScaleTimeLine
     *            the scaleTimeLine to set
     */
    public void setScaleTimeLine(final ScaleTimeLine pScaleTimeLine) {
        mScaleTimeLine = pScaleTimeLine;
    }

    /**
     * @return the rotationTimeLine
     */
    public RotationTimeLineX getXRotationTimeLine() {
        return mXRotationTimeLine;
    }

    /**
     * @param pRotationTimeLine
     *            the rotationTimeLine to set
     */
    public void setXRotationTimeLine(final RotationTimeLineX pRotationTimeLine) {
    	mXRotationTimeLine = pRotationTimeLine;
    }
    
    public RotationTimeLineY getYRotationTimeLine() {
        return mYRotationTimeLine;
    }

    /**
     * @param pRotationTimeLine
     *            the rotationTimeLine to set
     */
    public void setYRotationTimeLine(final RotationTimeLineY pRotationTimeLine) {
    	mYRotationTimeLine = pRotationTimeLine;
    }
    
    public RotationTimeLineZ getZRotationTimeLine() {
        return mZRotationTimeLine;
    }

    /**
     * @param pRotationTimeLine
     *            the rotationTimeLine to set
     */
    public void setZRotationTimeLine(final RotationTimeLineZ pRotationTimeLine) {
      	mZRotationTimeLine = pRotationTimeLine;
    }

    /**
     * @return the regionTimeLine
     */
    public TileIndexTimeLine getTileIndexTimeLine() {
        return mTileIndexTimeLine;
    }

    /**
     * @param pRegionTimeLine
     *            the regionTimeLine to set
     */
    public void setRegionTimeLine(final TileIndexTimeLine pRegionTimeLine) {
        // Sets the same field that getTileIndexTimeLine returns; once set, getFirstIndex and
        // getLastIndex take the span from this timeline alone.
        mTileIndexTimeLine = pRegionTimeLine;
    }

    /**
     * Without a timeline, or when its first frame is null, each call builds a new opaque white
     * Color (all four components 1), so a caller changing the fallback does not affect other
     * slots.
     */
    public Color getColor() {
        Color color = null;

        if (mColorTimeLine != null) {
            color = mColorTimeLine.getFirstFrameData();
            if (color == null) {
                color = new Color(1f, 1f, 1f, 1f);
            }
        } else {
            color = new Color(1f, 1f, 1f, 1f);
        }

        return color;
    }

    /**
     * Unlike getColor, the fallback here is the shared ITimeLine.LOCATION_DEFAULT object itself
     * rather than a fresh one.
     */
    public PointF getMovement() {
        PointF point = null;

        if (mMoveTimeLine != null) {
            point = mMoveTimeLine.getFirstFrameData();
            if (point == null) {
                point = ITimeLine.LOCATION_DEFAULT;
            }
        } else {
            point = ITimeLine.LOCATION_DEFAULT;
        }

        return point;
    }

    /**
     * All three rotation getters use one pattern: the first key frame of that axis's timeline, or
     * ITimeLine.ROTATION_DEFAULT when the timeline is absent or its first frame is null.
     */
    public Float getRotationX() {
        Float rotation = null;

        if (mXRotationTimeLine != null) {
        	rotation = mXRotationTimeLine.getFirstFrameData();
            if (rotation == null) {
                rotation = ITimeLine.ROTATION_DEFAULT;
            }
        } else {
            rotation = ITimeLine.ROTATION_DEFAULT;
        }

        return rotation;
    }
    
    public Float getRotationY() {
        Float rotation = null;

        if (mYRotationTimeLine != null) {
        	rotation = mYRotationTimeLine.getFirstFrameData();
            if (rotation == null) {
                rotation = ITimeLine.ROTATION_DEFAULT;
            }
        } else {
            rotation = ITimeLine.ROTATION_DEFAULT;
        }

        return rotation;
    }
    
    public Float getRotationZ() {
        Float rotation = null;

        if (mZRotationTimeLine != null) {
        	rotation = mZRotationTimeLine.getFirstFrameData();
            if (rotation == null) {
                rotation = ITimeLine.ROTATION_DEFAULT;
            }
        } else {
            rotation = ITimeLine.ROTATION_DEFAULT;
        }

        return rotation;
    }

    /**
     * Falls back to a new Scale built from Scale.SCALE_DEFAULT, giving each caller its own object
     * as getColor does.
     */
    public Scale getScale() {
        Scale scale = null;

        if (mScaleTimeLine != null) {
            scale = mScaleTimeLine.getFirstFrameData();
            if (scale == null) {
            	scale = new Scale(Scale.SCALE_DEFAULT);
            }
        } else {
        	scale = new Scale(Scale.SCALE_DEFAULT);
        }

        return scale;
    }

    public RegionSkin getSkin() {
        return mSkin;
    }

    /**
     * A tile index timeline, when present, decides the first index by itself. Otherwise the
     * smallest first index among the color, move, Z rotation and scale timelines is taken; seeding
     * with Integer.MAX_VALUE lets the first timeline found win, e.g. color starting at 3 and scale
     * at 1 give 1.
     */
    public int getFirstIndex() {
        int index = ITimeLine.FRAME_INDEX_INVALID;
        if (mTileIndexTimeLine != null) {
            index = mTileIndexTimeLine.getFirstFrameIndex();
        } else {
            index = Integer.MAX_VALUE;
            if (mColorTimeLine != null) {
                index = index < mColorTimeLine.getFirstFrameIndex() ? index : mColorTimeLine.getFirstFrameIndex();
            }

            if (mMoveTimeLine != null) {
                index = index < mMoveTimeLine.getFirstFrameIndex() ? index : mMoveTimeLine.getFirstFrameIndex();
            }

            if (mZRotationTimeLine != null) {
                index = index < mZRotationTimeLine.getFirstFrameIndex() ? index : mZRotationTimeLine.getFirstFrameIndex();
            }

            if (mScaleTimeLine != null) {
                index = index < mScaleTimeLine.getFirstFrameIndex() ? index : mScaleTimeLine.getFirstFrameIndex();
            }
            
            // Still the seed means none of the four timelines was set, so the span starts at 0
            // instead of at Integer.MAX_VALUE.
            if (index == Integer.MAX_VALUE) {
            	index = 0;
            }
        }
        return index;
    }

    /**
     * Mirrors getFirstIndex: the tile index timeline's last index if present, else the largest
     * last index among color, move, Z rotation and scale, seeded with
     * ITimeLine.FRAME_INDEX_INVALID; e.g. move ending at 12 and color at 20 give 20.
     */
    public int getLastIndex() {
        int index = ITimeLine.FRAME_INDEX_INVALID;
        if (mTileIndexTimeLine != null) {
            index = mTileIndexTimeLine.getLastFrameIndex();
        } else {
            if (mColorTimeLine != null) {
                index = index > mColorTimeLine.getLastFrameIndex() ? index : mColorTimeLine.getLastFrameIndex();
            }

            if (mMoveTimeLine != null) {
                index = index > mMoveTimeLine.getLastFrameIndex() ? index : mMoveTimeLine.getLastFrameIndex();
            }

            if (mZRotationTimeLine != null) {
                index = index > mZRotationTimeLine.getLastFrameIndex() ? index : mZRotationTimeLine.getLastFrameIndex();
            }

            if (mScaleTimeLine != null) {
                index = index > mScaleTimeLine.getLastFrameIndex() ? index : mScaleTimeLine.getLastFrameIndex();
            }
            
            // Still the seed means no contributing timeline supplied an index, so 0 is returned
            // instead of the invalid marker.
            if (index == ITimeLine.FRAME_INDEX_INVALID) {
            	index = 0;
            }
        }
        return index;
    }

    /**
     * Counts indices inclusively, e.g. first 3 and last 10 give 8; the count stays 0 when either
     * end is ITimeLine.FRAME_INDEX_INVALID, as an empty tile index timeline returns for both.
     */
    public int getFrameCount() {
        int count = 0;
        int firstIndex = getFirstIndex();
        int lastIndex = getLastIndex();
        if (firstIndex != ITimeLine.FRAME_INDEX_INVALID && lastIndex != ITimeLine.FRAME_INDEX_INVALID) {
            count = lastIndex - firstIndex + 1;
        }

        return count;
    }

    public String getRegionName() {
        if (mSkin != null) {
            return mSkin.getRegionName();
        }
        return null;
    }

    /**
     * Without a skin this returns the POINTF_INVALID marker rather than null.
     */
    public PointF getRotationCenter() {
        if (mSkin != null) {
            return mSkin.getRotationCenter();
        }
        return POINTF_INVALID;
    }

    /**
     * Same skin-or-marker rule as getRotationCenter.
     */
    public PointF getScaleCenter() {
        if (mSkin != null) {
            return mSkin.getScaleCenter();
        }
        return POINTF_INVALID;
    }

    /**
     * Only the name is compared; timelines, skin and location are ignored, and two slots with null
     * names are equal. hashCode applies the same rule, so hashed collections hold one entry per
     * name.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof SlotInfo) {
            SlotInfo otherSlot = (SlotInfo) obj;

            if (this.mNameString == null ? otherSlot.getName() == null : this.mNameString.equals(otherSlot.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mNameString == null ? 0 : mNameString.hashCode();
    }

	public PointF getLocation() {
		return mLocation;
	}

	public void setLocation(PointF pLocation) {
		mLocation = pLocation;
	}

	/**
	 * Replaces the location with a new PointF, so the shared default object is never written
	 * through this overload.
	 */
	public void setLocation(float pX, float pY) {
		mLocation = new PointF(pX, pY);
	}
}
