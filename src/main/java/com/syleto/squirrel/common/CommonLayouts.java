package com.syleto.squirrel.common;

/**
 * Layout ids of the shared common layouts that other layouts include.
 */
public final class CommonLayouts {
    public static int toolbar = R.layout.toolbar;
}
