/*
 * Data binding mapper for a single layout. getLayoutId turns a layout tag into a layout id, and
 * getDataBinder maps that id to an internal index, checks the root view's tag and builds the
 * binding. layoutIds and LayoutIdLookup must stay in step for that round trip to work. Unknown ids
 * and tags yield null or zero.
 */
package com.syleto.squirrel.feature.favorite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.feature.favorite.databinding.ActivityFavoriteBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps a layout id to the internal index of its binding class.
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    // Index 1 is the only entry; SparseIntArray.get returns 0 for a missing key, so 0 means an
    // unknown layout.
    layoutIds.put(Layouts.activityFavorite, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the mappers added below.
    ArrayList<DataBinderMapper> list = new ArrayList<>(7);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.syleto.baseapp.DataBinderMapperImpl());
    list.add(new com.syleto.photo.DataBinderMapperImpl());
    list.add(new com.syleto.photo.item.DataBinderMapperImpl());
    list.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    list.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    list.add(new com.syleto.tally.DataBinderMapperImpl());
    return list;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 is registered; any other id gives null.
    return BrLookup.keys.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layout id reads as 0 here, so it skips the tag checks and falls through to
    // return null.
    int index = layoutIds.get(layoutId);
    if (index > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (index == 1) {
        // The tag must be the exact string registered in LayoutIdLookup; any other tag throws
        // instead of building a binding.
        if (!"layout/activity_favorite_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
        }
        return new ActivityFavoriteBinding(component, view);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int fallback = 0;
    if (tag == null) {
      // A null tag returns 0, the same value as an unknown tag.
      return 0;
    }
    Integer layoutId = LayoutIdLookup.keys.get(tag);
    return layoutId != null ? layoutId.intValue() : fallback;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No binding is ever built from several views; the call only throws when the layout is known
    // and the first view has no tag, and otherwise returns null.
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> keys = new HashMap<>(1);

    static {
      keys.put("layout/activity_favorite_0", Layouts.activityFavorite);
    }
  }

  private static class BrLookup {
    static final SparseArray<String> keys = new SparseArray<>(1);

    static {
      keys.put(0, "_all");
    }
  }
}
