package com.orange.util.adt.list;

import java.util.ArrayList;

/**
 * Stand-in of the Orange engine's list: a plain ArrayList.
 */
public class SmartList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
}
