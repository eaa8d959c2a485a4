/*
 * Keeps two resource IDs, toolbarHeightId and toolbarElevationId, as reassignable static ints.
 */
package app.resources.ids2;

public final class ToolbarResourceIds {
    public static int toolbarHeightId = 2131034345;
    public static int toolbarElevationId = 2131034346;
}
