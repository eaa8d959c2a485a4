/*
 * Holds twelve resource IDs as reassignable public static int literals, one for each named layout
 * slot.
 */
package app.resources.ids2;

public final class LayoutResourceIds {
    /**
     * These are copied numbers, not references into R, so they do not follow changes to the app's
     * resource table.
     */
    public static int layoutHeaderId = 2131165759;
    public static int layoutBodyId = 2131165820;
    public static int layoutFooterId = 2131165821;
    public static int layoutSidebarId = 2131165822;
    public static int layoutListId = 2131165823;
    public static int layoutDetailId = 2131165824;
    public static int layoutFormId = 2131165856;
    public static int layoutDialogId = 2131165857;
    public static int layoutCardId = 2131165858;
    public static int layoutGridId = 2131165859;
    public static int layoutEmptyId = 2131165860;
    public static int layoutErrorId = 2131165861;
}
