/*
 * Maps this module's five data-binding layouts to their generated binding classes, and names the
 * mappers of other modules it depends on. Both getDataBinder overloads turn a platform layout id
 * into a local case number through layoutIds. They then check the root view's tag against the one
 * tag string expected for that layout and build the matching binding. getLayoutId goes the other
 * way, from tag string to layout id, through InnerLayoutIdLookup. Both tables are filled in static
 * initializers and must list the same five layouts; a layout id missing from layoutIds gives null
 * from both getDataBinder overloads.
 */
package com.syleto.squirrel.userinfo;

import app.resources.MiteVanLayoutIds;

import ui.binding.BadgeBindingImpl;
import ui.binding.CardBindingImpl;
import ui.binding.ConfirmFormBindingImpl;
import ui.binding.EditFormBindingImpl;
import ui.binding.WebViewBindingImpl;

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
   * Maps a platform layout id to a local case number from 1 to 5. SparseIntArray.get returns 0 for
   * an absent key, and 0 is never stored, so 0 means the layout does not belong to this mapper.
   * The 5 is only the initial capacity.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(MiteVanLayoutIds.ACTIVITY_MITEVAN, 1);
    layoutIds.put(MiteVanLayoutIds.MITEVAN_BUTTON, 2);
    layoutIds.put(MiteVanLayoutIds.MITEVAN_ONESHOT, 3);
    layoutIds.put(MiteVanLayoutIds.FRAGMENT_PROFILE_ENTER_EMAIL, 4);
    layoutIds.put(MiteVanLayoutIds.FRAGMENT_PROFILE_ENTER_NAME, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of five fresh mapper instances is built on every call; this class never searches
    // them itself.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: layoutId MiteVanLayoutIds.MITEVAN_BUTTON gives 2, the tag must then equal
    // "layout/mitevan_button_0", and a CardBindingImpl is returned. A tag such as "layout/other_0"
    // throws IllegalArgumentException, and an id not in the table gives 0, so the method returns
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_mitevan_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mitevan is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/mitevan_button_0".equals(tag)) {
            // CardBindingImpl and BadgeBindingImpl take a view array, so the single root is
            // wrapped in a one-element array.
            return new CardBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for mitevan_button is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/mitevan_oneshot_0".equals(tag)) {
            return new BadgeBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for mitevan_oneshot is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_profile_enter_email_0".equals(tag)) {
            return new ConfirmFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_enter_email is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/fragment_profile_enter_name_0".equals(tag)) {
            return new EditFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_enter_name is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table or any tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining roots go to the binding as they are.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only local numbers 2 and 3 are handled here; layouts 1, 4 and 5 fall through to null even
      // when the tag is present.
      switch(localizedLayoutId) {
        case  2: {
          if("layout/mitevan_button_0".equals(tag)) {
            return new CardBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for mitevan_button is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/mitevan_oneshot_0".equals(tag)) {
            return new BadgeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for mitevan_oneshot is invalid. Received: " + tag);
        }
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map sits in a nested class, so it is built by that class's initializer on the first
   * getLayoutId call, not when the mapper itself loads. Its keys must be the same tag strings that
   * getDataBinder compares.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_mitevan_0", MiteVanLayoutIds.ACTIVITY_MITEVAN);
      sKeys.put("layout/mitevan_button_0", MiteVanLayoutIds.MITEVAN_BUTTON);
      sKeys.put("layout/mitevan_oneshot_0", MiteVanLayoutIds.MITEVAN_ONESHOT);
      sKeys.put("layout/fragment_profile_enter_email_0", MiteVanLayoutIds.FRAGMENT_PROFILE_ENTER_EMAIL);
      sKeys.put("layout/fragment_profile_enter_name_0", MiteVanLayoutIds.FRAGMENT_PROFILE_ENTER_NAME);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, "_all"; every other id returns null.
    return localId == 0 ? "_all" : null;
  }
}
