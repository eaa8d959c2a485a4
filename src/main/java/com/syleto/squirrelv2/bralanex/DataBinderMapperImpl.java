/*
 * Data-binding mapper for this package's six bound layouts. A layout number from LayoutResources
 * is first turned into a local code from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then demands that the root view's tag equal the exact tag string for that layout before building
 * its binding class. getLayoutId runs the other way, from tag string to layout number, through
 * LayoutTags, and collectDependencies lists other modules' mappers to consult alongside this one.
 */
package com.syleto.squirrelv2.bralanex;

import app.binding.bralanex.BadgeCardBindingImpl;
import app.binding.bralanex.ComposeViewBindingImpl;
import app.binding.bralanex.FrameLayoutBinding;
import app.binding.bralanex.TripRequestBinding;
import app.binding.bralanex.TripRequestFormBindingImpl;
import app.binding.bralanex.UserProfileLayoutBindingImpl;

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
   * The local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYNEWTRIPREQUEST = 1;

  private static final int LAYOUT_DIALOGREASONSDISMISSTRIPREQUESTS = 2;

  private static final int LAYOUT_ITEMTRIPREQUESTDIVIDER = 3;

  private static final int LAYOUT_LISTITEMPASSENGERORDRIVER = 4;

  private static final int LAYOUT_LISTITEMPRICEINFO = 5;

  private static final int LAYOUT_LISTITEMUSERSCONFIRMED2 = 6;

  /**
   * Keys are read from the non-final LayoutResources fields when this class initializes, so
   * changing one of those fields later leaves this table, and LayoutTags, with the old number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.activityBralaNex, LAYOUT_ACTIVITYNEWTRIPREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.dialogReasonsDismissTripRequests, LAYOUT_DIALOGREASONSDISMISSTRIPREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.itemTripRequestDivider, LAYOUT_ITEMTRIPREQUESTDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.listItemPassengerOrDriver, LAYOUT_LISTITEMPASSENGERORDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.listItemPriceInfo, LAYOUT_LISTITEMPRICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutResources.listItemUsersConfirmed2, LAYOUT_LISTITEMUSERSCONFIRMED2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, LayoutResources.listItemPriceInfo (2131493351 unless reassigned) maps to 5, so
    // only a view tagged layout/list_item_price_info_0 yields a ComposeViewBindingImpl. Any layout
    // missing from the table gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws, unlike an unknown layout, which returns
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEWTRIPREQUEST: {
          if ("layout/activity_new_trip_request_0".equals(tag)) {
            return new TripRequestBinding(bindingComponent, view);
          }
          // A wrong tag for a known layout throws with the received tag in the message; the
          // comparison is an exact, case-sensitive string match.
          throw new IllegalArgumentException("The tag for activity_new_trip_request is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREASONSDISMISSTRIPREQUESTS: {
          if ("layout/dialog_reasons_dismiss_trip_requests_0".equals(tag)) {
            return new TripRequestFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reasons_dismiss_trip_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRIPREQUESTDIVIDER: {
          if ("layout/item_trip_request_divider_0".equals(tag)) {
            return new FrameLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_trip_request_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPASSENGERORDRIVER: {
          if ("layout/list_item_passenger_or_driver_0".equals(tag)) {
            return new UserProfileLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_passenger_or_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRICEINFO: {
          if ("layout/list_item_price_info_0".equals(tag)) {
            return new ComposeViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_price_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSERSCONFIRMED2: {
          if ("layout/list_item_users_confirmed2_0".equals(tag)) {
            return new BadgeCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_users_confirmed2 is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag; it builds no binding, so
    // this overload returns null or throws.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value the lookup table uses for not
    // found.
    if (tag == null) {
      return 0;
    }
    // For example, layout/item_trip_request_divider_0 gives
    // LayoutResources.itemTripRequestDivider, which is 2131493320 unless reassigned.
    Integer tmpVal = LayoutTags.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base.tripsummary module's mapper is not in the build (its base.item dependency misses its ids and bindings).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Six entries, matching the initial capacity; each mapper is a new instance built on every
    // call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder: its map is built only when getLayoutId first touches LayoutTags, not when the
   * outer class loads.
   */
  private static class LayoutTags {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(6);

    static {
      layoutIdByTag.put("layout/activity_new_trip_request_0", LayoutResources.activityBralaNex);
      layoutIdByTag.put("layout/dialog_reasons_dismiss_trip_requests_0", LayoutResources.dialogReasonsDismissTripRequests);
      layoutIdByTag.put("layout/item_trip_request_divider_0", LayoutResources.itemTripRequestDivider);
      layoutIdByTag.put("layout/list_item_passenger_or_driver_0", LayoutResources.listItemPassengerOrDriver);
      layoutIdByTag.put("layout/list_item_price_info_0", LayoutResources.listItemPriceInfo);
      layoutIdByTag.put("layout/list_item_users_confirmed2_0", LayoutResources.listItemUsersConfirmed2);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here, _all; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
