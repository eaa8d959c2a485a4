package com.syleto.squirrel.common;

/**
 * Layout ids of the shared common layouts that feature layouts include.
 */
public final class CommonLayoutIds {
    public static int layoutToolbar = R.layout.toolbar;
}
