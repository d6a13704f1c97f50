/*
 * Skin that records a region name plus optional rotation and scale centres.
 */
package com.orange.engine.extention.animation;

public class RegionSkin extends Skin {
	private String mRegionName;
	/**
	 * Both centres stay null until set; the setters keep the given PointF itself, so later edits
	 * to that object show through the getters.
	 */
	private PointF mRotationCenter;
	private PointF mScaleCenter;
	
	public RegionSkin(String pName, String pRegionName) {
		super(pName);
		mRegionName = pRegionName;
	}

	public PointF getRotationCenter() {
		return mRotationCenter;
	}

	public void setRotationCenter(PointF pRotationCenter) {
		this.mRotationCenter = pRotationCenter;
	}

	public PointF getScaleCenter() {
		return mScaleCenter;
	}

	public void setScaleCenter(PointF pScaleCenter) {
		this.mScaleCenter = pScaleCenter;
	}

	public String getRegionName() {
		return mRegionName;
	}

	public void setRegionName(String pRegionName) {
		this.mRegionName = pRegionName;
	}
}
