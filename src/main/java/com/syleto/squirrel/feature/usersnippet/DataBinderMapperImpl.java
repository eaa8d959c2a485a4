/*
 * Turns this package's layout resource ids and root-view tags into binding objects, and turns tags
 * back into layout ids. getDataBinder first maps a resource id to a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then uses the root view's tag to check the match before building the
 * binding. getLayoutId does the reverse through a separate string table. collectDependencies
 * supplies the mappers of other packages. Every table is static and filled once when its class is
 * initialized, so all instances share them.
 */
package com.syleto.squirrel.feature.usersnippet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.feature.usersnippet.databinding.ActivityUserSnippetBinding;
import com.syleto.squirrel.feature.usersnippet.databinding.ViewGroupServiceInfoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * free to mean "not a layout of this package".
   */
  private static final int LAYOUT_ACTIVITYUSERSNIPPET = 1;

  private static final int LAYOUT_VIEWGROUPSERVICEINFO = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.feature.usersnippet.R.layout.activity_user_snippet, LAYOUT_ACTIVITYUSERSNIPPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.feature.usersnippet.R.layout.view_group_blablacar_info, LAYOUT_VIEWGROUPSERVICEINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id from any other package misses the table and yields 0, so the method returns null
    // without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYUSERSNIPPET: {
          // The tag must name the same layout as layoutId. A null tag has already thrown
          // RuntimeException above. A non-null tag that differs, including a tag that is not a
          // String, throws IllegalArgumentException and never falls through to the other case.
          if("layout/activity_user_snippet_0".equals(tag)) {
            return new ActivityUserSnippetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_snippet is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWGROUPSERVICEINFO: {
          if("layout/view_group_blablacar_info_0".equals(tag)) {
            return new ViewGroupServiceInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_group_blablacar_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Only views[0] is inspected. For a known layout whose first view is tagged, and for any
    // unknown layout, the result is null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // InnerLayoutIdLookup is initialized on the first call here, not when the mapper loads. For
    // example, "layout/activity_user_snippet_0" gives R.layout.activity_user_snippet, and an
    // unlisted tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added. Each call builds fresh instances instead
    // of reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_user_snippet_0", com.syleto.squirrel.feature.usersnippet.R.layout.activity_user_snippet);
      sKeys.put("layout/view_group_blablacar_info_0", com.syleto.squirrel.feature.usersnippet.R.layout.view_group_blablacar_info);
    }
  }
}
