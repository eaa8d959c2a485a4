/*
 * Maps this module's eleven list-item layouts to their data binding classes. A static
 * SparseIntArray turns a layout resource id into a local key from 1 to 11. getDataBinder switches
 * on that key, checks the root view's tag and constructs the matching binding. getLayoutId goes
 * the other way, from tag string to resource id, through a lazily built map. getDataBinders
 * returns the mappers of the other modules, which cover layouts this class does not know.
 */
package com.syleto.squirrel.android.planning.presentation;

import ui.binding3.ButtonConstraintCardBinding;
import ui.binding3.ButtonItemCardBinding;
import ui.binding3.ButtonTextCardBinding;
import ui.binding3.ImageTextItemCardBinding;
import ui.binding3.ImageTextRowCardBinding;
import ui.binding3.ButtonContainerItemBinding;
import ui.binding3.TextImageTextCardBinding;
import ui.binding3.TripSummaryConfirmedBinding;
import ui.binding3.TripSummaryConfirmedWithoutChevronBinding;
import ui.binding3.TripSummaryLiveBinding;
import ui.binding3.VacationModeBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local keys start at 1 because SparseIntArray.get returns 0 for an absent id, and getDataBinder
   * treats 0 as a layout it does not own.
   */
  private static final int LAYOUT_LISTITEMDECLAREPICKUP = 1;

  private static final int LAYOUT_LISTITEMFLATNTRPENDINGREQUEST = 2;

  private static final int LAYOUT_LISTITEMNTRPENDINGREQUEST = 3;

  private static final int LAYOUT_LISTITEMSERVERUNREACHABLE = 4;

  private static final int LAYOUT_LISTITEMSTARTNOW = 5;

  private static final int LAYOUT_LISTITEMSUGGESTTRIP = 6;

  private static final int LAYOUT_LISTITEMSUGGESTTRIPNOTLASTITEM = 7;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED = 8;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON = 9;

  private static final int LAYOUT_LISTITEMTRIPSUMMARYLIVE = 10;

  private static final int LAYOUT_LISTITEMVACATIONMODE = 11;

  /**
   * Initial capacity 11 matches the eleven entries put in the static block below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Adding a layout takes four matching edits: a new key constant, a put here, a switch case in
    // getDataBinder and an entry in InnerLayoutIdLookup.sKeys.
    layoutIds.put(app.ui2.LayoutIds.list_item_declare_pickup, LAYOUT_LISTITEMDECLAREPICKUP);
    layoutIds.put(app.ui2.LayoutIds.list_item_flat_ntr_pending_request, LAYOUT_LISTITEMFLATNTRPENDINGREQUEST);
    layoutIds.put(app.ui2.LayoutIds.list_item_ntr_pending_request, LAYOUT_LISTITEMNTRPENDINGREQUEST);
    layoutIds.put(app.ui2.LayoutIds.list_item_server_unreachable, LAYOUT_LISTITEMSERVERUNREACHABLE);
    layoutIds.put(app.ui2.LayoutIds.list_item_start_now, LAYOUT_LISTITEMSTARTNOW);
    layoutIds.put(app.ui2.LayoutIds.list_item_suggest_trip, LAYOUT_LISTITEMSUGGESTTRIP);
    layoutIds.put(app.ui2.LayoutIds.list_item_suggest_trip_not_last_item, LAYOUT_LISTITEMSUGGESTTRIPNOTLASTITEM);
    layoutIds.put(app.ui2.LayoutIds.list_item_trip_summary_confirmed, LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED);
    layoutIds.put(app.ui2.LayoutIds.list_item_trip_summary_confirmed_without_chevron, LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON);
    layoutIds.put(app.ui2.LayoutIds.list_item_trip_summary_live, LAYOUT_LISTITEMTRIPSUMMARYLIVE);
    layoutIds.put(app.ui2.LayoutIds.list_item_vacation_mode, LAYOUT_LISTITEMVACATIONMODE);
  }

  @Override
  public List<DataBinderMapper> getDataBinders() {
    // Initial capacity 12 matches the twelve mappers added below; the list is new on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.tripsummary.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.chooseroute.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.meetingpoint.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.squirrelpayment.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from layoutIds yields 0, which skips the switch and reaches the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the exact layout variant; a null tag throws instead of returning
      // null, so an untagged view is reported, not ignored.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LISTITEMDECLAREPICKUP: {
          // Example: resource id list_item_declare_pickup maps to key 1; a root tagged
          // "layout/list_item_declare_pickup_0" yields a ButtonTextCardBinding, while any other
          // tag throws IllegalArgumentException naming the tag.
          if("layout/list_item_declare_pickup_0".equals(tag)) {
            return new ButtonTextCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_declare_pickup is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFLATNTRPENDINGREQUEST: {
          if("layout/list_item_flat_ntr_pending_request_0".equals(tag)) {
            // Binding classes are not named after their layouts, so this switch alone fixes the
            // pairing; the flat pending request uses ImageTextItemCardBinding, and the non-flat
            // one below uses ImageTextRowCardBinding.
            return new ImageTextItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_flat_ntr_pending_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNTRPENDINGREQUEST: {
          if("layout/list_item_ntr_pending_request_0".equals(tag)) {
            return new ImageTextRowCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ntr_pending_request is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSERVERUNREACHABLE: {
          if("layout/list_item_server_unreachable_0".equals(tag)) {
            return new TextImageTextCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_server_unreachable is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSTARTNOW: {
          if("layout/list_item_start_now_0".equals(tag)) {
            // list_item_start_now binds to ButtonItemCardBinding; changing the layout's root views
            // means checking that this class still fits it.
            return new ButtonItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_start_now is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTTRIP: {
          if("layout/list_item_suggest_trip_0".equals(tag)) {
            return new ButtonConstraintCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggest_trip is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSUGGESTTRIPNOTLASTITEM: {
          if("layout/list_item_suggest_trip_not_last_item_0".equals(tag)) {
            // The not-last-item variant uses ButtonContainerItemBinding, a different class from
            // the ButtonConstraintCardBinding of plain list_item_suggest_trip.
            return new ButtonContainerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_suggest_trip_not_last_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIPSUMMARYCONFIRMED: {
          if("layout/list_item_trip_summary_confirmed_0".equals(tag)) {
            return new TripSummaryConfirmedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_confirmed is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIPSUMMARYCONFIRMEDWITHOUTCHEVRON: {
          // The layouts with and without chevron each have their own binding class and their own
          // tag, so one cannot be bound with the other's class.
          if("layout/list_item_trip_summary_confirmed_without_chevron_0".equals(tag)) {
            return new TripSummaryConfirmedWithoutChevronBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_confirmed_without_chevron is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTRIPSUMMARYLIVE: {
          if("layout/list_item_trip_summary_live_0".equals(tag)) {
            return new TripSummaryLiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_summary_live is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVACATIONMODE: {
          if("layout/list_item_vacation_mode_0".equals(tag)) {
            return new VacationModeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vacation_mode is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown ids: every key from 1 to 11 either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Overload for layouts with several root views; a null or empty array returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There are no cases here, so after the tag check every path returns null; a known id whose
      // first view has no tag still throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/list_item_vacation_mode_0" returns the list_item_vacation_mode resource id,
    // and a tag with another suffix such as "_1" is absent and gives 0. The map is held in a
    // nested class, so it is built the first time this method runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Each key must equal, character for character, the tag string that getDataBinder compares for
     * the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/list_item_declare_pickup_0", app.ui2.LayoutIds.list_item_declare_pickup);
      sKeys.put("layout/list_item_flat_ntr_pending_request_0", app.ui2.LayoutIds.list_item_flat_ntr_pending_request);
      sKeys.put("layout/list_item_ntr_pending_request_0", app.ui2.LayoutIds.list_item_ntr_pending_request);
      sKeys.put("layout/list_item_server_unreachable_0", app.ui2.LayoutIds.list_item_server_unreachable);
      sKeys.put("layout/list_item_start_now_0", app.ui2.LayoutIds.list_item_start_now);
      sKeys.put("layout/list_item_suggest_trip_0", app.ui2.LayoutIds.list_item_suggest_trip);
      sKeys.put("layout/list_item_suggest_trip_not_last_item_0", app.ui2.LayoutIds.list_item_suggest_trip_not_last_item);
      sKeys.put("layout/list_item_trip_summary_confirmed_0", app.ui2.LayoutIds.list_item_trip_summary_confirmed);
      sKeys.put("layout/list_item_trip_summary_confirmed_without_chevron_0", app.ui2.LayoutIds.list_item_trip_summary_confirmed_without_chevron);
      sKeys.put("layout/list_item_trip_summary_live_0", app.ui2.LayoutIds.list_item_trip_summary_live);
      sKeys.put("layout/list_item_vacation_mode_0", app.ui2.LayoutIds.list_item_vacation_mode);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, "_all"; every other id returns null.
    return localId == 0 ? "_all" : null;
  }
}
