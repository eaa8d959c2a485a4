/*
 * Resolves data-binding classes for this module's one layout and points data binding at the
 * mappers of four other modules. A global layout id is first turned into a local index through
 * layoutIds. Index 1 with the tag "layout/activity_change_meeting_point_0" gives a
 * MeetingPointBinding, any other tag throws, and an id not in this module gives null. getLayoutId
 * runs the reverse lookup, from tag to layout id, through LayoutNameLookup.
 */
package com.syleto.squirrel.meetingpoint;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import meetingpoint.databinding.MeetingPointBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not in this module;
   * real indexes start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(com.syleto.squirrel.meetingpoint.MeetingPointLayouts.activityChangeMeetingPointLayout, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds fresh mapper instances on every call; the capacity of 4 matches the entries added.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without its layout tag cannot be matched to a binding, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_change_meeting_point_0".equals(tag)) {
            return new MeetingPointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_meeting_point is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The array form builds no binding here: after the null-tag check it returns null for every
    // id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // A tag not in the map gives 0, the same result as a null tag.
    Integer tmpVal = LayoutNameLookup.layoutNames.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: the map is built on the first getLayoutId call, not when the mapper class loads.
   */
  private static class LayoutNameLookup {
    static final HashMap<String, Integer> layoutNames = new HashMap<String, Integer>(1);

    static {
      layoutNames.put("layout/activity_change_meeting_point_0", com.syleto.squirrel.meetingpoint.MeetingPointLayouts.activityChangeMeetingPointLayout);
    }
  }


  @Override
  public String convertBrIdToString(int localId) {
    // Only binding id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
