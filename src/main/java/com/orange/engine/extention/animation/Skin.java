/*
 * Names a skin and carries its list of rectangular collision areas. Two skins are equal and hash
 * alike whenever their names match, including when both names are null, regardless of their areas.
 */
package com.orange.engine.extention.animation;

import com.orange.util.adt.list.SmartList;

public class Skin {
    private String mNameString;
    private SmartList<RectangleArea> mCollisonAreas = new SmartList<RectangleArea>();

    public Skin(String pName) {
        mNameString = pName;
    }

    public String getName() {
        return mNameString;
    }

    @Override
    public boolean equals(Object pObject) {
        if(pObject == null) {
            return false;
        }
        if(pObject instanceof Skin) {
            Skin otherSkin = (Skin)pObject;
            String otherName = otherSkin.getName();
            if(this.mNameString == null ? otherName == null : this.mNameString.equals(otherName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mNameString == null ? 0 : mNameString.hashCode();
    }

    @Override
    public String toString() {
        return this.getName();
    }

    /**
     * Hands out the internal list itself, so callers add or remove collision areas directly on it.
     */
    public SmartList<RectangleArea> getCollsionArea() {
        return mCollisonAreas;
    }

}
