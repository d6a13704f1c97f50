package com.orange.util;

import org.xml.sax.Attributes;

/**
 * Stand-in of the Orange engine's SAX helpers. A missing attribute or a number that does not
 * parse throws IllegalArgumentException.
 */
public final class SAXUtils {
    private SAXUtils() {
    }

    public static String getAttributeOrThrow(final Attributes pAttributes, final String pName) {
        final String value = pAttributes.getValue(pName);
        if (value == null) {
            throw new IllegalArgumentException("No value found for attribute: '" + pName + "'");
        }
        return value;
    }

    public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pName) {
        return Integer.parseInt(getAttributeOrThrow(pAttributes, pName));
    }

    public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pName) {
        return Float.parseFloat(getAttributeOrThrow(pAttributes, pName));
    }
}
