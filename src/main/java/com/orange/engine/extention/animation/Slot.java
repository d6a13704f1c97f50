/*
 * Drives one sprite from its SlotInfo: a base pose (position, colour, rotation about three axes,
 * scale and their centres), per-property timelines, a tile index timeline and collision areas. The
 * constructor applies the base pose through init(), and setCurrentIndex poses the sprite at one
 * frame through init(int). startPlaying poses it at the start frame, then builds a
 * ParallelEntityModifier from the timelines and frame animation data for an inclusive frame range,
 * registers the modifier and animates the tiles. mSpeed, mLoopCount and the last played range are
 * shared by the setters, which rebuild modifiers or animation data when those change. Collision
 * tests place temporary hidden rectangles under the parent, and X and Y rotation are kept here and
 * drawn by applyRotation.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.shape.IShape;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.IAnimationData;
import com.orange.opengl.util.GLState;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.adt.list.SmartList;

import java.util.ArrayList;

/**
 *  插槽
 *  显示出来的图像
 *
 */
public class Slot extends AnimatedSprite implements I3DRotation {

    private String mName;                           // 唯一标识这个插槽，同一动作中，名字都是唯一
    /**
     * Replaced by reference in setParentLocation, which also reapplies the base pose.
     */
    private PointF mParentLocation = new PointF(0, 0);      // 父物体位置
    /**
     * Runs all timeline modifiers for the last built range together. Only startPlaying registers
     * it, and stopPlaying removes it. It stays null until some timeline yields a modifier.
     */
    private ParallelEntityModifier mModifier;       // 多个动作
    private AnimatedSprite.IAnimationListener mAnimationListener;
    /**
     * Built from the tile index timeline for a range, speed and loop count. It stays null while
     * the data has no such timeline.
     */
    private IAnimationData mAnimationData;          // 帧动画
    /**
     * Stays SPEED_INVALID until the first startPlaying or setSpeed. Every modifier and the frame
     * animation data are built with this value.
     */
    private float mSpeed;
    private SlotInfo mData;                         // 插槽数据

    /**
     * Passed to the tile index timeline each time the frame animation data is built.
     */
    private int mLoopCount = 0;                     // 播放循环次数
    /**
     * Inclusive range of the last startPlaying call, FRAME_INDEX_INVALID before the first one.
     * setSpeed, setX, setY and setLoopCount rebuild for this range, falling back to the data's
     * first and last index.
     */
    private int mLastStartIndex = ITimeLine.FRAME_INDEX_INVALID;
    private int mLastEndIndex = ITimeLine.FRAME_INDEX_INVALID;
    private boolean mIsPlaying = false;             // 是否是播放状态

    /**
     * Angles for rotation about the X and Y axes, drawn in applyRotation. Z rotation uses the
     * inherited mRotation.
     */
    protected float mXRotation = 0.0f;
    protected float mYRotation = 0.0f;
    /**
     * Passes a null listener, so startPlaying calls animate without one.
     */
    public Slot(String pTextureRegionName, VertexBufferObjectManager pVBOMgr, SlotInfo pSlotData) {
        this(pTextureRegionName, pVBOMgr, pSlotData, null);
    }

    public Slot(String pTextureRegionName, VertexBufferObjectManager pVBOMgr, SlotInfo pSlotData, IAnimationListener pListener) {
        // Starts at the origin; init() then moves the sprite to the data's base location.
        super(0, 0, pTextureRegionName, pVBOMgr);
        mData = pSlotData;
        this.setAnimationListener(pListener);
        // init() runs while mModifier is still null, so its setX and setY calls build no
        // modifiers.
        this.init();
        mSpeed = ITimeLine.SPEED_INVALID; // 开始不设定值，在start时候设定
    }

    /**
     * 获取独一无二的名字
     */
    public String getName() {
        return mName;
    }

    public AnimatedSprite.IAnimationListener getAnimationListener() {
        return mAnimationListener;
    }

