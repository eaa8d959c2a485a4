/*
 * Acts as this module's data-binding mapper, but maps no layouts itself. Its id tables are empty,
 * so every lookup returns null or 0, and binding depends on the library and module mappers that
 * collectDependencies returns.
 */
package com.syleto.squirrel;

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
   * Empty and never filled here, so get returns its default of 0 for every id and the tag checks
   * below never run.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 19 matches the 19 mappers added below, so the list never grows; update both
    // when a module is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(19);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.home.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.android.planning.presentation.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.tripsummary.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.chooseroute.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.feature.triprequest.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.meetingpoint.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.referral.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.trip.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.trip.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.userinfo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.userprofile.DataBinderMapperImpl());
    result.add(new com.syleto.squirrelpayment.DataBinderMapperImpl());
    result.add(new com.syleto.squirrelv2.bralanex.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this mapper knew, a view without a tag would be an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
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
    // nameToId is empty, so every non-null tag also yields 0, the same result as a null tag.
    Integer tmpVal = DataBinderMappingHolder.nameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map sits in a nested class, so it is built only when getLayoutId first touches the holder.
   */
  private static class DataBinderMappingHolder {
    static final HashMap<String, Integer> nameToId;
    static {
      nameToId = new HashMap<String, Integer>(0);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 maps to "_all", the data-binding name for the all-properties id; every other id has no
    // name here and gets null.
    return localId == 0 ? "_all" : null;
  }
}
