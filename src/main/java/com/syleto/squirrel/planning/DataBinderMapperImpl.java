/*
 * Resolves data-binding requests for the planning module's eleven list-item layouts. getDataBinder
 * turns a layout resource id into a local index from 1 to 11 through layoutIdsByBrId. It then
 * confirms that the root view's tag names the same layout and constructs the matching binding
 * class. getLayoutId goes the other way, from tag string to resource id, through LayoutIdMap. Each
 * tag tested in the switch must equal the key stored in LayoutIdMap; otherwise a view would
 * resolve by tag but then throw in getDataBinder. collectDependencies names thirteen other
 * mappers, including the permission module's, for layouts this mapper does not own.
 */
package com.syleto.squirrel.planning;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The local indices run from 1 to 11 with no gaps. 0 stays free because it is the not-found
   * value of SparseIntArray.get.
   */
  private static final int LAYOUT_LISTITEMACTIONORDERAGAIN = 1;

  private static final int LAYOUT_LISTITEMFLATNTRPENDINGREQUEST = 2;

  private static final int LAYOUT_LISTITEMLINEMIDDLEORDER = 3;

  private static final int LAYOUT_LISTITEMLOADINGHOME = 4;

  private static final int LAYOUT_LISTITEMNTRPENDINGREQUEST = 5;

  private static final int LAYOUT_LISTITEMSERVERUNREACHABLE = 6;

  private static final int LAYOUT_LISTITEMSUGGESTTRIP = 7;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED = 8;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON = 9;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYLIVE = 10;

  private static final int LAYOUT_LISTITEMVACATIONMODE = 11;

  // Maps each layout resource id of this module to its local index.
  private static final SparseIntArray layoutIdsByBrId = new SparseIntArray(11);

  static {
    // Each of these eleven entries needs a matching case in getDataBinder and a matching tag in
    // LayoutIdMap. Adding a layout means touching all three places and adding a new constant.
    layoutIdsByBrId.put(LayoutIds.listItemActionOrderAgain, LAYOUT_LISTITEMACTIONORDERAGAIN);
    layoutIdsByBrId.put(LayoutIds.listItemFlatNtrPendingRequest, LAYOUT_LISTITEMFLATNTRPENDINGREQUEST);
    layoutIdsByBrId.put(LayoutIds.listItemLineMiddleOrder, LAYOUT_LISTITEMLINEMIDDLEORDER);
    layoutIdsByBrId.put(LayoutIds.listItemLoadingHome, LAYOUT_LISTITEMLOADINGHOME);
    layoutIdsByBrId.put(LayoutIds.listItemNtrPendingRequest, LAYOUT_LISTITEMNTRPENDINGREQUEST);
    layoutIdsByBrId.put(LayoutIds.listItemServerUnreachable, LAYOUT_LISTITEMSERVERUNREACHABLE);
    layoutIdsByBrId.put(LayoutIds.listItemSuggestTrip, LAYOUT_LISTITEMSUGGESTTRIP);
    layoutIdsByBrId.put(LayoutIds.listItemTripSummaryConfirmed, LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED);
    layoutIdsByBrId.put(LayoutIds.listItemTripSummaryConfirmedWithoutChevron, LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON);
    layoutIdsByBrId.put(LayoutIds.listItemTripSummaryLive, LAYOUT_LISTITEMTRIPSUMMARYLIVE);
    layoutIdsByBrId.put(LayoutIds.listItemVacationMode, LAYOUT_LISTITEMVACATIONMODE);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the thirteen mappers added below. Each call builds a fresh list
    // with fresh mapper instances.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.tripsummary.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.meetingpoint.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.permission.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.squirrelinappchat.DataBinderMapperImpl());
    result.add(new com.syleto.squirrelpayment.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // A layout id from another module is absent here, so get returns 0, the switch is skipped and
    // the method returns null.
    int localizedLayoutId = layoutIdsByBrId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so a view with no tag from another
      // module's layout does not throw here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the expected string literal. A tag of any other value, including
      // an object that is not a String, fails the check and throws.
      switch(localizedLayoutId) {
        case  LAYOUT_LISTITEMACTIONORDERAGAIN: {
          // Example: LayoutIds.listItemActionOrderAgain maps to local index 1. If the tag is this
          // string, an OrderAgainItemBinding wraps the given view with the caller's component.
          if ("layout/list_item_action_order_again_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.OrderAgainItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_action_order_again is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFLATNTRPENDINGREQUEST: {
          if ("layout/list_item_flat_ntr_pending_request_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.FlatNtrPendingRequestItemBinding(component, view);
          }
          // The message names the expected layout and the tag actually found, so a view inflated
          // from a different layout file can be spotted.
          throw new IllegalArgumentException("The tag for list_item_flat_ntr_pending_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLINEMIDDLEORDER: {
          if ("layout/list_item_line_middle_order_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.LineMiddleOrderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_middle_order is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLOADINGHOME: {
          if ("layout/list_item_loading_home_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.LoadingHomeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_loading_home is invalid. Received: " + tag);
        }
        // Cases 2 and 5 differ only in the flat_ prefix of the tag. The whole string decides which
        // binding class is built.
        case  LAYOUT_LISTITEMNTRPENDINGREQUEST: {
          if ("layout/list_item_ntr_pending_request_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.NtrPendingRequestItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ntr_pending_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSERVERUNREACHABLE: {
          if ("layout/list_item_server_unreachable_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.ServerUnreachableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_server_unreachable is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTTRIP: {
          if ("layout/list_item_suggest_trip_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.SuggestTripItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggest_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED: {
          if ("layout/list_item_trip_summary_confirmed_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.TripSummaryConfirmedItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_confirmed is invalid. Received: " + tag);
        }
        // This tag begins the same way as the confirmed tag in case 8. Because equals compares
        // whole strings, the two layouts cannot be mixed up.
        case  LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON: {
          if ("layout/list_item_trip_summary_confirmed_without_chevron_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.TripSummaryConfirmedWithoutChevronItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_confirmed_without_chevron is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIPSUMMARYLIVE: {
          if ("layout/list_item_trip_summary_live_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.TripSummaryLiveItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_live is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVACATIONMODE: {
          if ("layout/list_item_vacation_mode_0".equals(tag)) {
            return new com.syleto.squirrel.planning.databinding.VacationModeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vacation_mode is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIdsByBrId, because every local case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0. The Integer is unboxed only after the null check,
    // so an unknown tag cannot cause a NullPointerException.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table lookup. Otherwise only views[0] is
    // inspected.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByBrId.get(layoutId);
    // No cases follow the tag check here, so the result is null for every id, local or not.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is known, mapped to "_all". Any other id returns null.
    String tmpVal = BrIdNames.brNames.get(localId);
    return tmpVal;
  }

  private static class LayoutIdMap {

    /**
     * Keys are the full tag strings stored on root views. Values are the same LayoutIds constants
     * that key layoutIdsByBrId, so the value getLayoutId returns for a tag can be passed straight
     * to getDataBinder.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(11);
    static {
      layoutIdsByTag.put("layout/list_item_action_order_again_0", LayoutIds.listItemActionOrderAgain);
      layoutIdsByTag.put("layout/list_item_flat_ntr_pending_request_0", LayoutIds.listItemFlatNtrPendingRequest);
      layoutIdsByTag.put("layout/list_item_line_middle_order_0", LayoutIds.listItemLineMiddleOrder);
      layoutIdsByTag.put("layout/list_item_loading_home_0", LayoutIds.listItemLoadingHome);
      layoutIdsByTag.put("layout/list_item_ntr_pending_request_0", LayoutIds.listItemNtrPendingRequest);
      layoutIdsByTag.put("layout/list_item_server_unreachable_0", LayoutIds.listItemServerUnreachable);
      layoutIdsByTag.put("layout/list_item_suggest_trip_0", LayoutIds.listItemSuggestTrip);
      layoutIdsByTag.put("layout/list_item_trip_summary_confirmed_0", LayoutIds.listItemTripSummaryConfirmed);
      layoutIdsByTag.put("layout/list_item_trip_summary_confirmed_without_chevron_0", LayoutIds.listItemTripSummaryConfirmedWithoutChevron);
      layoutIdsByTag.put("layout/list_item_trip_summary_live_0", LayoutIds.listItemTripSummaryLive);
      layoutIdsByTag.put("layout/list_item_vacation_mode_0", LayoutIds.listItemVacationMode);
    }
  }

  private static class BrIdNames {

    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }
}