    public void setAnimationListener(IAnimationListener pAnimationListener) {
        this.mAnimationListener = pAnimationListener;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float pSpeed) {
        // A changed speed rebuilds both the modifiers and the frame animation for the last played
        // range, but only once one of them exists. A playing slot plays that range again with them.
        if (mSpeed != pSpeed) {
            mSpeed = pSpeed;
            if (mModifier != null || mAnimationData != null) {
                int start = mLastStartIndex == ITimeLine.FRAME_INDEX_INVALID ? getFirstIndex() : mLastStartIndex;
                int end = mLastEndIndex == ITimeLine.FRAME_INDEX_INVALID ? getLastIndex() : mLastEndIndex;
                this.initModifiers(start, end);
                this.initAnimationData(start, end);
                // startPlaying calls setSpeed only after stopPlaying has cleared mIsPlaying, so
                // that call never restarts. A restart from here reaches setSpeed again with an
                // equal speed and returns at once, so there is no recursion.
                if (mIsPlaying) {
                    this.startPlaying(pSpeed, start, end);
                }
            }
        }
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public int getFirstIndex() {
        if (mData == null) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
        return mData.getFirstIndex();
    }

    public int getLastIndex() {
        if (mData == null) {
            return ITimeLine.FRAME_INDEX_INVALID;
        }
        return mData.getLastIndex();
    }

    public int getFrameCount() {
        if (mData == null) {
            return -1;
        }
        return mData.getFrameCount();
    }

    /**
     * 设置图片中心位置
     * @param pCentreX 中心点X
     * @param pCentreY 中心点Y
     */
    public void setCentrePosition(float pCentreX, float pCentreY) {
        // Subtracts half the scaled size. For example, width 100 at scale 2 with centre X 300
        // gives X 200.
        pCentreX -= this.getWidthScaled() / 2;
        pCentreY -= this.getHeightScaled() / 2;
        this.setPosition(pCentreX, pCentreY);
    }

    public void setCentrePositionX(float pCentreX) {
        pCentreX -= this.getWidthScaled() / 2;
        this.setPosition(pCentreX, this.getY());
    }

    public void setCentrePositionY(float pCentreY) {
        pCentreY -= this.getHeightScaled() / 2;
        this.setPosition(this.getX(), pCentreY);
    }

    public PointF getParentLocation() {
        return mParentLocation;
    }

    public void setParentLocation(PointF pParentLocation) {
        // Compares coordinates, not references, so an equal point leaves the pose alone. A
        // different point is stored by reference, and the base pose is applied again from mData,
        // which also resets rotation, scale and colour.
        if (mParentLocation.X != pParentLocation.X || mParentLocation.Y != pParentLocation.Y) {
            mParentLocation = pParentLocation;
            this.init();
        }
    }

    public SlotInfo getData() {
        return mData;
    }

    /**
     * Slots are equal when their names match, including two null names, which agrees with
     * hashCode. All other state is ignored.
     */
    @Override
    public boolean equals(final Object pObject) {
        if(pObject == null) {
            return false;
        } else if(pObject instanceof Slot) {
            Slot otherSlot = (Slot)pObject;
            if (mName == null ? otherSlot.getName() == null : mName.equals(otherSlot.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mName == null ? 0 : mName.hashCode();
    }
    // ===========================================================
    // Super Class
    // ===========================================================
    @Override
    public void setX(float pX) {
        // Moving a slot that is not playing rebuilds the modifiers for the last played range, from
        // the slot's base location. Only startPlaying registers mModifier, so a playing slot keeps
        // its running modifiers.
        super.setX(pX);
        if (mModifier != null && !mIsPlaying) {
            int start = mLastStartIndex == ITimeLine.FRAME_INDEX_INVALID ? getFirstIndex() : mLastStartIndex;
            int end = mLastEndIndex == ITimeLine.FRAME_INDEX_INVALID ? getLastIndex() : mLastEndIndex;
            this.initModifiers(start, end);
        }
    }

    @Override
    public void setY(float pY) {
        // Same rebuild rule as setX. Since init() sets X and then Y, an idle slot with a modifier
        // rebuilds twice there.
        super.setY(pY);
        if (mModifier != null && !mIsPlaying) {
            int start = mLastStartIndex == ITimeLine.FRAME_INDEX_INVALID ? getFirstIndex() : mLastStartIndex;
            int end = mLastEndIndex == ITimeLine.FRAME_INDEX_INVALID ? getLastIndex() : mLastEndIndex;
            this.initModifiers(start, end);
        }
    }

    /**
     * 检查这个形状是否和其他形状碰撞
     *
     * @param pShape 其他形状
     * @return true 相撞
     */
    public boolean collidesWith(final IShape pShape) {
        // Areas are tested as hidden children of the parent. A slot with no parent, or with a
        // parent that is not an Animation (the cast throws ClassCastException, caught below),
        // never collides.
        final IEntity entity = this.getParent();
        if (entity == null) {
            return false;
        }
        Animation parent = null;
        try {
            parent = (Animation)entity;
        } catch (Exception ex) {
            return false;
        }
        // An empty area list means no collision, even if the sprite itself overlaps pShape.
        SmartList<RectangleArea> collisionArea = mData.getSkin().getCollsionArea();
        if (collisionArea.isEmpty()) {
            return false;
        }
        for (RectangleArea item : collisionArea) {
            // Each area is placed in parent coordinates by offsetting its left and top by the
            // slot's position. Width and height are used unchanged.
            Rectangle3D rectangle = new Rectangle3D(getX() + item.getLeft(), getY() + item.getTop(), item.getWidth(), item.getHeight(), this.getVertexBufferObjectManager());
            rectangle.setVisible(false);
            rectangle.setIgnoreTouch(true);
            parent.attachChild(rectangle);
            // Centres are moved into the rectangle's own frame so it turns about the same parent
            // point as the slot. For example, slot X 10, rotation centre X 50 and area left 20 put
            // the rectangle at X 30, with centre 50 + 10 - 30 = 30, which is parent point 60.
            rectangle.setRotationCenter(this.getRotationCenterX() + getX() - rectangle.getX(), this.getRotationCenterY() + getY() - rectangle.getY());
            // Each transform is copied only when the slot has one, so the rectangle matches the
            // slot's current pose.
            if (this.isXRotated()) {
                rectangle.setXRotation(this.getXRotation());
            }
            if (this.isYRotated()) {
                rectangle.setYRotation(this.getYRotation());
            }
            if (this.isZRotated()) {
                rectangle.setZRotation(this.getRotation());
            }
            if (this.isScaled()) {
                rectangle.setScaleCenter(this.getScaleCenterX() + getX() - rectangle.getX(), this.getScaleCenterY() + getY() - rectangle.getY());
                rectangle.setScaleX(this.getScaleX());
                rectangle.setScaleY(this.getScaleY());
            }
            if (this.isSkewed()) {
                rectangle.setSkewCenter(this.getSkewCenterX() + getX() - rectangle.getX(), this.getSkewCenterY() + getY() - rectangle.getY());
                rectangle.setSkew(this.getSkewX(), this.getSkewY());
            }

            // Returns at the first area that hits. The rectangle is detached and disposed on both
            // branches, so none stays attached.
            if (rectangle.collidesWith(pShape)) {
                parent.detachChild(rectangle);
                rectangle.dispose();
                return true;
            } else {
                parent.detachChild(rectangle);
                rectangle.dispose();
            }
        }

        return false;
    }

    /**
     * 检查这个形状是否和其他形状碰撞
     *
     * @param pShape 其他形状
     * @param areasCollided 存储发生碰撞的区域
     * @return true 相撞
     */
    public boolean collidesWith(final IShape pShape, SmartList<RectangleArea> areasCollided) {
        // Same checks and placement as the single-result overload, but every area is tested
        // instead of stopping at the first hit.
        final IEntity entity = this.getParent();
        if (entity == null) {
            return false;
        }
        Animation parent = null;
        try {
            parent = (Animation)entity;
        } catch (Exception ex) {
            return false;
        }
        SmartList<RectangleArea> collisionArea = mData.getSkin().getCollsionArea();
        if (collisionArea.isEmpty()) {
            return false;
        }
        // A null list is replaced by a local one the caller never receives, so in that case only
        // the return value reports a hit. A given list is cleared before use.
        areasCollided = areasCollided == null ? new SmartList<RectangleArea>() : areasCollided;
        areasCollided.clear();
        for (RectangleArea item : collisionArea) {
            Rectangle3D rectangle = new Rectangle3D(getX() + item.getLeft(), getY() + item.getTop(), item.getWidth(), item.getHeight(), this.getVertexBufferObjectManager());
            rectangle.setVisible(false);
            rectangle.setIgnoreTouch(true);
            parent.attachChild(rectangle);
            rectangle.setRotationCenter(this.getRotationCenterX() + getX() - rectangle.getX(), this.getRotationCenterY() + getY() - rectangle.getY());
            if (this.isXRotated()) {
                rectangle.setXRotation(this.getXRotation());
            }
            if (this.isYRotated()) {
                rectangle.setYRotation(this.getYRotation());
            }
            if (this.isZRotated()) {
                rectangle.setZRotation(this.getRotation());
            }
            if (this.isScaled()) {
                rectangle.setScaleCenter(this.getScaleCenterX() + getX() - rectangle.getX(), this.getScaleCenterY() + getY() - rectangle.getY());
                rectangle.setScaleX(this.getScaleX());
                rectangle.setScaleY(this.getScaleY());
            }
            if (this.isSkewed()) {
                rectangle.setSkewCenter(this.getSkewCenterX() + getX() - rectangle.getX(), this.getSkewCenterY() + getY() - rectangle.getY());
                rectangle.setSkew(this.getSkewX(), this.getSkewY());
            }

            if (rectangle.collidesWith(pShape)) {
                // Stores the area shifted only by the slot position, not rotated, scaled or
                // skewed. For example, area left 20 and right 60 with slot X 10 is stored as 30 to
                // 70.
                areasCollided.add(new RectangleArea(item.getLeft() + getX(), item.getTop() + getY(), item.getRight() + getX(), item.getBottom() + getY()));
            }
            parent.detachChild(rectangle);
            rectangle.dispose();

        }

        if (areasCollided.size() > 0) {
            return true;
        }
        return false;
    }

    // ===========================================================
    // public methods
    // ===========================================================

    /**
     * 停止帧动画
     */
    public void stopPlaying() {
        // Stops both the tile animation and the registered modifier.
        this.stopAnimation();
        this.unregisterEntityModifier(mModifier); // 停止所有的动画 移动，旋转，放大，帧动画
        mIsPlaying = false;
    }

    /**
     * 以默认帧率播放
     */
    public void startPlaying() {
        // Plays the whole range, from the first index to the last.
        this.startPlaying(ITimeLine.SPEED_DEFAULT);
    }

    /**
     * 设置帧率
     * @param pSpeed 帧率
     */
    public void startPlaying(float pSpeed) {
        this.startPlaying(pSpeed, this.getFirstIndex());
    }

    /**
     * 从指定位置播放
     * @param pSpeed 帧率
     * @param pStartIndex 开始位置
     */
    public void startPlaying(float pSpeed, int pStartIndex) {
        this.startPlaying(pSpeed, pStartIndex, this.getLastIndex());
    }

    /**
     * 从指定位置播放 并设置播放多少帧,
     *
     * @param pSpeed 帧率
     * @param pStartIndex 开始帧
     * @param pEndIndex 结束帧 包含结束帧
     */
    public void startPlaying(float pSpeed, int pStartIndex, int pEndIndex) {
        // With no data, or a speed at or below zero, nothing happens and a running animation keeps
        // running.
        if (mData == null) {
            return;
        }
        if (pSpeed <= 0) return;
        // Stopping first clears mIsPlaying. Because of that, setSpeed below only rebuilds and does
        // not restart, and the setX and setY rebuilds inside init(pStartIndex) act on an
        // unregistered modifier.
        this.stopPlaying();
        // Applies the start frame's pose before the modifiers run.
        this.init(pStartIndex);
        this.setSpeed(pSpeed);
        mIsPlaying = true;
        // mLastStartIndex and mLastEndIndex still hold the previous range here. An unchanged range
        // reuses the modifier after reset() instead of building a new one.
        if (mModifier != null) {
            if (mLastStartIndex != pStartIndex || mLastEndIndex != pEndIndex) {
                this.initModifiers(pStartIndex, pEndIndex);
            } else {
                mModifier.reset();
            }
        } else {
            this.initModifiers(pStartIndex, pEndIndex);
        }
        // Stays null when no timeline produced a modifier; then only the tile animation runs.
        if (mModifier != null) {
            this.registerEntityModifier(mModifier);
        }

        // Rebuilt when none exists yet or the range changed. Otherwise the data built by setSpeed
        // or an earlier start is reused.
        if (mAnimationData == null) {
            this.initAnimationData(pStartIndex, pEndIndex);
        } else {
            if (mLastStartIndex != pStartIndex || mLastEndIndex != pEndIndex) {
                this.initAnimationData(pStartIndex, pEndIndex);
            }
        }
        // The listener from the constructor or setAnimationListener is passed on. Without a tile
        // index timeline the data is null and the tiles do not animate.
        if (mAnimationData != null){
            if (mAnimationListener != null) {
                this.animate(mAnimationData, mAnimationListener);
            } else {
                this.animate(mAnimationData);
            }

        }
        // Recorded last so the comparisons above see the previous range.
        mLastStartIndex = pStartIndex;
        mLastEndIndex = pEndIndex;
    }

    public void setCurrentIndex(int pIndex) {
        // Ignored while playing, so it cannot conflict with the running modifiers. init(int) then
        // checks the index against the data's range.
        if (this.isPlaying()) {
            return;
        }
        this.init(pIndex);
    }

    private void initModifiers(int pStartIndex, int pEndIndex) {
        // Removes every entity modifier, not only mModifier. Only startPlaying registers the new
        // one.
        this.clearEntityModifiers();
        ArrayList<IEntityModifier> modifierList = new ArrayList<>();
        IEntityModifier moveModifier = this.getMoveModifier(pStartIndex, pEndIndex);
        if (moveModifier != null) modifierList.add(moveModifier);

        IEntityModifier rotationModifierX = this.getRotationModifierX(pStartIndex, pEndIndex);
        if (rotationModifierX != null) modifierList.add(rotationModifierX);

        IEntityModifier rotationModifierY = this.getRotationModifierY(pStartIndex, pEndIndex);
        if (rotationModifierY != null) modifierList.add(rotationModifierY);

        IEntityModifier rotationModifierZ = this.getRotationModifierZ(pStartIndex, pEndIndex);
        if (rotationModifierZ != null) modifierList.add(rotationModifierZ);

        IEntityModifier scaleModifier = this.getScaleModifier(pStartIndex, pEndIndex);
        if (scaleModifier != null) modifierList.add(scaleModifier);

        IEntityModifier colorModifier = this.getColorModifier(pStartIndex, pEndIndex);
        if (colorModifier != null) modifierList.add(colorModifier);
        // With no modifiers, mModifier keeps its previous value.
        if (modifierList.size() > 0) {
            IEntityModifier[] modifierArray = new IEntityModifier[modifierList.size()];
            modifierList.toArray(modifierArray);
            mModifier = new ParallelEntityModifier(modifierArray);
        }
    }
    // 创建移动修改器
    private IEntityModifier getMoveModifier(int pStartIndex, int pEndIndex) {
        IEntityModifier moveModifier = null;
        MoveTimeLine moveTimeLine = mData.getMoveTimeLine();
        if (moveTimeLine != null) {
            // Move frames are offsets from the data's base location, the same way init(int) adds
            // the frame point to that location.
            moveModifier = moveTimeLine.getModifier(mSpeed, mData.getLocation().X, mData.getLocation().Y, pStartIndex, pEndIndex);
        }
        return moveModifier;
    }

    // 创建X轴旋转修改器
    private IEntityModifier getRotationModifierX(int pStartIndex, int pEndIndex) {
        IEntityModifier rotationModifier = null;
        RotationTimeLineX rotationTimeLine = mData.getXRotationTimeLine();
        if (rotationTimeLine != null) {
            // Each timeline builds its modifier from mSpeed, so mSpeed has to be set before these
            // builders run.
            rotationModifier = rotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
        }
        return rotationModifier;
    }

    // 创建Y轴旋转修改器
    private IEntityModifier getRotationModifierY(int pStartIndex, int pEndIndex) {
        IEntityModifier rotationModifier = null;
        RotationTimeLineY rotationTimeLine = mData.getYRotationTimeLine();
        if (rotationTimeLine != null) {
            rotationModifier = rotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
        }
        return rotationModifier;
    }

    // 创建Z轴旋转修改器
    private IEntityModifier getRotationModifierZ(int pStartIndex, int pEndIndex) {
        IEntityModifier rotationModifier = null;
        RotationTimeLineZ rotationTimeLine = mData.getZRotationTimeLine();
        if (rotationTimeLine != null) {
            rotationModifier = rotationTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
        }
        return rotationModifier;
    }

    // 创建缩放修改器
    private IEntityModifier getScaleModifier(int pStartIndex, int pEndIndex) {
        IEntityModifier scaleModifier = null;
        ScaleTimeLine scaleTimeLine = mData.getScaleTimeLine();
        if (scaleTimeLine != null) {
            scaleModifier = scaleTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
        }
        return scaleModifier;
    }

    // 创建颜色修改器
    private IEntityModifier getColorModifier(int pStartIndex, int pEndIndex) {
        IEntityModifier colorModifier = null;
        ColorTimeLine colorTimeLine = mData.getColorTimeLine();
        if (colorTimeLine != null) {
            colorModifier = colorTimeLine.getModifier(mSpeed, pStartIndex, pEndIndex);
        }
        return colorModifier;
    }

    // 初始帧动画
    private void initAnimationData(int pStartIndex, int pEndIndex) {
        TileIndexTimeLine timeLine = mData.getTileIndexTimeLine();
        // Without a tile index timeline, mAnimationData is left as it was.
        if (timeLine == null) {
            return;
        }
        // The loop count is read when the data is built, which is why setLoopCount rebuilds it.
        mAnimationData = timeLine.getAnimationData(mSpeed, pStartIndex, pEndIndex, this.getLoopCount());
    }
    // 初始化，设置插槽在初始位置上
    private void init() {
        // Without data the sprite stays at the origin and mName stays null.
        if (mData == null) {
            return;
        }
        mName = mData.getName();

        // Applies the base pose from the data, absolute in parent coordinates. setX and setY are
        // the overrides above and rebuild the modifiers of an idle slot.
        this.setX(mData.getLocation().X);
        this.setY(mData.getLocation().Y);
        this.setColor(mData.getColor());
        setXRotation(mData.getRotationX());
        setYRotation(mData.getRotationY());
        this.setRotation(mData.getRotationZ());
        this.setScaleX(mData.getScale().getScaleX());
        this.setScaleY(mData.getScale().getScaleY());

        PointF pointF = mData.getRotationCenter();
        // Only the exact POINTF_INVALID instance counts as unset, since it is compared by
        // reference. When it is unset, the sprite keeps its current centre.
        if (pointF != null && pointF != SlotInfo.POINTF_INVALID) {
            this.setRotationCenter(pointF.X, pointF.Y);
        }

        pointF = mData.getScaleCenter();
        if (pointF != null && pointF != SlotInfo.POINTF_INVALID) {
            this.setScaleCenter(pointF.X, pointF.Y);
        }

    }

    // 按第pIndex帧的数据设置插槽
    private void init(int pIndex) {
        if (mData == null) {
            return;
        }
        // Indices outside first to last index are ignored and the pose is left unchanged. With no
        // data both bounds are -1. A timeline with no value at pIndex, before its first or after
        // its last key frame, leaves its part of the pose unchanged too.
        if (pIndex < this.getFirstIndex() || pIndex > this.getLastIndex()) {
            return;
        }
        mName = mData.getName();

        MoveTimeLine moveTimeLine = mData.getMoveTimeLine();
        if (moveTimeLine != null && moveTimeLine.getFrameData(pIndex) != null) {
            PointF point = moveTimeLine.getFrameData(pIndex);
            this.setX(point.X + mData.getLocation().X);
            this.setY(point.Y + mData.getLocation().Y);
        }
        ColorTimeLine colorTimeLine = mData.getColorTimeLine();
        if (colorTimeLine != null && colorTimeLine.getFrameData(pIndex) != null) {
            this.setColor(colorTimeLine.getFrameData(pIndex));
        }

        RotationTimeLineX xRotationTL = mData.getXRotationTimeLine();
        if (xRotationTL != null && xRotationTL.getFrameData(pIndex) != null) {
            this.setXRotation(xRotationTL.getFrameData(pIndex));
        }
        RotationTimeLineY yRotationTL = mData.getYRotationTimeLine();
        if (yRotationTL != null && yRotationTL.getFrameData(pIndex) != null) {
            this.setYRotation(yRotationTL.getFrameData(pIndex));
        }
        RotationTimeLineZ zRotationTL = mData.getZRotationTimeLine();
        if (zRotationTL != null && zRotationTL.getFrameData(pIndex) != null) {
            this.setRotation(zRotationTL.getFrameData(pIndex));
        }

        ScaleTimeLine scaleTimeLine = mData.getScaleTimeLine();
        if (scaleTimeLine != null && scaleTimeLine.getFrameData(pIndex) != null) {
            this.setScaleX(scaleTimeLine.getFrameData(pIndex).getScaleX());
            this.setScaleY(scaleTimeLine.getFrameData(pIndex).getScaleY());
        }
        TileIndexTimeLine tileIndexTimeLine = mData.getTileIndexTimeLine();
        if (tileIndexTimeLine != null) {
            // Checked for null before it is unboxed into setCurrentTileIndex.
            Integer tIndex = tileIndexTimeLine.getFrameData(pIndex);
            if (tIndex != null) {
                this.setCurrentTileIndex(tIndex);
            }
        }

        // The centres are set again from the data after the frame values, so no frame can change
        // them.
        PointF pointF = mData.getRotationCenter();
        if (pointF != null && pointF != SlotInfo.POINTF_INVALID) {
            this.setRotationCenter(pointF.X, pointF.Y);
        }

        pointF = mData.getScaleCenter();
        if (pointF != null && pointF != SlotInfo.POINTF_INVALID) {
            this.setScaleCenter(pointF.X, pointF.Y);
        }
    }

    /**
     * 获取播放次数
     */
    public int getLoopCount() {
        return mLoopCount;
    }



    /**
     * 设置循环次数
     */
    public void setLoopCount(int pLoopCount) {
        // Only the frame animation data is rebuilt, and only once it exists. The modifiers are
        // untouched and animate is not called here.
        if (mLoopCount != pLoopCount) {
            mLoopCount = pLoopCount;
            if (mAnimationData != null) {
                int start = mLastStartIndex == ITimeLine.FRAME_INDEX_INVALID ? getFirstIndex() : mLastStartIndex;
                int end = mLastEndIndex == ITimeLine.FRAME_INDEX_INVALID ? getLastIndex() : mLastEndIndex;
                this.initAnimationData(start, end);
            }
        }
    }

    @Override
    public float getXRotation() {
        return mXRotation;
    }

    @Override
    public float getYRotation() {
        return mYRotation;
    }

    @Override
    public float getZRotation() {
        // Z rotation is the inherited sprite rotation, so setZRotation and setRotation write the
        // same field.
        return mRotation;
    }

    @Override
    public void setXRotation(float rotation) {
        mXRotation = rotation;
    }

    @Override
    public void setYRotation(float rotation) {
        mYRotation = rotation;
    }

    @Override
    public void setZRotation(float rotation) {
        mRotation = rotation;
    }

    @Override
    public boolean isXRotated() {
        // Any non-zero angle, negative included, counts as rotated. The collision test copies the
        // angle only in that case.
        if(this.mXRotation != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isYRotated() {
        if(this.mYRotation != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isZRotated() {
        return this.isRotated();
    }

    /**
     * Applies X, then Y, then Z rotation, each as translate to pivot, rotate, translate back.
     * Rotations about different axes do not commute, so changing this order changes the drawn
     * result.
     */
    protected void applyRotation(GLState pGLState) {
        float rotation = this.mRotation;
        float rotationX = this.mXRotation;
        float rotationY = this.mYRotation;
        if(rotationX != 0) {
            // The X and Y pivot is the rotation centre shifted by half the unscaled size. For
            // example, width 100, height 40 and centre (0, 0) give (50, 20). Z pivots on the
            // rotation centre alone.
            final float rotationCenterX = this.mRotationCenterX + this.getWidth() * 0.5f;
            final float rotationCenterY = this.mRotationCenterY + this.getHeight() * 0.5f;
            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);

            pGLState.rotateModelViewGLMatrixf(rotationX, 1, 0, 0);
            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
        }
        if(rotationY != 0) {
            final float rotationCenterX = this.mRotationCenterX + this.getWidth() * 0.5f;
            final float rotationCenterY = this.mRotationCenterY + this.getHeight() * 0.5f;
            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);

            pGLState.rotateModelViewGLMatrixf(rotationY, 0, 1, 0);
            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
        }
        if(rotation != 0) {
            final float rotationCenterX = this.mRotationCenterX;
            final float rotationCenterY = this.mRotationCenterY;
            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
            pGLState.rotateModelViewGLMatrixf(rotation, 0, 0, 1);
            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
        }
    }
}
