/*
 * A SAX handler that builds animation data as the parser streams element start and end events.
 * Skin elements register region skins with optional rotation and scale centers, collision
 * rectangles and per-image durations from nested SkinFrame entries. Layer elements bind a layer
 * name to a skin declared earlier, and Animation elements create AnimationInfo objects registered
 * with the AnimationMgr singleton. Inside an Animation, each FrameData copies a layer's slot,
 * gives it a location and an image timeline built from its skin's SkinFrame durations, and adds it
 * to the animation; nested Frame elements then add scale, color, rotation and movement key frames
 * to that slot. The handler tracks the open Skin, Animation and FrameData by name and clears them
 * in endElement, so elements must be nested correctly and declared before they are referenced.
 */
package com.orange.engine.extention.animation;

import com.orange.util.SAXUtils;
import com.orange.util.color.Color;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnimationPaser extends DefaultHandler {
    private static final String TAG_SKIN = "Skin";
    private static final String TAG_SKIN_ATTRIBUTE_TYPE = "Type";
    private static final String TAG_SKIN_ATTRIBUTE_TYPE_IMAGESKIN = "ImageSkin";
    private static final String TAG_SKIN_ATTRIBUTE_TYPE_FRAMESKIN = "FrameSkin";
    private static final String TAG_SKIN_ATTRIBUTE_NAME = "Name";
    private static final String TAG_SKIN_ATTRIBUTE_IMAGE = "Image";
    private static final String TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_X = "RotationCenterX";
    private static final String TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_Y = "RotationCenterY";
    private static final String TAG_SKIN_ATTRIBUTE_SCALE_CENTER_X = "ScaleCenterX";
    private static final String TAG_SKIN_ATTRIBUTE_SCALE_CENTER_Y = "ScaleCenterY";
    //帧数据
    private static final String TAG_SKIN_FRAME = "SkinFrame";
    private static final String TAG_SKIN_FRAME_ATTRIBUTE_IMAGE = "Image";
    private static final String TAG_SKIN_FRAME_ATTRIBUTE_DURATION = "Duration";
    private static final String TAG_SKIN_FRAME_ATTRIBUTE_INDEX = "Index";
    // 碰撞区域
    private static final String TAG_COLLISION = "Collision";
    private static final String TAG_COLLISION_ATTRIBUTE_LOCATION_X = "LocationX";
    private static final String TAG_COLLISION_ATTRIBUTE_LOCATION_Y = "LocationY";
    private static final String TAG_COLLISION_ATTRIBUTE_WIDTH = "Width";
    private static final String TAG_COLLISION_ATTRIBUTE_HEIGHT = "Height";
    //图层
    private static final String TAG_LAYER = "Layer";
    private static final String TAG_LAYER_ATTRIBUTE_NAME = "Name";
    private static final String TAG_LAYER_ATTRIBUTE_SKIN_NAME = "SkinName";

    //动画
    private static final String TAG_ANIMATION_DATA = "AnimationData";
    private static final String TAG_ANIMATION = "Animation";
    private static final String TAG_ANIMATION_ATTRIBUTE_NAME = "Name";
    private static final String TAG_ANIMATION_ATTRIBUTE_WIDTH = "Width";
    private static final String TAG_ANIMATION_ATTRIBUTE_HEIGHT = "Height";
    // 帧动画
    private static final String TAG_FRAME_DATA = "FrameData";
    private static final String TAG_FRAME_DATA_ATTRIBUTE_LAYER = "Layer";
    private static final String TAG_FRAME_DATA_ATTRIBUTE_START_INDEX = "StartIndex";
    private static final String TAG_FRAME_DATA_ATTRIBUTE_END_INDEX = "EndIndex";
    private static final String TAG_FRAME_DATA_ATTRIBUTE_LOCATION_X = "LocationX";
    private static final String TAG_FRAME_DATA_ATTRIBUTE_LOCATION_Y = "LocationY";
    private static final String TAG_FRAME = "Frame";
    private static final String TAG_FRAME_ATTRIBUTE_INDEX = "Index";
    private static final String TAG_FRAME_ATTRIBUTE_SCALE_X = "ScaleX";
    private static final String TAG_FRAME_ATTRIBUTE_SCALE_Y = "ScaleY";
    private static final String TAG_FRAME_ATTRIBUTE_ALPHA = "Alpha";
    private static final String TAG_FRAME_ATTRIBUTE_COLOR = "Color";
    private static final String TAG_FRAME_ATTRIBUTE_ROTATION_X = "RotationX";
    private static final String TAG_FRAME_ATTRIBUTE_ROTATION_Y = "RotationY";
    private static final String TAG_FRAME_ATTRIBUTE_ROTATION_Z = "Rotation";
    private static final String TAG_FRAME_ATTRIBUTE_LOCATION_X = "LocationX";
    private static final String TAG_FRAME_ATTRIBUTE_LOCATION_Y = "LocationY";

    /**
     * Skins are keyed by their Name and layer slots by their layer Name; the first element with a
     * given name wins and later duplicates are ignored. Slots here are templates that each
     * FrameData copies rather than changes.
     */
    private Map<String, RegionSkin> mSkins = new HashMap<String, RegionSkin>();
    private Map<String, SlotInfo> mSlots = new HashMap<String, SlotInfo>();

    /**
     * Names of the Skin, Animation and FrameData elements currently open; startElement sets them
     * and endElement clears them, and they decide which object nested elements attach to.
     */
    private String mCurrentAnimationName;
    private String mCurrentSlotName;
    private String mCurrentSkinName;
    //name - < index, duration> 用于将图片转换为动画的时间帧
    private HashMap<String, HashMap<Integer, Integer>> mSkinFrameDataMap = new HashMap<String, HashMap<Integer, Integer>>();

    @Override
    public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
        if (pLocalName.equals(TAG_SKIN)) {
            String regionName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_NAME);
            // A repeated Name is ignored and does not become the current skin, so its nested
            // Collision rectangles are dropped and its SkinFrame entries go under whatever skin
            // name is current, normally null.
            if (regionName != null && !mSkins.containsKey(regionName)) {
                RegionSkin skin = new RegionSkin(regionName, regionName);
                mSkins.put(regionName, skin);
                mCurrentSkinName = regionName;

                // Both rotation-center attributes must read successfully; if either fails, the
                // exception is swallowed and no rotation center is set. The scale center below
                // follows the same rule independently.
                try {
                    float rCenterX = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_X);
                    float rCenterY = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_ROTATION_CENTER_Y);
                    skin.setRotationCenter(new PointF(parseGLCoodinate_X(rCenterX), parseGLCoodinate_Y(rCenterY)));
                } catch (IllegalArgumentException e) {
                }
                try {
                    float sCenterX = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_SCALE_CENTER_X);
                    float sCenterY = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_SKIN_ATTRIBUTE_SCALE_CENTER_Y);
                    skin.setScaleCenter(new PointF(parseGLCoodinate_X(sCenterX), parseGLCoodinate_Y(sCenterY)));
                } catch (IllegalArgumentException e) {
                }
            }
        }
        // Records one image index and its duration under the open Skin, creating that skin's map
        // on first use. A repeated Index overwrites the earlier duration, and an entry missing
        // either attribute is skipped.
        if (pLocalName.equals(TAG_SKIN_FRAME)) {
            HashMap<Integer, Integer> timeLine = null;
            if (!mSkinFrameDataMap.containsKey(mCurrentSkinName)) {
                timeLine = new HashMap<Integer, Integer>();
                mSkinFrameDataMap.put(mCurrentSkinName, timeLine);
            } else {
                timeLine = mSkinFrameDataMap.get(mCurrentSkinName);
            }
            if (timeLine != null) {
                int index = 0;
                int duration = 0;
                try {
                    index = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_SKIN_FRAME_ATTRIBUTE_INDEX);
                    duration = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_SKIN_FRAME_ATTRIBUTE_DURATION);

                    timeLine.put(index, duration);
                } catch (Exception e) {
                }
            }
        }

        // Adds a collision rectangle to the open Skin; outside a Skin, or when any of the four
        // attributes fails to read, nothing is added.
        if (pLocalName.equals(TAG_COLLISION)) {
            Skin skin = mSkins.get(mCurrentSkinName);
            if (skin != null) {
                try {
                    float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_LOCATION_X);
                    float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_LOCATION_Y);
                    float width = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_WIDTH);
                    float height = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_COLLISION_ATTRIBUTE_HEIGHT);

                    // 碰撞区域解析
                    RectangleArea rectF = new RectangleArea();
                    // Left and top come from the converted location and the size is added to them,
                    // so LocationX 10, LocationY 20, Width 5, Height 8 gives left 10, top -20,
                    // right 15, bottom -12.
                    rectF.set(parseGLCoodinate_X(x), parseGLCoodinate_Y(y), parseGLCoodinate_X(x) + width, parseGLCoodinate_Y(y) + height);

                    skin.getCollsionArea().add(rectF);
                } catch (Exception e) {
                }

            }

        }
        // Binds a layer name to a skin declared earlier in the document; a Layer naming an unknown
        // skin, or reusing a layer name, creates nothing.
        if (pLocalName.equals(TAG_LAYER)) {
            // Layer
            String layerName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_LAYER_ATTRIBUTE_NAME);
            String skinName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_LAYER_ATTRIBUTE_SKIN_NAME);

            if (!mSlots.containsKey(layerName)) {
                RegionSkin skin = mSkins.get(skinName);
                if (skin != null) {
                    SlotInfo slotInfo = new SlotInfo(layerName, skin);
                    // 将 skin赋值 到slotInfo
                    mSlots.put(layerName, slotInfo);
                }
            }
        }

        // Each Animation creates a new AnimationInfo and makes it the target for nested FrameData
        // and Frame elements.
        if (pLocalName.equals(TAG_ANIMATION)) {
            String animationName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_NAME);
            mCurrentAnimationName = animationName;
            AnimationInfo animation = new AnimationInfo(animationName);

            // The animation is registered before its size is read, so a missing Width or Height
            // leaves it registered with whatever size AnimationInfo starts with.
            AnimationMgr.getInstance().addAnimationData(animation);

            try {
                int width = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_WIDTH);
                int height = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_ANIMATION_ATTRIBUTE_HEIGHT);
                animation.setWidth(width);
                animation.setHeight(height);
            } catch (Exception e) {
            }
        }
        // FrameData must sit inside an Animation and name a Layer declared earlier; for an unknown
        // layer the method returns early, but the slot name is still recorded for nested Frame
        // elements.
        if (pLocalName.equals(TAG_FRAME_DATA)) {
            // FrameData
            String slotName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LAYER);
            mCurrentSlotName = slotName;
            SlotInfo slotInfo = mSlots.get(slotName);
            if (slotInfo == null) {
                return;
            }
            // Each FrameData gets its own copy of the Layer's slot, so animations that share a
            // Layer keep their own location and key frames.
            slotInfo = new SlotInfo(slotName, slotInfo);
            try {
                float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LOCATION_X);
                float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_LOCATION_Y);
                // Location is optional; if either coordinate fails to read, the copy's location is
                // left unchanged.
                slotInfo.setLocation(parseGLCoodinate_X(x), parseGLCoodinate_Y(y));
            } catch (Exception e) {

            }

            // The image timeline is built only when SkinFrame entries were stored under a key
            // equal to the name of this slot's skin.
            HashMap<Integer, Integer> skinFrameTimeLine = mSkinFrameDataMap.get(slotInfo.getSkin().getName());
            if (skinFrameTimeLine != null) {
                try {
                    // 从第几张 至 第几张
                    int startIndex = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_START_INDEX);
                    int endIndex = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_DATA_ATTRIBUTE_END_INDEX);

                    TileIndexTimeLine tileIndexTimeLine = new TileIndexTimeLine();
                    // Image indexes are put in ascending order, with their durations at the
                    // matching positions; totalDuration is the length of one full cycle.
                    Integer[] indexes = new Integer[skinFrameTimeLine.size()];
                    skinFrameTimeLine.keySet().toArray(indexes);

                    // 排序 第几张图片
                    Arrays.sort(indexes);

                    Integer[] durations = new Integer[indexes.length];
                    int totalDuration = 0;
                    for (int i = 0; i < indexes.length; i++)
                    {
                        Integer key = indexes[i];
                        Integer value = skinFrameTimeLine.get(key);

                        // 时长
                        durations[i] = value;
                        totalDuration += value;
                    }

                    // Each animation frame from StartIndex to EndIndex is mapped to an image by
                    // walking the cumulative durations, wrapping around after one full cycle.
                    // Example: SkinFrame durations {1:2, 3:1} give indexes [1,3], durations [2,1]
                    // and total 3; with StartIndex 10 and EndIndex 14 the offsets 0,1,2,0,1 select
                    // images 1,1,3,1,1.
                    for (int i = startIndex; i <= endIndex; i++) {
                        int indexPassed = i - startIndex;
                        // If every duration is zero and StartIndex is not past EndIndex,
                        // totalDuration is 0 and this modulo throws ArithmeticException, which the
                        // surrounding catch swallows, so the slot gets no image timeline.
                        indexPassed = indexPassed % totalDuration;
                        int frameIndex = -1;
                        int duration = 0;
                        for (int j = 0; j < durations.length; j++) {
                            if (duration + durations[j] > indexPassed) {
                                frameIndex = indexes[j];
                                break;
                            }
                            duration += durations[j];
                        }

                        // frameIndex stays -1 only when no cumulative duration exceeds the offset,
                        // which the wrap-around prevents while durations are non-negative and the
                        // total is positive.
                        tileIndexTimeLine.addFrame(i, frameIndex);
                    }
                    slotInfo.setRegionTimeLine(tileIndexTimeLine);
                } catch (Exception e) {
                }
            }

            // The copy is added even when its location or image timeline could not be read; if no
            // animation is found under the current name, the slot is discarded.
            AnimationInfo animationInfo = AnimationMgr.getInstance().getAnimationData(mCurrentAnimationName);
            if (animationInfo != null) {
                animationInfo.addSlot(slotInfo);
            }

        }
        // Frame elements add key frames at Index to the slot the current animation returns for the
        // open FrameData's layer name; negative indexes are ignored. Each property group below is
        // read and stored independently, so a Frame can carry any subset of scale, color, rotation
        // and location.
        if (pLocalName.equals(TAG_FRAME)) {
            // Frame
            int index = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_INDEX);
            if (index >= 0) {
                AnimationInfo animationInfo = AnimationMgr.getInstance().getAnimationData(mCurrentAnimationName);
                if (animationInfo != null) {
                    SlotInfo slotInfo = animationInfo.getSlot(mCurrentSlotName);
                    if (slotInfo == null) {
                        return;
                    }
                    try {
                        float scaleX = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_SCALE_X);
                        float scaleY = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_SCALE_Y);
                        // Each timeline is created on the first key frame that uses it, so a slot
                        // without a given property keeps a null timeline.
                        if (slotInfo.getScaleTimeLine() == null) {
                            slotInfo.setScaleTimeLine(new ScaleTimeLine());
                        }
                        slotInfo.getScaleTimeLine().addFrame(index, new Scale(scaleX, scaleY));
                    } catch (Exception e) {
                    }
                    try {
                        // Alpha is recorded only together with a valid Color string: the 0 to 255
                        // Alpha becomes a fraction (128 gives about 0.502) and is set on the
                        // parsed color, and a missing or malformed Color drops both.
                        int alphaInt = SAXUtils.getIntAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ALPHA);
                        float alpha = parseIntColorToFloat(alphaInt);
                        String colorString = SAXUtils.getAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_COLOR);
                        Color color = parseStringToColor(colorString);
                        if (color != null) {
                            color.setAlpha(alpha);
                            if (slotInfo.getColorTimeLine() == null) {
                                slotInfo.setColorTimeLine(new ColorTimeLine());
                            }
                            slotInfo.getColorTimeLine().addFrame(index, color);
                        }
                    } catch (Exception e) {
                    }
                    try {
                        float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_X);
                        if (slotInfo.getXRotationTimeLine() == null) {
                            slotInfo.setXRotationTimeLine(new RotationTimeLineX());
                        }
                        slotInfo.getXRotationTimeLine().addFrame(index, rotation);
                    } catch (Exception e) {
                    }
                    try {
                        float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_Y);
                        if (slotInfo.getYRotationTimeLine() == null) {
                            slotInfo.setYRotationTimeLine(new RotationTimeLineY());
                        }
                        slotInfo.getYRotationTimeLine().addFrame(index, rotation);
                    } catch (Exception e) {
                    }
                    try {
                        // The plain Rotation attribute feeds the Z-axis timeline.
                        float rotation = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_ROTATION_Z);
                        if (slotInfo.getZRotationTimeLine() == null) {
                            slotInfo.setZRotationTimeLine(new RotationTimeLineZ());
                        }
                        slotInfo.getZRotationTimeLine().addFrame(index, rotation);
                    } catch (Exception e) {
                    }
                    try {
                        float x = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_LOCATION_X);
                        float y = SAXUtils.getFloatAttributeOrThrow(pAttributes, TAG_FRAME_ATTRIBUTE_LOCATION_Y);
                        if (slotInfo.getMoveTimeLine() == null) {
                            slotInfo.setMoveTimeLine(new MoveTimeLine());
                        }
                        // Frame locations get the same Y negation as skin and slot coordinates.
                        slotInfo.getMoveTimeLine().addFrame(index, new PointF(parseGLCoodinate_X(x), parseGLCoodinate_Y(y)));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Clears the context names when their elements close, so elements after a closed Skin,
     * Animation or FrameData do not attach to it.
     */
    @Override
    public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) {
        if (pLocalName.equals(TAG_FRAME_DATA)) {
            mCurrentSlotName = null;
        }
        if (pLocalName.equals(TAG_ANIMATION)) {
            mCurrentAnimationName = null;
        }
        if (pLocalName.equals(TAG_SKIN)) {
            mCurrentSkinName = null;
        }
    }

    /**
     * Splits a name of the form base_number.ext: on success it replaces the buffer's content with
     * the base and returns the number, otherwise it leaves the buffer as it was and returns -1.
     * Example: "hero_05.png" has its last underscore at 4 and its dot at 7, so the digits are
     * "05", the number is 5 and the buffer becomes "hero".
     */
    private int parseRegionName(final StringBuffer pStringBuffer) {
        if (pStringBuffer == null) {
            return -1;
        }
        int index;
        int number = -1;
        String fullName = pStringBuffer.toString();
        if (!fullName.contains("_")) {
            return -1;
        }

        index = fullName.lastIndexOf('_');
        // The underscore must be neither the first nor the last character, so "_5" and "hero_" are
        // rejected.
        if (index != -1 && index >= 1 && index != fullName.length() - 1) {
            String regionName = fullName.substring(0, index);

            int end = fullName.length() - 1;

            int indexDot = fullName.lastIndexOf('.');
            // A dot only marks the end of the digits when it comes after the underscore.
            if (indexDot != -1 && indexDot > index) {
                end = indexDot;
            }
            String numberString = fullName.substring(index + 1, end);

            // Only one leading zero is removed; Integer.parseInt accepts any further leading
            // zeros, so "007" still gives 7.
            if (numberString.startsWith("0") && numberString.length() > 1) {
                numberString = numberString.substring(1);
            }

            try {
                number = Integer.parseInt(numberString);
            }
            catch (NumberFormatException e) {
                // Non-numeric text such as "hero_ab.png" returns -1 before the buffer is touched.
                return -1;
            }

            pStringBuffer.delete(0, pStringBuffer.length());
            pStringBuffer.append(regionName);
            return number;
        } else {
            return -1;
        }
    }

    /**
     * X is passed through unchanged.
     */
    private float parseGLCoodinate_X(final float pX) {
        return pX;
    }

    /**
     * Y is negated, so a document Y of 20 becomes -20, flipping the vertical axis for every
     * coordinate this parser reads.
     */
    private float parseGLCoodinate_Y(final float pY) {
        return -pY;
    }

    /**
     * Maps a 0 to 255 channel to 0 to 1: 255 gives 1.0 and 128 about 0.502. Values above 255 are
     * reduced modulo 255, so 300 becomes 45 and then about 0.176; negative values are not clamped.
     */
    private float parseIntColorToFloat(int pInt) {
        if (pInt > 255) {
            pInt = pInt % 255;
        }
        return pInt / 255f;
    }

    /**
     * Parses "r,g,b" with exactly three comma-separated integers, each converted by
     * parseIntColorToFloat, so "255,128,0" gives 1.0, about 0.502 and 0.0. Any other part count,
     * or a part that is not a plain integer such as " 128" with a space, returns null.
     */
    private Color parseStringToColor(final String pInput) {
        if (pInput == null) {
            return null;
        }
        String[] values = pInput.split(",");
        if (values == null || values.length != 3) {
            return null;
        }
        try {
            int rInt = Integer.parseInt(values[0]);
            float r = parseIntColorToFloat(rInt);
            int gInt = Integer.parseInt(values[1]);
            float g = parseIntColorToFloat(gInt);
            int bInt = Integer.parseInt(values[2]);
            float b = parseIntColorToFloat(bInt);
            return new Color(r, g, b);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

}
