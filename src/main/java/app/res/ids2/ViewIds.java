/*
 * Holds view ids for lookups: forty-four numbered fields set from literal numbers and two fields
 * that refer to generated id resources. All are static but not final, so each value is read at run
 * time, any caller may reassign it, and none can serve as a switch case label.
 */
package app.res.ids2;

public final class ViewIds {
    /**
     * Fields viewId27 to viewId44 are declared before viewId1, but each value comes only from its
     * own literal, so declaration order changes nothing.
     */
    public static int viewId27 = 2131298035;
    public static int viewId28 = 2131298036;
    public static int viewId29 = 2131298037;
    public static int viewId30 = 2131298038;
    public static int viewId31 = 2131298039;
    public static int viewId32 = 2131298040;
    public static int viewId33 = 2131298041;
    public static int viewId34 = 2131298042;
    public static int viewId35 = 2131298043;
    public static int viewId36 = 2131298044;
    public static int viewId37 = 2131298045;
    public static int viewId38 = 2131298046;
    public static int viewId39 = 2131298047;
    public static int viewId40 = 2131298048;
    public static int viewId41 = 2131298884;
    public static int viewId42 = 2131298946;
    public static int viewId43 = 2131298948;
    public static int viewId44 = 2131298961;
    public static int viewId1 = 2131296423;
    public static int viewId2 = 2131296995;
    public static int viewId3 = 2131297819;
    public static int viewId4 = 2131298010;
    public static int viewId5 = 2131298011;
    public static int viewId6 = 2131298012;
    public static int viewId7 = 2131298013;
    public static int viewId8 = 2131298014;
    public static int viewId9 = 2131298015;
    public static int viewId10 = 2131298016;
    public static int viewId11 = 2131298017;
    public static int viewId12 = 2131298018;
    public static int viewId13 = 2131298019;
    public static int viewId14 = 2131298020;
    public static int viewId15 = 2131298021;
    public static int viewId16 = 2131298022;
    public static int viewId17 = 2131298023;
    public static int viewId18 = 2131298024;
    public static int viewId19 = 2131298025;
    public static int viewId20 = 2131298026;
    public static int viewId21 = 2131298028;
    public static int viewId22 = 2131298029;
    public static int viewId23 = 2131298031;
    public static int viewId24 = 2131298032;
    public static int viewId25 = 2131298033;
    public static int viewId26 = 2131298034;
    /**
     * Refers to the delete_payment_method id resource under the name optionsMenuItem.
     */
    public static int optionsMenuItem = com.syleto.squirrel.R.id.delete_payment_method;
    /**
     * Refers to the field_watcher_tag id resource.
     */
    public static int fieldWatcherTag = com.syleto.squirrel.R.id.field_watcher_tag;
}
