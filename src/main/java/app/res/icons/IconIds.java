/*
 * Holds integer resource ids in static, non-final fields: one literal number and four drawable
 * references taken from the generated R class.
 */
package app.res.icons;

public final class IconIds {
    public static int iconId = 2131165853;
    public static int checkIcon = com.syleto.squirrel.R.drawable.ic_check_verified;
    // Asked for by the accepted carpools' actions.
    public static int ic_cancel = com.syleto.squirrel.R.drawable.accepted_carpools_ic_cancel;
    public static int ic_edit_time = com.syleto.squirrel.R.drawable.accepted_carpools_ic_edit_time;
    public static int ic_start = com.syleto.squirrel.R.drawable.accepted_carpools_ic_start;
}
