package resources;

public final class LayoutIds{
    /**
     * Values ascend with gaps (2131492905, then 2131492907), and none repeat.
     */
    public static int layoutIdA = 2131492905;
    public static int layoutIdB = 2131492907;
    public static int layoutIdC = 2131492921;
    public static int layoutIdD = 2131493186;
    public static int layoutIdE = 2131493226;
    public static int layoutIdF = 2131493270;
}
