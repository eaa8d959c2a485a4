/*
 * Resolves data-binding requests for this module's one layout. getDataBinder takes a layout
 * resource id, checks the root view's tag and builds a RequestPermissionBinding, and getLayoutId
 * maps a tag string back to that resource id. Both lookups use static tables that the class
 * initializers fill once. collectDependencies lists four other mappers, and for any layout this
 * mapper does not own it answers null or 0.
 */
package com.syleto.squirrel.permission;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * the layout is not this module's.
   */
  private static final int LAYOUT_ACTIVITYREQUESTPERMISSION = 1;

  // Maps each layout resource id of this module to its local index.
  private static final SparseIntArray layoutIdsByBrId = new SparseIntArray(1);

  static {
    layoutIdsByBrId.put(LayoutIds.activityRequestPermission, LAYOUT_ACTIVITYREQUESTPERMISSION);
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // For an id from another module this yields 0, the block is skipped and the method returns
    // null.
    int localizedLayoutId = layoutIdsByBrId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREQUESTPERMISSION: {
          // The tag must match this exact string. A view inflated from another layout but passed
          // with this id throws instead of being bound.
          if ("layout/activity_request_permission_0".equals(tag)) {
            return new com.syleto.squirrel.permission.databinding.RequestPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_request_permission is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // Only views[0] is checked. For an id of this module a null tag throws. No case here builds a
    // binding, so the result is null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByBrId.get(layoutId);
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
    // Only id 0 is registered, mapped to "_all". SparseArray.get returns null for any other id.
    String tmpVal = BrIdNames.brNames.get(localId);
    return tmpVal;
  }

  private static class LayoutIdMap {

    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);
    static {
      layoutIdsByTag.put("layout/activity_request_permission_0", LayoutIds.activityRequestPermission);
    }
  }

  private static class BrIdNames {

    static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }
}
