/*
 * Connects this module's five data-binding layouts to their binding classes. getDataBinder turns a
 * layout resource id into a local constant through layoutIds, checks the root view's tag against
 * the string expected for that layout, and builds the matching binding; ids not in the table yield
 * null. getLayoutId goes the other way, from a tag to a layout id through LayoutTagMap.
 * collectDependencies returns the mappers of the other modules, so layouts outside this module can
 * still be resolved.
 */
package com.syleto.squirrel.feature.triprequest;

import app.binding.useritem.SingleTextAltBindingImpl;
import app.binding.useritem.SingleTextBindingImpl;
import app.binding.useritem.TripRequestBinding;
import app.binding.useritem.TripRequestBindingImpl;
import app.binding.useritem.UserItemBinding;
import app.ui.resources.LayoutResources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYTRIPREQUEST = 1;

  private static final int LAYOUT_FRAGMENTLISTTRIPREQUESTS = 2;

  private static final int LAYOUT_LISTITEMTRIPREQUESTDETAILSCOMMENT = 3;

  private static final int LAYOUT_LISTITEMTRIPREQUESTDETAILSHEADER = 4;

  private static final int LAYOUT_LISTITEMTRIPREQUESTSNIPPET = 5;

  /**
   * The capacity of 5 matches the five entries put in below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(LayoutResources.activity_trip_request, LAYOUT_ACTIVITYTRIPREQUEST);
    layoutIds.put(LayoutResources.fragment_list_trip_requests, LAYOUT_FRAGMENTLISTTRIPREQUESTS);
    layoutIds.put(LayoutResources.list_item_trip_request_details_comment, LAYOUT_LISTITEMTRIPREQUESTDETAILSCOMMENT);
    layoutIds.put(LayoutResources.list_item_trip_request_details_header, LAYOUT_LISTITEMTRIPREQUESTDETAILSHEADER);
    layoutIds.put(LayoutResources.list_item_trip_request_snippet, LAYOUT_LISTITEMTRIPREQUESTSNIPPET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id gives 0, which fails the check below, so the method falls through and returns
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // A handled layout must carry a tag; a missing tag is an error here and does not fall back
      // to null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYTRIPREQUEST: {
          // A tag that does not match the expected "layout/..._0" string throws instead of
          // returning null, so a view from another layout variant is reported.
          if ("layout/activity_trip_request_0".equals(tag)) {
            return new TripRequestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_request is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLISTTRIPREQUESTS: {
          if ("layout/fragment_list_trip_requests_0".equals(tag)) {
            return new TripRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_trip_requests is invalid. Received: " + tag);
        }
        case LAYOUT_LISTITEMTRIPREQUESTDETAILSCOMMENT: {
          if ("layout/list_item_trip_request_details_comment_0".equals(tag)) {
            return new SingleTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_request_details_comment is invalid. Received: " + tag);
        }
        case LAYOUT_LISTITEMTRIPREQUESTDETAILSHEADER: {
          if ("layout/list_item_trip_request_details_header_0".equals(tag)) {
            return new SingleTextAltBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_request_details_header is invalid. Received: " + tag);
        }
        case LAYOUT_LISTITEMTRIPREQUESTSNIPPET: {
          if ("layout/list_item_trip_request_snippet_0".equals(tag)) {
            return new UserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_trip_request_snippet is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a handled layout only the first view's tag is checked; after that check this method
    // still returns null, so no layout here is built from several root views.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    // LayoutTagMap's static block runs on its first access here, so the map is filled only when a
    // tag lookup first happens.
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @SuppressWarnings("unused")
  private static class LayoutTagMap {

    static final HashMap<String, Integer> layoutTags = new HashMap<>(5);

    static {
      layoutTags.put("layout/activity_trip_request_0", LayoutResources.activity_trip_request);
      layoutTags.put("layout/fragment_list_trip_requests_0", LayoutResources.fragment_list_trip_requests);
      layoutTags.put("layout/list_item_trip_request_details_comment_0", LayoutResources.list_item_trip_request_details_comment);
      layoutTags.put("layout/list_item_trip_request_details_header_0", LayoutResources.list_item_trip_request_details_header);
      layoutTags.put("layout/list_item_trip_request_snippet_0", LayoutResources.list_item_trip_request_snippet);
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 13 matches the thirteen mappers added.
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.syleto.baseapp.DataBinderMapperImpl());
      result.add(new com.syleto.photo.item.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.android.planning.presentation.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.base.tripsummary.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.meetingpoint.DataBinderMapperImpl());
      result.add(new com.syleto.squirrel.trip.common.DataBinderMapperImpl());
      result.add(new com.syleto.squirrelpayment.DataBinderMapperImpl());
      result.add(new com.syleto.squirrelv2.bralanex.DataBinderMapperImpl());
      result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }
}
