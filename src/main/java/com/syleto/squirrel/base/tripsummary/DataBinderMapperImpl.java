/*
 * Binds four trip-related layouts. A data binding layout id is turned into a local index from 1 to
 * 4, and the matching switch case builds the binding only if the view's tag is the expected
 * string. getLayoutId maps those tag strings back to layout ids through a holder map that is
 * created on first use. collectDependencies returns seven other mappers for the runtime to combine
 * with this one, among them the item and cards mappers in this program.
 */
package com.syleto.squirrel.base.tripsummary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dravolio.TripRequestIds;

import app.binding.PathShapeBindingImpl;
import app.binding.SummaryBindingImpl;
import app.binding.TimePickerBindingImpl;
import app.binding.TripRequestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices begin at 1 so that SparseIntArray's default of 0 for a missing key can mean this
   * mapper has no such layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    // Each index here must match a case label in getDataBinder, and each key must have a tag entry
    // in TripSummaryLayoutTags, or lookups in one direction will miss.
    layoutIds.put(TripRequestIds.BOTTOM_SHEET_TRIP_REQUEST_DETAILS, 1);
    layoutIds.put(TripRequestIds.DIALOG_TRIP_CHANGE_DEPARTURE_TIME, 2);
    layoutIds.put(TripRequestIds.FRAGMENT_TRIP_SUMMARY_DETAILS, 3);
    layoutIds.put(TripRequestIds.LIST_ITEM_TRIP_TIME, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Seven mappers, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                       int layoutId) {
    // Example: FRAGMENT_TRIP_SUMMARY_DETAILS gives 3, which selects the case expecting
    // layout/fragment_trip_summary_details_0; an unregistered id gives 0 and falls through to the
    // null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with a tagless view is an error, not a null result, because the tag is what
      // confirms the match.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/bottom_sheet_trip_request_details_0".equals(tag)) {
            return new SummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_trip_request_details is invalid. Received: " + tag);
        }
        case  2: {
          // Example: the tag layout/dialog_trip_change_departure_time_0 yields a
          // TimePickerBindingImpl; any other tag under index 2 throws an IllegalArgumentException
          // that quotes the tag received.
          if("layout/dialog_trip_change_departure_time_0".equals(tag)) {
            return new TimePickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_trip_change_departure_time is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_trip_summary_details_0".equals(tag)) {
            return new TripRequestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_summary_details is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/list_item_trip_time_0".equals(tag)) {
            return new PathShapeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_time is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered ids, since indices 1 to 4 each either return or throw inside
    // the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                               View[] views, int layoutId) {

    // Guards views[0] below against a null or empty array.
    boolean invalid = views == null || views.length == 0;
    if(invalid) {
      return null;
    }

    int localizedLayoutId = layoutIds.get(layoutId);
    boolean layoutExists = localizedLayoutId > 0;
    // Only the first view's tag is checked, and once that check passes the method returns null
    // whether or not the layout is known.
    if(layoutExists) {
      final Object tag;
      tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returning early also skips initializing TripSummaryLayoutTags when the tag is null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TripSummaryLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose map is built on first access, not when the mapper loads. Its keys must
   * equal the strings compared in getDataBinder.
   */
  private static class TripSummaryLayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

    static {
      tagToLayoutId.put("layout/bottom_sheet_trip_request_details_0", TripRequestIds.BOTTOM_SHEET_TRIP_REQUEST_DETAILS);
      tagToLayoutId.put("layout/dialog_trip_change_departure_time_0", TripRequestIds.DIALOG_TRIP_CHANGE_DEPARTURE_TIME);
      tagToLayoutId.put("layout/fragment_trip_summary_details_0", TripRequestIds.FRAGMENT_TRIP_SUMMARY_DETAILS);
      tagToLayoutId.put("layout/list_item_trip_time_0", TripRequestIds.LIST_ITEM_TRIP_TIME);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, _all; other ids give null.
    return localId == 0 ? "_all" : null;
  }
}
