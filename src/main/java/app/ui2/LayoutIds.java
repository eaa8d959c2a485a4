/*
 * Maps layout names to R.layout ids for the planning screen's lists, cards and dialogs. Several
 * fields are aliases, two names for one layout. All are non-final static ints set from R at class
 * load and read at run time.
 */
package app.ui2;

/**
 * Layout resource ids of the binding classes that read them.
 */
public final class LayoutIds {
    public static int planning_schedule = com.syleto.squirrel.R.layout.planning_schedule;
    public static int user_profile_card = com.syleto.squirrel.R.layout.user_profile_card;
    public static int coriderDialog = com.syleto.squirrel.R.layout.corider_dialog;
    public static int dialogQuickStart = com.syleto.squirrel.R.layout.dialog_quick_start;
    public static int list_item_flat_ntr_pending_request = com.syleto.squirrel.R.layout.list_item_flat_ntr_pending_request;
    public static int list_item_ntr_pending_request = com.syleto.squirrel.R.layout.list_item_ntr_pending_request;
    public static int list_item_server_unreachable = com.syleto.squirrel.R.layout.list_item_server_unreachable;
    public static int list_item_start_now = com.syleto.squirrel.R.layout.list_item_start_now;
    public static int list_item_suggest_trip = com.syleto.squirrel.R.layout.list_item_suggest_trip;
    public static int vacationPlaceholderItem = com.syleto.squirrel.R.layout.vacation_placeholder_item;
    /**
     * button_container_item, button_item, button_constraint_item and button_text_item reuse
     * list_item_suggest_trip_not_last_item, list_item_start_now, list_item_suggest_trip and
     * list_item_declare_pickup in that order. Each one inflates the same file as its list_item_
     * twin.
     */
    public static int button_container_item = com.syleto.squirrel.R.layout.list_item_suggest_trip_not_last_item;
    public static int button_item = com.syleto.squirrel.R.layout.list_item_start_now;
    public static int button_constraint_item = com.syleto.squirrel.R.layout.list_item_suggest_trip;
    public static int button_text_item = com.syleto.squirrel.R.layout.list_item_declare_pickup;
    public static int list_item_declare_pickup = com.syleto.squirrel.R.layout.list_item_declare_pickup;
    public static int list_item_suggest_trip_not_last_item = com.syleto.squirrel.R.layout.list_item_suggest_trip_not_last_item;
    // Asked for by the pending-requests items: the flat and the banner row of the planning list.
    public static int imageTextItem = com.syleto.squirrel.R.layout.list_item_flat_ntr_pending_request;
    /**
     * imageTextRow and list_item_ntr_pending_request name the same layout, as do imageTextItem and
     * list_item_flat_ntr_pending_request.
     */
    public static int imageTextRow = com.syleto.squirrel.R.layout.list_item_ntr_pending_request;
}
