/*
 * Holds twelve fixed view ids as public, non-final static ints. They are not compile-time
 * constants and any code can reassign them. Several values also appear in CommonViewIds.
 */
package com.syleto.squirrel.chooseroute;

public final class ChooseRouteViewIds {
    public static int viewId1 = 2131296326;

    public static int viewId2 = 2131296573;

    public static int viewId3 = 2131296574;

    public static int viewId4 = 2131296599;

    public static int viewId5 = 2131297400;

    public static int viewId6 = 2131297423;

    public static int viewId7 = 2131297639;

    public static int viewId8 = 2131297778;

    public static int viewId9 = 2131298275;

    public static int viewId10 = 2131298609;

    public static int viewId11 = 2131299015;

    public static int viewId12 = 2131299022;
}
