/*
 * Gathers layout ids as public static, non-final int fields: ten set from literals and ten copied
 * from the generated R.layout class when this class initializes. Because none is final, a reader
 * sees whatever value was last assigned.
 */
package app.ui.resources;

public final class LayoutResources {
  /**
   * These literals are fixed numbers with no tie to R.layout, listed in ascending order from
   * layoutIdA to layoutIdJ, with G, H and I, J each one apart.
   */
  public static int layoutIdA = 2131492960;
  public static int layoutIdB = 2131493000;
  public static int layoutIdC = 2131493182;
  public static int layoutIdD = 2131493194;
  public static int layoutIdE = 2131493204;
  public static int layoutIdF = 2131493278;
  public static int layoutIdG = 2131493279;
  public static int layoutIdH = 2131493359;
  public static int layoutIdI = 2131493360;
  public static int layoutIdJ = 2131493361;

  public static int homeScreen = com.syleto.squirrel.R.layout.home_screen;
  public static int passengerCard = com.syleto.squirrel.R.layout.passenger_card;
  public static int singleTextItem = com.syleto.squirrel.R.layout.single_text_item;
  public static int oneShotBottomSheet = com.syleto.squirrel.R.layout.one_shot_bottom_sheet;
  /**
   * tripRequestSheet and fragment_list_trip_requests both copy
   * R.layout.fragment_list_trip_requests, so they start with the same value.
   */
  public static int tripRequestSheet = com.syleto.squirrel.R.layout.fragment_list_trip_requests;
  public static int activity_trip_request = com.syleto.squirrel.R.layout.activity_trip_request;
  public static int fragment_list_trip_requests = com.syleto.squirrel.R.layout.fragment_list_trip_requests;
  public static int list_item_trip_request_details_comment = com.syleto.squirrel.R.layout.list_item_trip_request_details_comment;
  public static int list_item_trip_request_details_header = com.syleto.squirrel.R.layout.list_item_trip_request_details_header;
  public static int list_item_trip_request_snippet = com.syleto.squirrel.R.layout.list_item_trip_request_snippet;
}
