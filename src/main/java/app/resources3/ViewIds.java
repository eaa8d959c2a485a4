/*
 * Holds three view resource ids from this package's R class in public static fields.
 */
package app.resources3;

public final class ViewIds {

    public static int primaryId = R.id.abbreviation;

    public static int secondaryId = R.id.actions;

    public static int tertiaryId = R.id.activitySubLayout;
}
