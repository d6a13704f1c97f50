/*
 * A key-frame timeline of colors. Frames are stored by index in the inherited map, and values
 * between key frames are blended channel by channel, alpha included, with the timeline's ease
 * function. The frames can also be turned into entity modifiers that play the color and alpha
 * changes in parallel. Queries rely on the base class's key-frame index helpers and treat the
 * first and last entries of getAllKeyFrameIndex as the timeline's bounds.
 */
package com.orange.engine.extention.animation;

import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.ColorModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.util.adt.list.SmartList;
import com.orange.util.color.Color;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorTimeLine extends ValueTimeLine<Color> {
    public ColorTimeLine() {
        super();
    }

    /**
     * Returns the key-frame colors in HashMap iteration order, which need not follow frame index,
     * or null when there are no key frames.
     */
    @Override
    public Color[] getAllFrameData() {
        HashMap<Integer, Color> frames = getHashMap();
        if (frames.size() == 0) {
            return null;
        }
        Color[] datas = new Color[frames.size()];
        frames.values().toArray(datas);
        return datas;
    }

    /**
     * First and last take the ends of the array from getAllKeyFrameIndex and return the Color
     * stored at that index.
     */
    @Override
    public Color getFirstFrameData() {
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null) {
            return null;
        }
        HashMap<Integer, Color> frames = getHashMap();
        return frames.get(indexes[0]);
    }

    @Override
    public Color getLastFrameData() {
        int[] indexes = getAllKeyFrameIndex();
        if (indexes == null) {
            return null;
        }
        HashMap<Integer, Color> frames = getHashMap();
        return frames.get(indexes[indexes.length - 1]);
    }

    /**
     * Exact key frames return the stored Color object; an index between two key frames is blended
     * per channel using the ease function's percentage. Negative indexes, indexes past the last
     * key frame and indexes lacking either neighbour return null. Example: red (1,0,0,1) at 0 and
     * blue (0,0,1,1) at 10, queried at 4 with a percentage of 0.4, give (0.6, 0, 0.4, 1).
     */
    @Override
    public Color getFrameData(int pIndex) {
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
        HashMap<Integer, Color> frames = getHashMap();
        if (frames.containsKey(pIndex)) {
            return frames.get(pIndex);
        } else {
            int preIndex = getPreKeyFrameIndex(pIndex);
            int nextIndex = getNextKeyFrameIndex(pIndex);
            if (preIndex != ITimeLine.FRAME_INDEX_INVALID && nextIndex != ITimeLine.FRAME_INDEX_INVALID) {
                float elapsed = pIndex - preIndex;
                float duration = nextIndex - preIndex;
                Color preFrameData = getFrameData(preIndex);
                Color nextFrameData = getFrameData(nextIndex);
                float percentage = getEaseFunction().getPercentage(elapsed, duration);
                float r = preFrameData.getRed() + (nextFrameData.getRed() - preFrameData.getRed()) * percentage;
                float g = preFrameData.getGreen() + (nextFrameData.getGreen() - preFrameData.getGreen()) * percentage;
                float b = preFrameData.getBlue() + (nextFrameData.getBlue() - preFrameData.getBlue()) * percentage;
                float a = preFrameData.getAlpha() + (nextFrameData.getAlpha() - preFrameData.getAlpha()) * percentage;
                return new Color(r, g, b, a);
            }
        }
        return null;
    }

    /**
     * Only indexes after the first key frame and up to the last one have a previous key frame; the
     * next-key lookup below accepts indexes from the first up to, but not including, the last.
     */
    @Override
    public Color getPreKeyFrameData(int pIndex) {
        if ((pIndex <= getLastFrameIndex()) && (pIndex > getFirstFrameIndex())) {
            int index = getPreKeyFrameIndex(pIndex);
            if (index == ITimeLine.FRAME_INDEX_INVALID) {
                return null;
            }
            HashMap<Integer, Color> frames = getHashMap();
            return frames.get(index);
        }
        return null;
    }

    @Override
    public Color getNextKeyFrameData(int pIndex) {
        if ((pIndex < getLastFrameIndex()) && (pIndex >= getFirstFrameIndex())) {
            int index = getNextKeyFrameIndex(pIndex);
            if (index == ITimeLine.FRAME_INDEX_INVALID) {
                return null;
            }
            HashMap<Integer, Color> frames = getHashMap();
            return frames.get(index);
        }
        return null;
    }

    /**
     * Keeps the first occurrence of each color, judged by Color's equals, in the order
     * getAllFrameData returns.
     */
    @Override
    public Color[] getDistinctData() {
        Color[] allData = getAllFrameData();
        if (allData == null) {
            return null;
        }

        ArrayList<Color> list = new ArrayList<Color>();
        for (Color item : allData) {
            if (!list.contains(item)) {
                list.add(item);
            }
        }

        if (list.size() > 0) {
            Color[] data = new Color[list.size()];
            return list.toArray(data);
        }

        return null;
    }

    /**
     * Covers the whole timeline from the first to the last key frame.
     */
    @Override
    public IEntityModifier getModifier(float pSpeed) {
        int start = getFirstFrameIndex();
        int end = getLastFrameIndex();

        return getModifier(pSpeed, start, end);
    }

    /**
     * Needs a non-empty range inside the key-frame bounds and at least two key frames, otherwise
     * returns null.
     */
    @Override
    public IEntityModifier getModifier(float pSpeed, int pStartIndex, int pEndIndex) {
        if (pStartIndex >= pEndIndex) {
            return null;
        }
        if (pStartIndex < getFirstFrameIndex()) {
            return null;
        }
        if (pEndIndex > getLastFrameIndex()) {
            return null;
        }
        int[] indexes = getAllKeyFrameIndex();
        if (indexes != null && indexes.length >= 2) {
            SmartList<ColorModifier> colorList = new SmartList<ColorModifier>();
            SmartList<AlphaModifier> alphaList = new SmartList<AlphaModifier>();
            int nextIndex = pStartIndex;
            // Each step runs from the current index to the next key frame, capped at pEndIndex,
            // and lasts the gap divided by pSpeed. Example: key frames 0, 10 and 30, speed 2 and
            // range 5 to 20 give a 5 to 10 step of 2.5 and a 10 to 20 step of 5, with the colors
            // at 5 and 20 blended by getFrameData.
            for (int index = pStartIndex; index < pEndIndex; index = nextIndex) {
                nextIndex = getNextKeyFrameIndex(index);
                if (nextIndex == ITimeLine.FRAME_INDEX_INVALID) {
                    break;
                }

                if (nextIndex > pEndIndex) {
                    nextIndex = pEndIndex;
                }

                // A missing color at either end stops the walk and keeps the steps built so far.
                Color current = getFrameData(index);
                if (current == null) {
                    break;
                }
                Color nextData = getFrameData(nextIndex);
                if (nextData == null) {
                    break;
                }

                float duration = (nextIndex - index) / pSpeed;
                ColorModifier cItem = new ColorModifier(duration, current, nextData, getEaseFunction());
                AlphaModifier aItem = new AlphaModifier(duration, current.getAlpha(), nextData.getAlpha(), getEaseFunction());
                colorList.add(cItem);
                alphaList.add(aItem);
            }

            int cSize = colorList.size();
            int aSize = alphaList.size();
            if (cSize == 0 && aSize == 0) {
                return null;
            }

            // Color and alpha play as two sequences in parallel, so alpha changes in step with the
            // color.
            SmartList<SequenceEntityModifier> list = new SmartList<SequenceEntityModifier>();

            if (cSize > 0) {
                ColorModifier[] modifiers = new ColorModifier[cSize];
                colorList.toArray(modifiers);
                list.add(new SequenceEntityModifier(modifiers));
            }

            if (aSize > 0) {
                AlphaModifier[] aModifiers = new AlphaModifier[aSize];
                alphaList.toArray(aModifiers);
                list.add(new SequenceEntityModifier(aModifiers));
            }

            SequenceEntityModifier[] array = new SequenceEntityModifier[list.size()];
            list.toArray(array);
            return new ParallelEntityModifier(array);
        }

        return null;
    }
}
