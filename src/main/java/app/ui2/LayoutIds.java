package app.ui2;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int planning_schedule = com.syleto.squirrel.R.layout.planning_schedule;
    public static int user_profile_card = com.syleto.squirrel.R.layout.user_profile_card;
}
