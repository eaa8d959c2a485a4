/*
 * Layout ids stored as non-final static ints. Six lettered fields are integer literals, and seven
 * named fields copy layout references from the app's resource class when this class initializes.
 */
package resources;

public final class LayoutIds{
    public static int layoutIdA = 2131492905;
    public static int layoutIdB = 2131492907;
    public static int layoutIdC = 2131492921;
    public static int layoutIdD = 2131493186;
    public static int layoutIdE = 2131493226;
    public static int layoutIdF = 2131493270;

    /**
     * The named fields below use the layout names directly, unlike the lettered literals above.
     */
    public static int fragmentHost = com.syleto.squirrel.R.layout.binding5_fragment_host;
    public static int iconLabel = com.syleto.squirrel.R.layout.binding5_icon_label;
    public static int itemCard = com.syleto.squirrel.R.layout.item_card;
    public static int loadingState = com.syleto.squirrel.R.layout.loading_state;
    public static int searchScreen = com.syleto.squirrel.R.layout.binding5_search_screen;
    public static int toolbarScreen = com.syleto.squirrel.R.layout.toolbar_screen;
    public static int fragmentChangeUserName = com.syleto.squirrel.R.layout.fragment_profile_enter_name;
}
