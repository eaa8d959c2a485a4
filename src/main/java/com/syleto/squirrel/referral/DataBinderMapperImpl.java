/*
 * Data-binding mapper for a module with no bound layouts of its own. layoutIds and the tag map are
 * empty, so getDataBinder always returns null and getLayoutId always returns 0. Its only real work
 * is collectDependencies, which hands data binding the mappers of five other modules to search.
 */
package com.syleto.squirrel.referral;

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
   * Capacity 0 and no entries, so every get yields the default 0 and the tag checks below are
   * never reached.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Five mappers, matching the capacity given; a new instance of each is made per call.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty arrays return null before any lookup.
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
    // With an empty map, every non-null tag misses and gives 0.
    Integer tmpVal = LayoutNameLookup.layoutNames.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutNameLookup {
    static final HashMap<String, Integer> layoutNames = new HashMap<String, Integer>(0);
  }


  @Override
  public String convertBrIdToString(int localId) {
    // Only binding id 0 maps to "_all"; any other id returns null.
    return localId == 0 ? "_all" : null;
  }
}
