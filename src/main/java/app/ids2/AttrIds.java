/*
 * attrIdA to attrIdD are consecutive fixed literals. The four Method fields read R.attr button
 * styles: primary and partner share materialButtonStyle, and secondary and banner share the
 * outlined style.
 */
package app.ids2;

public final class AttrIds {

    public static int attrIdA = 2130903260;
    public static int attrIdB = 2130903261;
    public static int attrIdC = 2130903262;
    public static int attrIdD = 2130903263;
    public static int primaryMethod = com.syleto.squirrel.R.attr.materialButtonStyle;
    public static int secondaryMethod = com.syleto.squirrel.R.attr.materialButtonOutlinedStyle;
    public static int bannerMethod = com.syleto.squirrel.R.attr.materialButtonOutlinedStyle;
    public static int partnerMethod = com.syleto.squirrel.R.attr.materialButtonStyle;
}
