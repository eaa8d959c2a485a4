/*
 * Maps this module's five data-binding layouts to their binding classes and lists the mappers of
 * eight other modules for layouts it does not own. getDataBinder turns a global layout id into a
 * local index from 1 to 5, then checks the view's tag against the single tag that layout accepts
 * and builds that binding. A wrong tag throws, and an id this module does not own returns null.
 * getLayoutId does the reverse, turning a tag string back into the layout id that getDataBinder
 * accepts.
 */
package com.syleto.squirrel.trip;

import app.ui.databinding.ButtonBinding;
import app.ui.databinding.SingleViewLayoutBinding;
import app.ui.databinding.ProgressToolbarBinding;
import app.ui.databinding.ToolbarFrameBinding;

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
   * The 4 is only an initial capacity; SparseIntArray grows to hold the fifth entry put below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    // Local indexes 1 to 5 select the switch cases in getDataBinder; an id not put here reads back
    // as 0.
    layoutIds.put(com.syleto.squirrel.trip.TripLayouts.activityTripLayout, 1);
    layoutIds.put(com.syleto.squirrel.trip.TripLayouts.activityRalvaBexLayout, 2);
    layoutIds.put(com.syleto.squirrel.trip.TripLayouts.fragmentRalvaBexStepIntroLayout, 3);
    layoutIds.put(com.syleto.squirrel.trip.TripLayouts.fragmentRalvaBexStepRoleLayout, 4);
    layoutIds.put(com.syleto.squirrel.trip.R.layout.activity_order_explanation, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Eight mappers, matching the list's initial capacity; new instances are made on each call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.chooseroute.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.trip.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: TripLayouts.activityRalvaBexLayout gives 2. The tag must then equal
    // "layout/activity_trip_creation_0", and a ProgressToolbarBinding is returned.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A bound view must carry the tag set when it was inflated; without it no case can be
      // checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the same string that LayoutNameLookup registers for
      // that layout, so the two tables must stay in step.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_trip_0".equals(tag)) {
            return new ToolbarFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_trip_creation_0".equals(tag)) {
            return new ProgressToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_creation is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_trip_creation_step_intro_0".equals(tag)) {
            return new ButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_creation_step_intro is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_trip_creation_step_role_0".equals(tag)) {
            return new SingleViewLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_creation_step_role is invalid. Received: " + tag);
        }
        // The only binding class here from this module's own databinding package; cases 1 to 4 use
        // classes from app.ui.databinding.
        case  5: {
          if("layout/activity_order_explanation_0".equals(tag)) {
            return new com.syleto.squirrel.trip.databinding.OrderExplanationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_explanation is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This form builds no binding: after the null-tag check it returns null for every id.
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
    // Example: "layout/activity_order_explanation_0" gives R.layout.activity_order_explanation,
    // which getDataBinder maps to index 5 and an OrderExplanationBinding; an unknown tag gives 0.
    Integer tmpVal = LayoutNameLookup.layoutNames.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutNameLookup {
    /**
     * Built on the first getLayoutId call through this holder class; 4 is only an initial size for
     * the five entries.
     */
    static final HashMap<String, Integer> layoutNames = new HashMap<String, Integer>(4);

    static {
      layoutNames.put("layout/activity_trip_0", com.syleto.squirrel.trip.TripLayouts.activityTripLayout);
      layoutNames.put("layout/activity_trip_creation_0", com.syleto.squirrel.trip.TripLayouts.activityRalvaBexLayout);
      layoutNames.put("layout/fragment_trip_creation_step_intro_0", com.syleto.squirrel.trip.TripLayouts.fragmentRalvaBexStepIntroLayout);
      layoutNames.put("layout/fragment_trip_creation_step_role_0", com.syleto.squirrel.trip.TripLayouts.fragmentRalvaBexStepRoleLayout);
      layoutNames.put("layout/activity_order_explanation_0", com.syleto.squirrel.trip.R.layout.activity_order_explanation);
    }
  }


  @Override
  public String convertBrIdToString(int localId) {
    // Only binding id 0 has a name, "_all"; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }
}
